// Stand-in for Minecraft's Entity (class_1297): id, position, height and age.
package net.minecraft;

public class class_1297 {
    final int id;
    /**
     * These are fixed once the object is built, unlike a Minecraft entity, whose position changes
     * as it moves.
     */
    private final double x, y, z;
    private final float height;
    public int field_6012;

    public class_1297(int id, double x, double y, double z, float height) {
        this.id = id; this.x = x; this.y = y; this.z = z; this.height = height;
    }

    public double method_23317() { return x; }

    public double method_23318() { return y; }

    public double method_23321() { return z; }

    public float method_17682() { return height; }
}
