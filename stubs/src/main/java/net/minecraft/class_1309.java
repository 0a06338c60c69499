// Stand-in for Minecraft's LivingEntity (class_1309).
package net.minecraft;

public class class_1309 extends class_1297 {
    public final class_8080 field_42108 = new class_8080();

    /**
     * Built from an id, position and height, unlike Minecraft's LivingEntity, which takes an
     * entity type and a world.
     */
    public class_1309(int id, double x, double y, double z, float height) { super(id, x, y, z, height); }
}
