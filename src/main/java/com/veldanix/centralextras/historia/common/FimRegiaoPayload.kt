/*
 * Carries an end-of-region summary from server to client: region and chapter names, mission count,
 * rival and prize lists, the next region, a reset level and seconds. The codec's encoder writes
 * the fields in declaration order and its decoder reads them back in that same order, so adding or
 * reordering a field means changing both lambdas together.
 */
package com.veldanix.centralextras.historia.common

import net.minecraft.class_9129
import net.minecraft.class_9139

data class FimRegiaoPayload(
    val regiao: String,
    val capitulo: String,
    val missoes: Int,
    val rivais: List<PokemonHud>,
    val premios: List<PremioHud>,
    val proximaRegiao: String,
    val nivelResetado: Int,
    val segundos: Int
) : S2CHistoriaPayload {

    companion object {
        // The element codecs need the registry-aware buffer, so the list buffers are cast back to it
        val DIRETO: class_9139<class_9129, FimRegiaoPayload> = class_9139.method_56438(
            { v, b -> b.method_10814(v.regiao); b.method_10814(v.capitulo); b.method_10804(v.missoes)
                // Each list goes out as a count followed by its elements, which the matching list
                // reader in the decoder relies on to rebuild it; an empty list writes only the
                // count.
                b.method_34062(v.rivais)   { buf, r -> PokemonHud.CODEC.encode(buf as class_9129, r) }
                b.method_34062(v.premios)  { buf, p -> PremioHud.CODEC.encode(buf as class_9129, p) }
                b.method_10814(v.proximaRegiao)
                b.method_10804(v.nivelResetado)
                b.method_10804(v.segundos)
            },
            { b -> FimRegiaoPayload(
                b.method_19772(), b.method_19772(), b.method_10816(),
                b.method_34066 { buf -> PokemonHud.CODEC.decode(buf as class_9129) },
                b.method_34066 { buf -> PremioHud.CODEC.decode(buf as class_9129) },
                b.method_19772(), b.method_10816(), b.method_10816()
            )}
        )
    }
}
