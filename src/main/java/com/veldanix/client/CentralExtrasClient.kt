/*
 * Acts as the client-only Fabric entry point: on client startup it calls registra on five client
 * objects in sequence, namely HistoriaRede, HistoriaHud, MundoHistoriaRenderer,
 * ObjetivoFeitoRenderer and HistoriaTeclas.
 */
package com.veldanix.client

import com.veldanix.centralextras.historia.client.HistoriaHud
import com.veldanix.centralextras.historia.client.HistoriaRede
import com.veldanix.centralextras.historia.client.HistoriaTeclas
import com.veldanix.centralextras.historia.client.MundoHistoriaRenderer
import com.veldanix.centralextras.historia.client.ObjetivoFeitoRenderer

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

@Environment(EnvType.CLIENT)
object CentralExtrasClient : ClientModInitializer {

    /**
     * Fabric calls this once at client startup through the ClientModInitializer contract.
     */
    override fun onInitializeClient() {
        HistoriaRede.registra()
        HistoriaHud.registra()
        MundoHistoriaRenderer.registra()
        ObjetivoFeitoRenderer.registra()
        HistoriaTeclas.registra()
    }
}
