/*
 * Describes one HUD target and how it is sent over the network; the decoder reads the six fields
 * in exactly the order the encoder writes them, so any new field must go in the same place on both
 * sides.
 */
package com.veldanix.centralextras.historia.common

import net.minecraft.class_9129
import net.minecraft.class_9139

/** Alvo mostrado no HUD. */
data class AlvoHud(
    val entidade: Int,
    val nome: String,
    val papel: String,
    val cor: Int,
    val podeMega: Boolean,
    val derrotas: Int
) {
    companion object {
        val CODEC: class_9139<class_9129, AlvoHud> = class_9139.method_56438<class_9129, AlvoHud>(
            { x, buf -> buf.method_10804(x.entidade); buf.method_10814(x.nome); buf.method_10814(x.papel); buf.method_53002(x.cor); buf.method_52964(x.podeMega); buf.method_10804(x.derrotas) },
            { buf -> AlvoHud(buf.method_10816(), buf.method_19772(), buf.method_19772(), buf.readInt(), buf.readBoolean(), buf.method_10816()) }
        )
    }
}
