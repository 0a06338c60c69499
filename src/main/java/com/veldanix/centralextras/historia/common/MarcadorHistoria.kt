package com.veldanix.centralextras.historia.common

import net.minecraft.class_9129
import net.minecraft.class_9139

/**
 * Marcador de posicao no mundo da historia: mundo, coordenadas, raio e rotulo.
 */
data class MarcadorHistoria(
    val mundo: String, val x: Double, val y: Double, val z: Double, val raio: Double, val rotulo: String,
) {
    /**
     * The decoder reads fields in the same order the encoder writes them: mundo, x, y, z, raio,
     * rotulo. Reordering either side shifts every later field.
     */
    companion object {
        // Codec com o valor como primeiro parametro do encoder.
        val CODEC: class_9139<class_9129, MarcadorHistoria> = class_9139.method_56438(
            { v, b -> b.method_10814(v.mundo); b.method_52940(v.x); b.method_52940(v.y); b.method_52940(v.z); b.method_52940(v.raio); b.method_10814(v.rotulo) },
            { b -> MarcadorHistoria(b.method_19772(), b.readDouble(), b.readDouble(), b.readDouble(), b.readDouble(), b.method_19772()) },
        )
    }
}
