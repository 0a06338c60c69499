/*
 * Tests the on-screen mission tracker and the short overlays. For the tracker, it checks what it
 * shows, when it hides, when it expires and the level-cap check. For the overlays, it checks the
 * mega evolution banner with its sound and fade, and the objective-complete badge and its
 * celebration timings. Timestamps in HistoriaClientData and ObjetivoFeitoRenderer are moved back
 * with Jogo.atrasa instead of waiting.
 */
package com.veldanix.centralextras.historia

import com.cobblemon.mod.common.client.gui.drawnProfiles
import com.veldanix.centralextras.historia.client.*
import com.veldanix.centralextras.historia.common.PokemonHud
import net.minecraft.class_2960
import net.minecraft.class_3417
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

class HudTest {
    @BeforeEach fun antes() = Jogo.novo()

    /**
     * Seven objectives, so the tracker shows five and sums up the other two as "+2 OBJETIVO(S)".
     */
    private val sete = listOf(objetivo("Fale com a professora", feito = true), objetivo("Derrote os recrutas", atual = true, conta = 2, total = 5)) +
        (3..7).map { objetivo("Objetivo $it") }

    @Test fun `o rastreador mostra capitulo, N de TOT, titulo, 5 objetivos, barra, CAP e o rival`() {
        Jogo.entrega(hud(objetivos = sete, levelCap = 20, maiorNivel = 25,
            rival = listOf(PokemonHud("cobblemon:eevee", emptyList(), 10), PokemonHud("cobblemon:pidgey", emptyList(), 14))))
        val q = Jogo.quadro()
        val s = q.strings()
        listOf("CAPÍTULO 1", "3/9", "PRIMEIROS PASSOS", "FALE COM A PROFESSORA", "DERROTE OS RECRUTAS", "OBJETIVO 5",
            "+2 OBJETIVO(S)", "2/5", "CAP 20", "SEU 25", "LV 10-14").forEach { assertTrue(it in s, it) }
        assertFalse("OBJETIVO 6" in s)
        // The cap is drawn in red because the highest level, 25, is above the cap of 20.
        assertEquals(HistoriaUi.VERMELHO, q.texts.last { it.text == "CAP 20" }.color)
        // Both rival Pokémon are drawn as profiles, in payload order.
        assertEquals(listOf("cobblemon:eevee", "cobblemon:pidgey"), drawnProfiles.map { it.toString() })
    }

    @Test fun `o rastreador some depois de 8 s sem noticia`() {
        Jogo.entrega(hud(levelCap = 20, maiorNivel = 25))
        assertTrue(HistoriaClientData.reprovadoNoTeto())
        // 8001 ms is just past the 8 s limit. The HUD data expires, and the level-cap failure goes
        // with it.
        Jogo.atrasa(HistoriaClientData, "hudEm", 8_001)
        assertFalse(HistoriaClientData.emMissao())
        assertFalse(HistoriaClientData.reprovadoNoTeto())
        assertTrue(Jogo.textos().isEmpty())
    }

    @Test fun `o teto so reprova acima dele, e sem teto nunca`() {
        // A level equal to the cap does not fail. A cap of 0 means there is no cap, even at level
        // 90, and no "CAP 0" is drawn.
        Jogo.entrega(hud(levelCap = 20, maiorNivel = 20)); assertFalse(HistoriaClientData.reprovadoNoTeto())
        Jogo.entrega(hud(levelCap = 0, maiorNivel = 90)); assertFalse(HistoriaClientData.reprovadoNoTeto())
        assertFalse("CAP 0" in Jogo.textos())
    }

    @Test fun `o rastreador some com F1, F3, a lista de jogadores ou a conversa aberta`() {
        Jogo.entrega(hud())
        // Each pair turns on one of the hiding conditions named in the test and then undoes it.
        // This way every pass of the loop starts with the tracker visible again.
        val esconde = listOf<Pair<() -> Unit, () -> Unit>>(
            { Jogo.mc.field_1690.field_1842 = true } to { Jogo.mc.field_1690.field_1842 = false },
            { Jogo.mc.method_53526().method_53539() } to { Jogo.mc.method_53526().method_53539() },
            { Jogo.mc.field_1690.field_1907.method_23481(true) } to { Jogo.mc.field_1690.field_1907.method_23481(false) },
            { Jogo.entrega(conversa()) } to { Jogo.mc.method_1507(null) },
        )
        for ((liga, desliga) in esconde) {
            assertTrue("PRIMEIROS PASSOS" in Jogo.textos())
            liga()
            assertFalse("PRIMEIROS PASSOS" in Jogo.textos())
            desliga()
        }
    }

