/*
 * Describes one chapter on the HUD with its completed and total counts and a locked flag.
 */
package com.veldanix.centralextras.historia.common

import net.minecraft.class_9129
import net.minecraft.class_9139

/** Capítulo mostrado no HUD, com o progresso. */
data class CapituloHud(val chave: String, val titulo: String, val feitas: Int, val total: Int, val trancado: Boolean) {
    companion object {
        val CODEC: class_9139<class_9129, CapituloHud> = class_9139.method_56438<class_9129, CapituloHud>(
            { x, buf ->
                buf.method_10814(x.chave); buf.method_10814(x.titulo)
                // The read order must mirror this write order: two strings, the two counts, then
                // the flag.
                buf.method_10804(x.feitas); buf.method_10804(x.total); buf.method_52964(x.trancado)
            },
            { buf -> CapituloHud(buf.method_19772(), buf.method_19772(), buf.method_10816(), buf.method_10816(), buf.readBoolean()) }
        )
    }
}
