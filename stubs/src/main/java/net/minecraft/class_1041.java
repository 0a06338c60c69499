// Stand-in for Minecraft's Window (class_1041): only the scaled size, set by the host.
package net.minecraft;

public class class_1041 {
    private int width = 664, height = 424;

    public int method_4486() { return width; }

    public int method_4502() { return height; }

    /** Host: the window's scaled size. */
    public void setScaledSize(int width, int height) { this.width = width; this.height = height; }
}
