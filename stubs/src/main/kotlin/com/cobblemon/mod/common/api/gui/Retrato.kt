// Stand-in for Cobblemon's drawPosablePortrait: no model renderer here, so it records the model drawn.
package com.cobblemon.mod.common.api.gui

import com.cobblemon.mod.common.client.render.models.blockbench.PosableState
import net.minecraft.class_2960
import net.minecraft.class_4587

/** Models drawn in this run. */
val drawnPortraits = mutableListOf<class_2960>()

fun drawPosablePortrait(
    identifier: class_2960,
    matrixStack: class_4587,
    scale: Float = 13F,
    state: PosableState,
    partialTicks: Float,
    limbSwing: Float = 0F,
    limbSwingAmount: Float = 0F,
    ageInTicks: Float = 0F,
) {
    drawnPortraits += identifier
}
