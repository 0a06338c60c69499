/*
 * Carries the diary state in one payload and defines DIRETO, a codec built from an encoding lambda
 * and a decoding lambda. The encoder writes the chapter list, then three strings, then the
 * objective, prize and available-mission lists, then the two counters. The decoder rebuilds a
 * DiarioPayload by reading in exactly that order, so both lambdas must always change together.
 */
package com.veldanix.centralextras.historia.common

import net.minecraft.class_9129
import net.minecraft.class_9139

// Payload do diário: capítulos, missão em destaque com objetivos e prêmios,
// missões disponíveis e o progresso (feitas / total).
data class DiarioPayload(
    val capitulos: List<CapituloHud>,
    val missao: String,
    val descricao: String,
    val capituloAtual: String,
    val objetivos: List<ObjetivoHud>,
    val premios: List<PremioHud>,
    val disponiveis: List<MissaoHud>,
    val feitas: Int,
    val totalMissoes: Int,
) : S2CHistoriaPayload {
    companion object {
        /**
         * Each list element goes through its own type's CODEC, and the casts give those codecs the
         * class_9129 buffer type they take.
         */
        val DIRETO: class_9139<class_9129, DiarioPayload> = class_9139.method_56438(
            { v: DiarioPayload, b: class_9129 ->
                b.method_34062(v.capitulos) { buf, c -> CapituloHud.CODEC.encode(buf as class_9129, c) }
                // The decoder reads these three strings back by position into missao, descricao
                // and capituloAtual, so swapping two writes would silently swap those fields
                // instead of failing.
                b.method_10814(v.missao)
                b.method_10814(v.descricao)
                b.method_10814(v.capituloAtual)
                b.method_34062(v.objetivos) { buf, o -> ObjetivoHud.CODEC.encode(buf as class_9129, o) }
                b.method_34062(v.premios) { buf, p -> PremioHud.CODEC.encode(buf as class_9129, p) }
                b.method_34062(v.disponiveis) { buf, m -> MissaoHud.CODEC.encode(buf as class_9129, m) }
                // feitas is written before totalMissoes, and the decoder fills the last two
                // constructor arguments in that same order.
                b.method_10804(v.feitas)
                b.method_10804(v.totalMissoes)
            },
            { b: class_9129 ->
                DiarioPayload(
                    b.method_34066 { buf -> CapituloHud.CODEC.decode(buf as class_9129) },
                    b.method_19772(),
                    b.method_19772(),
                    b.method_19772(),
                    b.method_34066 { buf -> ObjetivoHud.CODEC.decode(buf as class_9129) },
                    b.method_34066 { buf -> PremioHud.CODEC.decode(buf as class_9129) },
                    b.method_34066 { buf -> MissaoHud.CODEC.decode(buf as class_9129) },
                    b.method_10816(),
                    b.method_10816(),
                )
            },
        )
    }
}
