/*
 * Converts one snapshot of mission progress, objectives, an optional marker, targets, level limits
 * and the rival team to and from a network buffer. The companion codec writes the ten fields in
 * declaration order and reads them back in that same order, so adding or moving a field means
 * changing both lambdas together.
 */
package com.veldanix.centralextras.historia.common

import net.minecraft.class_9129
import net.minecraft.class_9139

// S -> C: estado completo do HUD para renderizar
data class HudPayload(
    val missao: String,
    val capitulo: String,
    val numeroDaMissao: Int,
    val totalDeMissoes: Int,
    val objetivos: List<ObjetivoHud>,
    val marcador: MarcadorHistoria?,
    val alvos: List<AlvoHud>,
    val levelCap: Int,
    val maiorNivel: Int,
    val timeDoRival: List<PokemonHud>
) : S2CHistoriaPayload {

    companion object {
        /**
         * Instance with blank strings, zero numbers, empty lists and no marker.
         */
        val VAZIO = HudPayload("", "", 0, 0, emptyList(), null, emptyList(), 0, 0, emptyList())
        /**
         * The first lambda writes value v into buffer b; the second builds a new HudPayload from
         * b, taking each constructor argument in write order.
         */
        val DIRETO: class_9139<class_9129, HudPayload> = class_9139.method_56438<class_9129, HudPayload>(
            { v, b ->
                b.method_10814(v.missao)
                b.method_10814(v.capitulo)
                b.method_10804(v.numeroDaMissao)
                b.method_10804(v.totalDeMissoes)
                // Each element codec gets the buffer cast back to class_9129, the type its encode
                // accepts.
                b.method_34062(v.objetivos) { bb, o -> ObjetivoHud.CODEC.encode(bb as class_9129, o) }
                // Marker may be null; the matching method_43827 read restores it as null.
                b.method_43826(v.marcador) { bb, m -> MarcadorHistoria.CODEC.encode(bb as class_9129, m) }
                b.method_34062(v.alvos) { bb, a -> AlvoHud.CODEC.encode(bb as class_9129, a) }
                b.method_10804(v.levelCap)
                b.method_10804(v.maiorNivel)
                b.method_34062(v.timeDoRival) { bb, p -> PokemonHud.CODEC.encode(bb as class_9129, p) }
            },
            { b ->
                HudPayload(
                    b.method_19772(),
                    b.method_19772(),
                    b.method_10816(),
                    b.method_10816(),
                    b.method_34066 { ObjetivoHud.CODEC.decode(it as class_9129) },
                    b.method_43827 { MarcadorHistoria.CODEC.decode(it as class_9129) },
                    b.method_34066 { AlvoHud.CODEC.decode(it as class_9129) },
                    b.method_10816(),
                    b.method_10816(),
                    b.method_34066 { PokemonHud.CODEC.decode(it as class_9129) }
                )
            }
        )
    }
}
