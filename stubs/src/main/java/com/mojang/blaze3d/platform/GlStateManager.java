// Stand-in for Blaze3D's GlStateManager blend factors.
package com.mojang.blaze3d.platform;

public final class GlStateManager {
    public enum class_4535 { SRC_ALPHA, ONE }

    public enum class_4534 { ONE_MINUS_SRC_ALPHA, ONE }
}
