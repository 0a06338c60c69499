// Stand-in for Blaze3D's RenderSystem: there is no GPU here, so the render state calls change nothing.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;
import java.util.function.Supplier;
import net.minecraft.class_5944;

public final class RenderSystem {
    public static void setShader(Supplier<class_5944> shader) {}

    public static void enableBlend() {}

    public static void disableBlend() {}

    public static void blendFunc(GlStateManager.class_4535 src, GlStateManager.class_4534 dst) {}

    public static void enableDepthTest() {}

    public static void disableDepthTest() {}

    public static void depthMask(boolean mask) {}

    public static void enableCull() {}

    public static void disableCull() {}
}
