package com.veldanix.centralextras.historia.common

import net.minecraft.class_9129
import net.minecraft.class_9139

/** Aviso ao cliente de um objetivo concluído. */
data class ObjetivoFeitoPayload(
    val texto: String,
    /** Se é o último objetivo da missão. */
    val fimDaMissao: Boolean,
    /** Quantos objetivos ainda faltam. */
    val restantes: Int,
    /** Quantos objetivos a missão tinha no total. */
    val total: Int,
) : S2CHistoriaPayload {
    companion object {
        /**
         * Each field is written in this order and read back in the same order, since Kotlin
         * evaluates the constructor arguments left to right.
         */
        val DIRETO: class_9139<class_9129, ObjetivoFeitoPayload> = class_9139.method_56438(
            { v: ObjetivoFeitoPayload, b: class_9129 ->
                b.method_10814(v.texto)
                b.method_52964(v.fimDaMissao)
                // restantes and total share one type, so swapping them on one side still decodes
                // but exchanges the values.
                b.method_10804(v.restantes)
                b.method_10804(v.total)
            },
            { b: class_9129 ->
                ObjetivoFeitoPayload(b.method_19772(), b.readBoolean(), b.method_10816(), b.method_10816())
            },
        )
    }
}
