/*
 * Client-to-server request that pairs a story action with a target string, sent as the enum
 * constant and then the string.
 */
package com.veldanix.centralextras.historia.common

import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139

/** Pedido do cliente ao servidor. */
data class AcaoPayload(val acao: AcaoHistoria, val alvo: String) : class_8710 {
    override fun method_56479(): class_8710.class_9154<AcaoPayload> = ID

    companion object {
        val ID = class_8710.class_9154<AcaoPayload>(ns("historia_c2s"))
        private const val MAX_ALVO = 96

        val CODEC: class_9139<class_9129, AcaoPayload> = class_9139.method_56438<class_9129, AcaoPayload>(
            { v, b ->
                b.method_10817(v.acao)
                // Truncating here keeps the write within the decoder's 96-character limit; a
                // 120-character target arrives as its first 96.
                b.method_10814(v.alvo.take(MAX_ALVO))
            },
            { b -> AcaoPayload(b.method_10818(AcaoHistoria::class.java), b.method_10800(MAX_ALVO)) }
        )
    }
}
