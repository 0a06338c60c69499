// Stand-in for Blaze3D's GlStateManager blend factors.
package com.mojang.blaze3d.platform;

public final class GlStateManager {
    public enum class_4535 { SRC_ALPHA }

    public enum class_4534 { ONE }
}
