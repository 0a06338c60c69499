// Stand-in for Minecraft's MinecraftClient (class_310): holds the screen, world, player, options and window,
// opens and closes screens as the game does, and lets the host tick and render frames.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_437 field_1755;
    public class_746 field_1724;
    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    private final class_1041 window = new class_1041();
    private final class_340 debugHud = new class_340();
    private final class_9779 tickCounter = new class_9779();
    private final class_4599 bufferBuilders = new class_4599();
    private final class_1144 soundManager = new class_1144();

    public static class_310 method_1551() { return INSTANCE; }

    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }

    public class_1041 method_22683() { return window; }

    public class_340 method_53526() { return debugHud; }

    public class_9779 method_60646() { return tickCounter; }

    public class_4599 method_22940() { return bufferBuilders; }

    public class_1144 method_1483() { return soundManager; }

    public void execute(Runnable task) { task.run(); }

    /** Host: one client tick. */
    public void method_1574() { ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this); }

    /** Host: one frame of the GUI: the HUD layers, then the open screen. */
    public class_332 renderFrame(int mouseX, int mouseY) {
        class_332 ctx = new class_332();
        if (field_1687 != null) HudRenderCallback.EVENT.invoker().onHudRender(ctx, tickCounter);
        if (field_1755 != null) field_1755.method_25394(ctx, mouseX, mouseY, tickCounter.method_60637(false));
        return ctx;
    }

    /** Host: the world pass after translucent blocks, seen from this camera. */
    public void renderWorld(class_4184 camera) {
        class_4587 matrices = new class_4587();
        WorldRenderEvents.AFTER_TRANSLUCENT.invoker().afterTranslucent(new WorldRenderContext() {
            public class_4587 matrixStack() { return matrices; }
            public class_4184 camera() { return camera; }
            public class_4597 consumers() { return bufferBuilders.method_23000(); }
        });
    }
}
