/*
 * Wraps every server-to-client story message in one payload type with one ID. The encoder writes a
 * TipoS2C tag and then the concrete payload through that payload's own DIRETO codec. The decoder
 * reads the tag back and uses it to pick the matching DIRETO. Adding a message kind therefore
 * takes three things kept in step: a new sealed subtype, a new TipoS2C constant, and a branch in
 * both lambdas of CODEC.
 */
package com.veldanix.centralextras.historia.common

import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139

/**
 * O único tipo de payload S2C da história: o tipo ([TipoS2C]) vai na frente e, depois dele, o
 * payload pelo seu próprio DIRETO.
 */
sealed interface S2CHistoriaPayload : class_8710 {
    /**
     * Every subtype reports this same ID, so the network layer sees a single channel, and the
     * dispatch happens only inside CODEC.
     */
    override fun method_56479(): class_8710.class_9154<out S2CHistoriaPayload> = ID

    /**
     * ID and CODEC belong to the interface, not to each subtype, so one registration pair serves
     * every story message.
     */
    companion object {
        val ID = class_8710.class_9154<S2CHistoriaPayload>(ns("historia_s2c"))

        /**
         * The first lambda is the encoder (value, buffer) and the second is the decoder (buffer).
         * The tag always comes before the body, so the decoder must read it first.
         */
        val CODEC: class_9139<class_9129, S2CHistoriaPayload> = class_9139.method_56438(
            { v, b ->
                when (v) {
                    is HudPayload -> { b.method_10817(TipoS2C.HUD); HudPayload.DIRETO.encode(b, v) }
                    is DiarioPayload -> { b.method_10817(TipoS2C.DIARIO); DiarioPayload.DIRETO.encode(b, v) }
                    is ConclusaoPayload -> { b.method_10817(TipoS2C.CONCLUSAO); ConclusaoPayload.DIRETO.encode(b, v) }
                    is MegaPayload -> { b.method_10817(TipoS2C.MEGA); MegaPayload.DIRETO.encode(b, v) }
                    is RegioesPayload -> { b.method_10817(TipoS2C.REGIOES); RegioesPayload.DIRETO.encode(b, v) }
                    is FimRegiaoPayload -> { b.method_10817(TipoS2C.FIM_REGIAO); FimRegiaoPayload.DIRETO.encode(b, v) }
                    is ObjetivoFeitoPayload -> { b.method_10817(TipoS2C.OBJETIVO); ObjetivoFeitoPayload.DIRETO.encode(b, v) }
                    is ConversaPayload -> { b.method_10817(TipoS2C.CONVERSA); ConversaPayload.DIRETO.encode(b, v) }
                }
            },
            { b ->
                when (b.method_10818(TipoS2C::class.java)) {
                    // Each branch mirrors the encoder's pairing. For example, a HudPayload goes
                    // out as the HUD tag followed by the bytes from HudPayload.DIRETO, so HUD must
                    // decode with HudPayload.DIRETO here, or the bytes that follow are misread.
                    TipoS2C.HUD -> HudPayload.DIRETO.decode(b)
                    TipoS2C.DIARIO -> DiarioPayload.DIRETO.decode(b)
                    TipoS2C.CONCLUSAO -> ConclusaoPayload.DIRETO.decode(b)
                    TipoS2C.MEGA -> MegaPayload.DIRETO.decode(b)
                    TipoS2C.REGIOES -> RegioesPayload.DIRETO.decode(b)
                    TipoS2C.FIM_REGIAO -> FimRegiaoPayload.DIRETO.decode(b)
                    TipoS2C.OBJETIVO -> ObjetivoFeitoPayload.DIRETO.decode(b)
                    TipoS2C.CONVERSA -> ConversaPayload.DIRETO.decode(b)
                }
            },
        )
    }
}
