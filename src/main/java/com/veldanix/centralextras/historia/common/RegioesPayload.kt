/*
 * Bundles every region card with the current region key, the team's highest level, the active
 * mission and its pending objective into one server-to-client history payload. DIRETO writes the
 * region list first, encoding each element with RegiaoHud.CODEC, then the four scalar fields. It
 * reads them back in that same order.
 */
package com.veldanix.centralextras.historia.common

import net.minecraft.class_9129
import net.minecraft.class_9139

/** Lista de regiões + região atual + missão ativa. */
data class RegioesPayload(
    val regioes: List<RegiaoHud>,
    val atual: String,
    /** Maior nível de Pokémon do time. */
    val maiorNivel: Int,
    val missaoAtiva: String,
    /** Objetivo pendente da missão ativa. */
    val objetivoAtivo: String,
) : S2CHistoriaPayload {

    companion object {
        /**
         * The cast to class_9129 lets RegiaoHud.CODEC, which is typed on that buffer, accept the
         * buffer handed to each element callback.
         */
        val DIRETO: class_9139<class_9129, RegioesPayload> = class_9139.method_56438(
            { v, buf ->
                buf.method_34062(v.regioes) { bb, r -> RegiaoHud.CODEC.encode(bb as class_9129, r) }
                buf.method_10814(v.atual)
                buf.method_10804(v.maiorNivel)
                buf.method_10814(v.missaoAtiva)
                buf.method_10814(v.objetivoAtivo)
            },
            { buf ->
                RegioesPayload(
                    regioes = buf.method_34066 { bb -> RegiaoHud.CODEC.decode(bb as class_9129) },
                    atual = buf.method_19772(),
                    maiorNivel = buf.method_10816(),
                    missaoAtiva = buf.method_19772(),
                    objetivoAtivo = buf.method_19772(),
                )
            },
        )
    }
}
