/*
 * Holds one region's card data for the player's HUD and the codec that sends it over the network.
 * The writer and reader lambdas handle the same ten fields in the same sequence, so the buffer
 * position after each write matches the reader's next read. RegioesPayload reuses this codec for
 * each list element.
 */
package com.veldanix.centralextras.historia.common

import net.minecraft.class_9129
import net.minecraft.class_9139

/** Snapshot de uma região para o HUD do jogador. */
data class RegiaoHud(
    val chave: String,
    val nome: String,
    val ordem: Int,
    val estado: EstadoRegiao,
    /** Texto curto explicando o estado. */
    val motivo: String,
    /** Linha curta de contexto ("Sobre"). */
    val sobre: String,
    /** Nome da espécie usada como ícone do card. */
    val icone: String,
    val levelCap: Int,
    val feitas: Int,
    val total: Int,
) {
    companion object {
        /**
         * Adding, removing or reordering a field means changing both lambdas together. A mismatch
         * makes every later read take its value from the wrong bytes.
         */
        val CODEC: class_9139<class_9129, RegiaoHud> = class_9139.method_56438(
            { v, buf ->
                buf.method_10814(v.chave)
                buf.method_10814(v.nome)
                buf.method_10804(v.ordem)
                // The reader rebuilds estado by passing EstadoRegiao's class, which tells it which
                // enum to produce.
                buf.method_10817(v.estado)
                buf.method_10814(v.motivo)
                buf.method_10814(v.sobre)
                buf.method_10814(v.icone)
                buf.method_10804(v.levelCap)
                buf.method_10804(v.feitas)
                buf.method_10804(v.total)
            },
            { buf ->
                RegiaoHud(
                    chave = buf.method_19772(),
                    nome = buf.method_19772(),
                    ordem = buf.method_10816(),
                    estado = buf.method_10818(EstadoRegiao::class.java),
                    motivo = buf.method_19772(),
                    sobre = buf.method_19772(),
                    icone = buf.method_19772(),
                    levelCap = buf.method_10816(),
                    feitas = buf.method_10816(),
                    total = buf.method_10816(),
                )
            },
        )
    }
}
