// Stand-in for Minecraft's Camera (class_4184): where the eye is and how it turns.
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
    private final class_243 pos;
    private final Quaternionf rotation;

    public class_4184(class_243 pos, Quaternionf rotation) { this.pos = pos; this.rotation = rotation; }

    public class_243 method_19326() { return pos; }

    public Quaternionf method_23767() { return rotation; }
}
