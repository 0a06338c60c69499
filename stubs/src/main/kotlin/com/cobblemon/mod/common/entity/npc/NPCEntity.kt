// Stand-in for Cobblemon's NPCEntity: a living entity whose client delegate is a PosableState.
package com.cobblemon.mod.common.entity.npc

import com.cobblemon.mod.common.client.render.models.blockbench.PosableState
import net.minecraft.class_1309
import net.minecraft.class_2960

class NPCEntity(
    id: Int, x: Double, y: Double, z: Double,
    val resourceIdentifier: class_2960,
    val aspects: Set<String> = emptySet(),
) : class_1309(id, x, y, z, 1.8f) {
    val delegate: Any = PosableState()
}
