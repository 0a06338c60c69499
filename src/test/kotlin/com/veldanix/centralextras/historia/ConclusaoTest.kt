/*
 * Tests the chapter-conclusion and region-end screens. It checks that a screen opens at once,
 * waits while the mission-complete celebration plays, is dropped when another screen opened first,
 * and closes by button or Esc. Each test starts from Jogo.novo(). Elapsed time is faked with
 * Jogo.atrasa, which subtracts milliseconds from a stored timestamp.
 */
package com.veldanix.centralextras.historia

import com.veldanix.centralextras.historia.client.*
import com.veldanix.centralextras.historia.common.ObjetivoFeitoPayload
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

class ConclusaoTest {
    @BeforeEach fun antes() = Jogo.novo()

    /**
     * Moves HistoriaRede.abrirEm back 2600 ms, the same 2.6 s as the celebration in
     * ObjetivoFeitoTest. It then runs one tick (method_1574), so any screen held in the queue gets
     * its chance to open.
     */
    private fun festaAcaba() { Jogo.atrasa(HistoriaRede, "abrirEm", 2_600); Jogo.mc.method_1574() }

    @Test fun `a conclusao abre na hora e Continuar fecha`() {
        Jogo.entrega(conclusao())
        val s = Jogo.textos()
        listOf("CAPÍTULO 1 - PRIMEIROS PASSOS", "1 DE 3 NO CAPÍTULO", "FALOU COM A PROFESSORA", "O TIME DELE", "LV 30",
            "VOCÊ RECEBEU", "POÇÃO", "X3", "A SEGUIR", "O RIVAL DA ROTA").forEach { assertTrue(it in s, it) }
        Jogo.clica("CONTINUAR")
        assertNull(Jogo.mc.field_1755)
    }

    @Test fun `com a festa rodando a conclusao espera ela acabar`() {
        // A payload whose second argument is true starts the celebration, so the conclusion
        // delivered next is held back and not shown.
        Jogo.entrega(ObjetivoFeitoPayload("Volte", true, 0, 3))
        Jogo.entrega(conclusao())
        Jogo.mc.method_1574()
        assertNull(Jogo.mc.field_1755)
        festaAcaba()
        assertInstanceOf(ConclusaoScreen::class.java, Jogo.mc.field_1755)
    }

    @Test fun `se outra tela abriu antes, o pedido na fila e descartado`() {
        Jogo.entrega(ObjetivoFeitoPayload("Volte", true, 0, 3))
        Jogo.entrega(fimRegiao())
        // The diary opens at once despite the celebration. When the queued region-end comes due,
        // it must not replace the diary, and after the diary is closed it must not appear either.
        Jogo.entrega(diario())
        festaAcaba()
        assertInstanceOf(DiarioScreen::class.java, Jogo.mc.field_1755)
        Jogo.mc.method_1507(null)
        Jogo.mc.method_1574()
        assertNull(Jogo.mc.field_1755)
    }

    @Test fun `fim de regiao mostra os numeros, os rivais e a proxima regiao, e Esc so depois de meio segundo`() {
        Jogo.entrega(ObjetivoFeitoPayload("Volte", true, 0, 3))
        Jogo.entrega(fimRegiao())
        festaAcaba()
        val tela = Jogo.mc.field_1755
        assertInstanceOf(FimRegiaoScreen::class.java, tela)
        val s = Jogo.textos()
        listOf("VILA INICIAL", "3", "MISSOES", "1", "RIVAIS", "LV 1", "SEU NÍVEL", "QUEM FICOU PELO CAMINHO", "LV 12",
            "A PRÓXIMA REGIÃO ABRIU", "ROTA 2").forEach { assertTrue(it in s, it) }
        // 256 is the GLFW Escape key. Esc is ignored at first. After abertoEm is moved back 600
        // ms, which passes the half second, the same key closes the screen.
        tela.method_25404(256, 0, 0)
        assertSame(tela, Jogo.mc.field_1755)
        Jogo.atrasa(tela, "abertoEm", 600)
        tela.method_25404(256, 0, 0)
        assertNull(Jogo.mc.field_1755)
    }

    @Test fun `sem proxima regiao a historia chegou ao fim, e Continuar fecha`() {
        // An empty next region switches the screen to the end-of-story text.
        Jogo.entrega(fimRegiao(proxima = ""))
        assertTrue("VOCÊ CHEGOU AO FIM DA HISTÓRIA" in Jogo.textos())
        Jogo.clica("CONTINUAR")
        assertNull(Jogo.mc.field_1755)
    }
}
