/*
 * Tests the client's startup wiring and wire format. It checks the fabric.mod.json entrypoint, the
 * payload types, receiver and key it registers, the delivery of each server message to its
 * destination and textures, the codec round-trip for every S2C kind, and the length limit on the
 * action target sent to the server.
 */
package com.veldanix.centralextras.historia

import com.veldanix.centralextras.historia.client.*
import com.veldanix.centralextras.historia.common.*
import io.netty.buffer.Unpooled
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.minecraft.class_332
import net.minecraft.class_9129
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

class InicioRedeTest {
    @BeforeEach fun antes() = Jogo.novo()

    @Test fun `o entrypoint do fabric_mod_json registra tipos, receptor e a tecla`() {
        val json = javaClass.classLoader.getResource("fabric.mod.json")!!.readText()
        assertTrue(json.contains("\"value\": \"com.veldanix.client.CentralExtrasClient\""))
        // Registering the same types again is expected to throw IllegalArgumentException. This
        // proves that the client initialisation run by Jogo already registered them.
        assertThrows(IllegalArgumentException::class.java) { PayloadTypeRegistry.playS2C().register(S2CHistoriaPayload.ID, S2CHistoriaPayload.CODEC) }
        assertThrows(IllegalArgumentException::class.java) { PayloadTypeRegistry.playC2S().register(AcaoPayload.ID, AcaoPayload.CODEC) }
        // false shows that a receiver is already bound to this ID.
        assertFalse(ClientPlayNetworking.registerGlobalReceiver(S2CHistoriaPayload.ID) { _, _ -> })
        assertNotNull(KeyBindingHelper.registered("key.centralextras.diario"))
    }

    @Test fun `cada tipo do servidor chega ao seu destino, e as telas acham suas texturas`() {
        Jogo.entrega(hud()); assertTrue(HistoriaClientData.emMissao())
        Jogo.entrega(mega(false)); assertNotNull(HistoriaClientData.mega())
        Jogo.entrega(ObjetivoFeitoPayload("Derrote", true, 0, 3)); assertTrue(ObjetivoFeitoRenderer.restanteDaFesta() > 0)
        // The celebration is cleared, so the screens delivered next open at once and are not
        // queued behind it.
        ObjetivoFeitoRenderer.limpa()
        listOf(diario() to DiarioScreen::class, conclusao() to ConclusaoScreen::class, fimRegiao() to FimRegiaoScreen::class,
            regioes() to RegioesScreen::class, conversa() to ConversaScreen::class).forEach { (p, tela) ->
            Jogo.mc.method_1507(null)
            Jogo.entrega(p)
            assertInstanceOf(tela.java, Jogo.mc.field_1755)
            assertFalse(Jogo.quadro().textures.isEmpty())
        }
        // After every screen has rendered, no texture was reported missing.
        assertEquals(emptySet<Any>(), class_332.MISSING_TEXTURES)
    }

    @Test fun `todo tipo sobrevive ao codec, com e sem marcador e com listas vazias`() {
        val marcador = MarcadorHistoria("minecraft:overworld", 1.5, -2.0, 3.25, 4.0, "Lab")
        val alvo = AlvoHud(300, "Recruta", "Rival", 0xFF112233.toInt(), true, 2)
        listOf(
            hud(), hud(objetivos = emptyList(), marcador = marcador, alvos = listOf(alvo), levelCap = 20, maiorNivel = 200,
                rival = listOf(PokemonHud("cobblemon:eevee", listOf("shiny"), 12))),
            diario(), diario(missao = "M", capitulos = emptyList(), objetivos = listOf(objetivo("a", feito = true)), premios = listOf(premio())),
            conclusao(), mega(true), regioes(), fimRegiao(""), ObjetivoFeitoPayload("Feito", false, 2, 5),
            conversa(), conversa(linhas = emptyList(), opcoes = listOf("Sim", "Não"), fecha = true),
        ).forEach { p ->
            val buf = class_9129(Unpooled.buffer())
            // The comparison uses toString. readableBytes must be 0, which shows that the decoder
            // consumed exactly the bytes the encoder wrote.
            S2CHistoriaPayload.CODEC.encode(buf, p)
            assertEquals(p.toString(), S2CHistoriaPayload.CODEC.decode(buf).toString())
            assertEquals(0, buf.readableBytes())
        }
    }

    @Test fun `a acao chega ao servidor e o alvo longo e cortado em 96`() {
        // envia cuts a 200-character target to 96 before sending. Decoding a 97-character target
        // throws IllegalStateException, so the same limit holds on both sides.
        HistoriaRede.envia(AcaoHistoria.ENTRAR_REGIAO, "r".repeat(200))
        assertEquals(listOf(AcaoPayload(AcaoHistoria.ENTRAR_REGIAO, "r".repeat(96))), Jogo.enviados)
        val buf = class_9129(Unpooled.buffer())
        buf.method_10817(AcaoHistoria.ACEITAR); buf.method_10814("r".repeat(97))
        assertThrows(IllegalStateException::class.java) { AcaoPayload.CODEC.decode(buf) }
    }

}
