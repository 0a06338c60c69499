/*
 * Sends a chapter-completion card from server to client and defines its stream codec. The encoder
 * and decoder handle the fields in one fixed order: chapter, title, steps, team, prizes, next
 * stage, then the done and total counts. Each list is written with one helper and read back with
 * its matching reader.
 */
package com.veldanix.centralextras.historia.common

import net.minecraft.class_9129
import net.minecraft.class_9139

/** Cartão de conclusão do capítulo: título, passos, time, prêmios e a próxima etapa. S2C. */
data class ConclusaoPayload(
    val capitulo: String,
    val titulo: String,
    val passos: List<String>,
    val time: List<PokemonHud>,
    val premios: List<PremioHud>,
    val proxima: String,
    val feitasNoCapitulo: Int,
    val totalNoCapitulo: Int,
) : S2CHistoriaPayload {
  companion object {
    /**
     * The decoder reads each field back in exactly the order it was written, so reordering only
     * one side misreads every later field.
     */
    val DIRETO: class_9139<class_9129, ConclusaoPayload> =
        class_9139.method_56438(
            { v, b ->
              b.method_10814(v.capitulo)
              b.method_10814(v.titulo)
              b.method_34062(v.passos) { bb, s -> bb.method_10814(s) }
              // PokemonHud/PremioHud só têm codec para o buffer com registros
              b.method_34062(v.time) { bb, p -> PokemonHud.CODEC.encode(bb as class_9129, p) }
              b.method_34062(v.premios) { bb, p -> PremioHud.CODEC.encode(bb as class_9129, p) }
              b.method_10814(v.proxima)
              // The two counts go last, so they are filled by the decoder's final two int reads.
              b.method_10804(v.feitasNoCapitulo)
              b.method_10804(v.totalNoCapitulo)
            },
            { b ->
              ConclusaoPayload(
                  b.method_19772(),
                  b.method_19772(),
                  b.method_34066 { bb -> bb.method_19772() },
                  b.method_34066 { bb -> PokemonHud.CODEC.decode(bb as class_9129) },
                  b.method_34066 { bb -> PremioHud.CODEC.decode(bb as class_9129) },
                  b.method_19772(),
                  b.method_10816(),
                  b.method_10816())
            })
  }
}
