package com.veldanix.centralextras.historia.common

import net.minecraft.class_9129
import net.minecraft.class_9139

/** Dados da missão enviados ao HUD (chave, título e capítulo). */
data class MissaoHud(val chave: String, val titulo: String, val capitulo: String) {
    companion object {
        // Escreve e lê as três strings na mesma ordem.
        val CODEC: class_9139<class_9129, MissaoHud> = class_9139.method_56438(
            { v: MissaoHud, b: class_9129 ->
                b.method_10814(v.chave)
                // All three are plain strings, so reordering these writes without the reader
                // silently swaps fields.
                b.method_10814(v.titulo)
                b.method_10814(v.capitulo)
            },
            { b: class_9129 -> MissaoHud(b.method_19772(), b.method_19772(), b.method_19772()) },
        )
    }
}
