// Stand-in for Minecraft's ClientPlayerEntity (class_746): records the sounds played to the player.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_746 {
    public final List<class_3414> sounds = new ArrayList<>();

    public void method_17356(class_3414 sound, class_3419 category, float volume, float pitch) { sounds.add(sound); }
}