    @Test fun `a mega toca o som e mostra o aviso por 2 s, a reversao sem som`() {
        Jogo.entrega(mega(false))
        // 1 s into the 2 s banner. distinct() removes the shadow duplicate of each text.
        Jogo.atrasa(HistoriaClientData, "megaEm", 1_000)
        assertEquals(listOf("MEGA EVOLUCAO!", "ASH EVOLUIU CHARIZARD"), Jogo.textos().distinct())
        Jogo.entrega(mega(true))
        Jogo.atrasa(HistoriaClientData, "megaEm", 1_000)
        assertEquals(listOf("FORMA REVERTIDA", "ASH PERDEU A MEGA"), Jogo.textos().distinct())
        // Only one sound was played, from the first mega. The reversal plays none.
        assertEquals(listOf(class_3417.field_14703), Jogo.mc.field_1724.sounds)
        // The total is now 2001 ms, past the 2 s banner, so the mega state is cleared and nothing
        // is drawn.
        Jogo.atrasa(HistoriaClientData, "megaEm", 1_001)
        assertNull(HistoriaClientData.mega())
        assertTrue(Jogo.textos().isEmpty())
    }

    @Test fun `o aviso da mega entra e sai esmaecido`() {
        Jogo.entrega(mega(false))
        // At 1800 ms the banner is fading out. Its alpha byte (color ushr 24) must be neither near
        // zero nor fully opaque.
        Jogo.atrasa(HistoriaClientData, "megaEm", 1_800)
        val titulo = Jogo.quadro().texts.last { it.text == "MEGA EVOLUCAO!" }
        assertTrue((titulo.color ushr 24) in 9..254)
    }
}

/**
 * Tests the objective-complete badge. It lasts 1.8 s for an ordinary objective. The final
 * objective of a mission gets a 2.6 s celebration, whose remaining time other screens wait on.
 */
class ObjetivoFeitoTest {
    @BeforeEach fun antes() = Jogo.novo()

    @Test fun `objetivo comum mostra o selo com k de n por 1,8 s`() {
        Jogo.entrega(com.veldanix.centralextras.historia.common.ObjetivoFeitoPayload("Derrote os recrutas", false, 2, 5))
        // An ordinary objective starts no celebration, so nothing waits on it.
        assertEquals(0L, ObjetivoFeitoRenderer.restanteDaFesta())
        Jogo.atrasa(ObjetivoFeitoRenderer, "em", 900)
        // The payload carries 2 of 5 and the badge shows 3/5, one more than the count received. At
        // 900 ms, half of 1.8 s, it is still visible.
        assertEquals(listOf(">", "OBJETIVO CUMPRIDO", "DERROTE OS RECRUTAS", "3/5"), Jogo.textos().distinct())
        Jogo.atrasa(ObjetivoFeitoRenderer, "em", 900)
        assertTrue(Jogo.textos().isEmpty())
    }

    @Test fun `fim da missao faz a festa de 2,6 s`() {
        Jogo.entrega(com.veldanix.centralextras.historia.common.ObjetivoFeitoPayload("Volte ao laboratório", true, 0, 3))
        Jogo.atrasa(ObjetivoFeitoRenderer, "em", 1_300)
        assertEquals(listOf("MISSÃO CONCLUÍDA", "VOLTE AO LABORATÓRIO"), Jogo.textos().distinct())
        // Halfway through the 2.6 s celebration, between 1 and 1300 ms remain. After the second
        // 1300 ms, nothing remains.
        assertTrue(ObjetivoFeitoRenderer.restanteDaFesta() in 1..1_300)
        Jogo.atrasa(ObjetivoFeitoRenderer, "em", 1_300)
        assertTrue(Jogo.textos().isEmpty())
        assertEquals(0L, ObjetivoFeitoRenderer.restanteDaFesta())
    }
}
