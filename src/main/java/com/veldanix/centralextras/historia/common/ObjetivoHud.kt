package com.veldanix.centralextras.historia.common

import net.minecraft.class_9129
import net.minecraft.class_9139

/** Uma linha da lista de objetivos no HUD. */
data class ObjetivoHud(
    val texto: String,
    val feito: Boolean,
    /** Se é o objetivo que o jogador está fazendo agora. */
    val atual: Boolean,
    /** O progresso atual do objetivo. */
    val conta: Int,
    val total: Int,
) {
    companion object {
        /**
         * The read side must follow this write order field by field, since the constructor
         * arguments are evaluated left to right.
         */
        val CODEC: class_9139<class_9129, ObjetivoHud> = class_9139.method_56438(
            { v: ObjetivoHud, b: class_9129 ->
                b.method_10814(v.texto)
                b.method_52964(v.feito)
                // feito and atual are both booleans, so reordering them misreads silently.
                b.method_52964(v.atual)
                b.method_10804(v.conta)
                b.method_10804(v.total)
            },
            { b: class_9129 ->
                ObjetivoHud(b.method_19772(), b.readBoolean(), b.readBoolean(), b.method_10816(), b.method_10816())
            },
        )
    }
}
