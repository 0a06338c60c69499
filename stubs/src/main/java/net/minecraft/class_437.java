// Stand-in for Minecraft's Screen (class_437): the fields the game sets on opening and the default input rules.
package net.minecraft;

public abstract class class_437 {
    protected final class_2561 field_22785;
    public class_310 field_22787;
    public int field_22789;
    public int field_22790;
    public class_327 field_22793;

    protected class_437(class_2561 title) { field_22785 = title; }

    /**
     * Only stores fields; the game also calls init() to build widgets.
     */
    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        field_22793 = client.field_1772;
    }

    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {}

    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {}

    public boolean method_25421() { return true; }

    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) { return false; }

    public boolean method_25402(double mouseX, double mouseY, int button) { return false; }

    /**
     * Escape only; the game also handles Tab and arrow focus.
     */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && method_25422()) {
            method_25419();
            return true;
        }
        return false;
    }

    public boolean method_25422() { return true; }

    public void method_25432() {}

    public void method_25419() { field_22787.method_1507(null); }
}
