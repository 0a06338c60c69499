// Stand-in for Minecraft's LimbAnimator (class_8080): a standing entity.
package net.minecraft;

public class class_8080 {
    public float method_48572(float tickDelta) { return 0f; }

    public float method_48570(float tickDelta) { return 0f; }
}
