package com.veldanix.centralextras.historia.client

import com.veldanix.centralextras.historia.common.AcaoHistoria
import com.veldanix.centralextras.historia.common.AcaoPayload
import com.veldanix.centralextras.historia.common.Codecs
import com.veldanix.centralextras.historia.common.ConclusaoPayload
import com.veldanix.centralextras.historia.common.ConversaPayload
import com.veldanix.centralextras.historia.common.DiarioPayload
import com.veldanix.centralextras.historia.common.FimRegiaoPayload
import com.veldanix.centralextras.historia.common.HudPayload
import com.veldanix.centralextras.historia.common.MegaPayload
import com.veldanix.centralextras.historia.common.ObjetivoFeitoPayload
import com.veldanix.centralextras.historia.common.RegioesPayload
import com.veldanix.centralextras.historia.common.S2CHistoriaPayload

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.class_310
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_437

/**
 * Recebe os payloads da história vindos do servidor e envia as ações do jogador. As telas de
 * conclusão e de fim de região esperam a festa do ObjetivoFeitoRenderer acabar antes de abrir.
 */
@Environment(EnvType.CLIENT)
object HistoriaRede {

    /** A tela que o servidor pediu, esperando a festa do ObjetivoFeitoRenderer acabar (null = nada na fila). */
    private var pendente: class_437? = null
    private var abrirEm = 0L

    fun registra() {
        Codecs.registra()

        ClientPlayNetworking.registerGlobalReceiver(S2CHistoriaPayload.ID) { payload, ctx ->
            ctx.client().execute {
                val mc = ctx.client()
                when (payload) {
                    is HudPayload -> HistoriaClientData.aplica(payload)

                    is DiarioPayload -> {
                        // se o diário já está aberto, atualiza; senão abre
                        val atual = mc.field_1755
                        // An open diary is updated in place instead of being replaced.
                        if (atual is DiarioScreen) atual.aplica(payload)
                        else mc.method_1507(DiarioScreen(payload))
                    }

                    is ConclusaoPayload -> agendaTela(ConclusaoScreen(payload))
                    is FimRegiaoPayload -> agendaTela(FimRegiaoScreen(payload))
                    is ObjetivoFeitoPayload -> ObjetivoFeitoRenderer.aplica(payload)

                    is RegioesPayload -> {
                        val atual = mc.field_1755
                        if (atual is RegioesScreen) atual.aplica(payload)
                        else mc.method_1507(RegioesScreen(payload))
                    }

                    is ConversaPayload -> {
                        val atual = mc.field_1755
                        if (atual is ConversaScreen) atual.aplica(payload)
                        else if (!payload.fecha) mc.method_1507(ConversaScreen(payload))
                    }

                    is MegaPayload -> {
                        HistoriaClientData.aplica(payload)
                        // som só na mega; a reversão é silenciosa
                        if (!payload.revertendo) mc.field_1724?.method_17356(class_3417.field_14703, class_3419.field_15248, 0.55f, 1.35f)
                    }
                }
            }
        }

        // Abre a tela da fila quando a espera acaba.
        ClientTickEvents.END_CLIENT_TICK.register(ClientTickEvents.EndTick { mc -> tickDaFila(mc) })

        ClientPlayConnectionEvents.DISCONNECT.register(ClientPlayConnectionEvents.Disconnect { _, _ ->
            pendente = null; abrirEm = 0L
            HistoriaClientData.limpa(); SpriteHistoria.limpa(); ObjetivoFeitoRenderer.limpa()
        })
    }

    /** Abre a tela AGORA se já não tem festa; senão deixa na fila, cronometrada ao fim dela. */
    private fun agendaTela(tela: class_437) {
        val espera = ObjetivoFeitoRenderer.restanteDaFesta()
        // Zero or negative remaining time means no celebration is running, so the screen opens at
        // once.
        if (espera <= 0L) { class_310.method_1551().method_1507(tela); return }
        // Only one screen waits at a time. A second request during the celebration replaces the
        // first and resets the deadline.
        pendente = tela
        // The deadline is wall-clock milliseconds, checked once per client tick in tickDaFila.
        abrirEm = System.currentTimeMillis() + espera
    }

    private fun tickDaFila(mc: class_310) {
        val tela = pendente ?: return
        if (System.currentTimeMillis() < abrirEm) return
        // The queue is cleared before the open-screen check, so a request dropped below is not
        // retried.
        pendente = null; abrirEm = 0L
        // outra tela já está aberta ─ deixa ela em paz e descarta o pedido
        if (mc.field_1755 != null) return
        mc.method_1507(tela)
    }

    fun envia(acao: AcaoHistoria, alvo: String = "") {
        ClientPlayNetworking.send(AcaoPayload(acao, alvo))
    }

    /** Pede o diário ao servidor; sem jogador não há o que pedir. */
    fun pedeDiario() {
        if (class_310.method_1551().field_1724 == null) return
        envia(AcaoHistoria.ABRIR_DIARIO)
    }
}
