/*
 * Sends one page of an NPC dialogue to the client and defines its stream codec. The fields go in a
 * fixed order: name, entity id, page, total, lines, options and the close flag. The decoder reads
 * them back in that same order.
 */
package com.veldanix.centralextras.historia.common

import net.minecraft.class_9129
import net.minecraft.class_9139

/**
 * Abre/atualiza a caixa de diálogo (paginada) com um NPC. `entidade` = id da entidade do NPC.
 * S2C.
 */
data class ConversaPayload(
    val npc: String,
    val entidade: Int,
    val pagina: Int,
    val total: Int,
    val linhas: List<String>,
    val opcoes: List<String>,
    val fecha: Boolean,
) : S2CHistoriaPayload {
  companion object {
    val DIRETO: class_9139<class_9129, ConversaPayload> =
        class_9139.method_56438(
            { p, buf ->
              buf.method_10814(p.npc)
              buf.method_10804(p.entidade)
              buf.method_10804(p.pagina)
              buf.method_10804(p.total)
              // Each list is prefixed with its size so the decoder knows how many strings to read.
              // With two lines, the stream holds 2 and then both strings; an empty list writes
              // only 0.
              buf.method_10804(p.linhas.size)
              p.linhas.forEach { buf.method_10814(it) }
              buf.method_10804(p.opcoes.size)
              p.opcoes.forEach { buf.method_10814(it) }
              buf.method_52964(p.fecha)
            },
            { buf ->
              ConversaPayload(
                  npc = buf.method_19772(),
                  entidade = buf.method_10816(),
                  pagina = buf.method_10816(),
                  total = buf.method_10816(),
                  linhas = (0 until buf.method_10816()).map { buf.method_19772() },
                  opcoes = (0 until buf.method_10816()).map { buf.method_19772() },
                  fecha = buf.readBoolean(),
              )
            })
  }
}
