// Stand-in for Minecraft's SoundEvents (class_3417): the two sounds this mod plays.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_15015 = new class_3414(class_2960.method_60655("minecraft", "ui.button.click"));
    public static final class_3414 field_14703 = new class_3414(class_2960.method_60655("minecraft", "field_14703"));
}
