// Stand-in for Minecraft's KeyBinding (class_304): counts presses of the bound key; wasPressed takes one at a time.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();

    private final String translationKey;
    private int code;
    private int timesPressed;
    private boolean pressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.code = code;
        ALL.add(this);
    }

    public String method_1431() { return translationKey; }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public boolean method_1434() { return pressed; }

    /** Host: binds the key to a GLFW key code. */
    public void method_1422(int code) { this.code = code; }

    /** Host: holds or releases the key. */
    public void method_23481(boolean pressed) { this.pressed = pressed; }

    /** Host: the player pressed a key; every binding on it counts a press. */
    public static void method_1420(int code) {
        for (class_304 k : ALL) if (k.code == code && code != -1) k.timesPressed++;
    }
}
