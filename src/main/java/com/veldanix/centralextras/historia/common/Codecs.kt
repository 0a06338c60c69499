/*
 * Registers the story payload codecs with Fabric once, for server-to-client and client-to-server.
 */
package com.veldanix.centralextras.historia.common

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry

object Codecs {
    @Volatile
    private var feito = false
    /** Registra os payloads. Idempotente. */
    @Synchronized
    fun registra() {
        // The flag, checked under the lock, makes repeated calls do nothing.
        if (feito) return
        feito = true
        PayloadTypeRegistry.playS2C().register(S2CHistoriaPayload.ID, S2CHistoriaPayload.CODEC)
        PayloadTypeRegistry.playC2S().register(AcaoPayload.ID, AcaoPayload.CODEC)
    }
}
