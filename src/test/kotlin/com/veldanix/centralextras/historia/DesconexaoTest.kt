/*
 * Checks that the disconnect event wipes all client story state: the tracker, the mega banner, the
 * sprite cache, the celebration and any screen waiting in the queue. Separately,
 * RelatorioCargaTest checks that RelatorioCarga records load errors and warnings per file and
 * hands out a snapshot.
 */
package com.veldanix.centralextras.historia

import com.veldanix.centralextras.historia.client.*
import com.veldanix.centralextras.historia.common.ObjetivoFeitoPayload
import com.veldanix.centralextras.historia.common.PokemonHud
import com.veldanix.centralextras.historia.common.RelatorioCarga
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

class DesconexaoTest {
    @BeforeEach fun antes() = Jogo.novo()

    @Test fun `desconectar limpa HUD, mega, sprites, avisos e a tela na fila`() {
        Jogo.entrega(hud(rival = listOf(PokemonHud("cobblemon:eevee", emptyList(), 10))))
        Jogo.entrega(mega(false))
        Jogo.entrega(ObjetivoFeitoPayload("Volte", true, 0, 3))
        Jogo.entrega(conclusao())
        // One rendered frame makes SpriteHistoria fill its private estados map, which is read by
        // reflection. The map must be non-empty before the disconnect for the later emptiness
        // check to mean anything.
        Jogo.quadro()
        val estados = SpriteHistoria.javaClass.getDeclaredField("estados").apply { isAccessible = true }.get(SpriteHistoria) as Map<*, *>
        assertFalse(estados.isEmpty())
        // The handler argument is null, because only the client instance is needed for the reset.
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, Jogo.mc)
        assertFalse(HistoriaClientData.emMissao())
        assertNull(HistoriaClientData.mega())
        assertEquals(0L, ObjetivoFeitoRenderer.restanteDaFesta())
        assertTrue(estados.isEmpty())
        assertTrue(Jogo.textos().isEmpty())
        // Even after the celebration delay has passed and a tick has run, the conclusion queued
        // before the disconnect must not open.
        Jogo.atrasa(HistoriaRede, "abrirEm", 2_600)
        Jogo.mc.method_1574()
        assertNull(Jogo.mc.field_1755)
    }
}

class RelatorioCargaTest {
    /**
     * The copy is taken before the fourth entry and still holds three items, so tudo returns a
     * snapshot, not a live view. The counts, taken after the fourth entry, are 2 errors and 2
     * warnings.
     */
    @Test fun `o relatorio guarda erros e avisos por arquivo, conta e entrega uma copia`() {
        val r = RelatorioCarga()
        assertTrue(r.vazio())
        r.erro("missoes.json", "sem chave"); r.aviso("npcs.json", "nome vazio"); r.aviso("npcs.json", "sem time")
        val copia = r.tudo()
        r.erro("capitulos.json", "ordem repetida")
        assertEquals(listOf(RelatorioCarga.Item(RelatorioCarga.Nivel.ERRO, "missoes.json", "sem chave"),
            RelatorioCarga.Item(RelatorioCarga.Nivel.AVISO, "npcs.json", "nome vazio"),
            RelatorioCarga.Item(RelatorioCarga.Nivel.AVISO, "npcs.json", "sem time")), copia)
        assertEquals(2, r.erros()); assertEquals(2, r.avisos())
        r.limpa()
        assertTrue(r.vazio())
    }
}
