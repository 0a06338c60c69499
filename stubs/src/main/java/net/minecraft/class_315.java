// Stand-in for Minecraft's GameOptions (class_315).
package net.minecraft;

/**
 * Always fallback; game may use configured opacity.
 */
public class class_315 {
    public boolean field_1842;
    public final class_304 field_1907 = new class_304("key.playerlist", class_3675.class_307.field_1668, 258, "key.categories.multiplayer");
    private final class_7172<Integer> viewDistance = new class_7172<>(12);

    public class_7172<Integer> method_42503() { return viewDistance; }

    public float method_19343(float fallback) { return fallback; }
}
