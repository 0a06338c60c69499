/*
 * Tests the diary screen: how chapters and missions are listed, scrolling the chapter list with
 * the wheel, how locked chapters are shown, accepting a mission by click, and refreshing an open
 * diary with a new payload.
 */
package com.veldanix.centralextras.historia

import com.veldanix.centralextras.historia.client.DiarioScreen
import com.veldanix.centralextras.historia.common.AcaoHistoria
import com.veldanix.centralextras.historia.common.AcaoPayload
import com.veldanix.centralextras.historia.common.CapituloHud
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

class DiarioTest {
    @BeforeEach fun antes() = Jogo.novo()

    /**
     * Eight chapters, of which 7 and 8 are locked (it > 6).
     */
    private val oito = (1..8).map { CapituloHud("capitulo$it", "Parte $it", 1, 2, it > 6) }

    @Test fun `o diario lista capitulos e missoes, e um clique aceita a missao e fecha`() {
        Jogo.entrega(diario(capitulos = oito))
        val s = Jogo.textos()
        listOf("1 DE 5 MISSÕES", "CAPITULO1", "PARTE 1", "1/2", "MISSÕES DISPONÍVEIS", "PRIMEIROS PASSOS", "O RIVAL").forEach { assertTrue(it in s, it) }
        // Only the first five chapters fit, so CAPITULO6 is not drawn before scrolling.
        assertFalse("CAPITULO6" in s)
        // Clicking an available mission sends ACEITAR with that mission's key ("m2") and closes
        // the diary.
        Jogo.clica("O RIVAL")
        assertEquals(listOf(AcaoPayload(AcaoHistoria.ACEITAR, "m2")), Jogo.enviados)
        assertNull(Jogo.mc.field_1755)
    }

    @Test fun `a roda rola os capitulos e os trancados aparecem como interrogacoes`() {
        Jogo.entrega(diario(capitulos = oito))
        val tela = Jogo.mc.field_1755
        // The wheel at x=400 is outside the chapter list and returns false. At x=50 it scrolls. A
        // delta of -5 stops at the end of the list, leaving chapters 4 to 8 visible.
        assertFalse(tela.method_25401(400.0, 200.0, 0.0, -5.0))
        assertTrue(tela.method_25401(50.0, 200.0, 0.0, -5.0))
        val s = Jogo.textos()
        assertEquals(listOf("CAPITULO4", "CAPITULO5", "CAPITULO6", "CAPITULO7", "CAPITULO8"), s.filter { it.matches(Regex("CAPITULO\\d")) }.distinct())
        // Locked chapters show "???". Each text is drawn twice, once as shadow and once as text,
        // so the count is halved, giving the 2 locked chapters.
        assertEquals(2, s.count { it == "???" } / 2)
    }

    @Test fun `um diario novo atualiza o aberto com a missao atual, objetivos e premios`() {
        Jogo.entrega(diario())
        val tela = Jogo.mc.field_1755
        // With a current mission the available list is hidden. Its title is then just text, and
        // clicking it sends nothing.
        Jogo.entrega(diario(missao = "Primeiros passos", capitulos = emptyList(),
            objetivos = listOf(objetivo("Derrote os recrutas", atual = true, conta = 2, total = 5)), premios = listOf(premio())))
        assertSame(tela, Jogo.mc.field_1755)
        val s = Jogo.textos()
        listOf("MISSÃO ATUAL", "VÁ ATÉ O LABORATÓRIO", "DERROTE OS RECRUTAS 2/5", "RECOMPENSAS", "POÇÃO", "X3").forEach { assertTrue(it in s, it) }
        assertFalse("MISSÕES DISPONÍVEIS" in s)
        Jogo.clica("PRIMEIROS PASSOS")
        assertTrue(Jogo.enviados.isEmpty())
        Jogo.clica("FECHAR")
        assertNull(Jogo.mc.field_1755)
    }
}
