// Stand-in for Minecraft's ItemStack (class_1799): an item id and a count.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_2960.method_60655("minecraft", "air"), 0);

    public static final class_9139<class_9129, class_1799> field_49268 = class_9139.method_56438(
        (stack, buf) -> {
            buf.method_10804(stack.method_7960() ? 0 : stack.count);
            // The item goes out as identifier text with no components, while Minecraft sends a
            // registry index plus component changes.
            if (!stack.method_7960()) buf.method_10814(stack.item.toString());
        },
        buf -> {
            int count = buf.method_10816();
            return count <= 0 ? field_8037 : new class_1799(class_2960.method_60654(buf.method_19772()), count);
        });

    private final class_2960 item;
    private final int count;

    public class_1799(class_2960 item, int count) { this.item = item; this.count = count; }

    public boolean method_7960() { return this == field_8037 || count <= 0; }

    @Override public String toString() { return count + " " + item; }
}
