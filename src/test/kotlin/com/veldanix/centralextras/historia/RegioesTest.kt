/*
 * Tests the regions screen and the travel screen it opens. Each test delivers the regions payload
 * through Jogo.entrega. It then reads the drawn frame through Jogo.quadro or Jogo.textos and
 * clicks by label through Jogo.clica. Finally it checks the open screen in field_1755 and the
 * actions collected in Jogo.enviados.
 */
package com.veldanix.centralextras.historia

import com.veldanix.centralextras.historia.client.*
import com.veldanix.centralextras.historia.common.AcaoHistoria
import com.veldanix.centralextras.historia.common.AcaoPayload
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

class RegioesTest {
    @BeforeEach fun antes() = Jogo.novo()

    @Test fun `as regioes mostram a grade 2x2 com cores por estado, a dica e o rodape`() {
        Jogo.entrega(regioes())
        val q = Jogo.quadro()
        val s = q.strings()
        listOf("4 DE 5 REGIÕES", "ABERTA", "ANDAMENTO", "???", "NIVEL", "VOCÊ PAROU EM: PRIMEIROS PASSOS", "PRÓX. MISSÃO: CAP 20", "1/4")
            .forEach { assertTrue(it in s, it) }
        // Four region cells fill the first view, so the fifth, QUINTA, appears only after the
        // wheel moves (next test).
        assertFalse("QUINTA" in s)
        assertFalse("SOBRE TRANCADA" in s)
        // The reason line takes its colour from the region's state: red for NIVEL, amber for
        // ANDAMENTO.
        assertEquals(HistoriaUi.VERMELHO, q.texts.last { it.text == "MOTIVO DE NIVEL" }.color)
        assertEquals(HistoriaUi.AMBAR, q.texts.last { it.text == "MOTIVO DE ANDAMENTO" }.color)
        val nome = q.texts.last { it.text == "ANDAMENTO" }
        // Rendering with the mouse on the ANDAMENTO name must show both hint lines for that
        // region.
        val dica = Jogo.textos(nome.x, nome.y)
        assertTrue("VOLTAR PARA ONDE PAROU" in dica && "VOCÊ JÁ ESTÁ NESTA REGIÃO" in dica)
    }

    @Test fun `a roda mostra a proxima linha e uma atualizacao mantem a tela`() {
        Jogo.entrega(regioes())
        val tela = Jogo.mc.field_1755
        // One wheel step of -1 moves the grid down a row.
        tela.method_25401(0.0, 0.0, 0.0, -1.0)
        assertTrue("QUINTA" in Jogo.textos())
        // New data reaching an open screen must update that same instance. The empty missaoAtiva
        // must bring up the message about finishing the previous region.
        Jogo.entrega(regioes().copy(missaoAtiva = ""))
        assertSame(tela, Jogo.mc.field_1755)
        assertTrue("SÓ DÁ PARA ABRIR A PRÓXIMA REGIÃO TERMINANDO A ANTERIOR" in Jogo.textos())
    }

    @Test fun `so regioes abertas ou em andamento abrem a viagem`() {
        Jogo.entrega(regioes())
        val tela = Jogo.mc.field_1755
        // Clicking the ??? and NIVEL cells leaves the list open; only ABERTA switches to
        // ViagemScreen.
        Jogo.clica("???")
        Jogo.clica("NIVEL")
        assertSame(tela, Jogo.mc.field_1755)
        Jogo.clica("ABERTA")
        assertInstanceOf(ViagemScreen::class.java, Jogo.mc.field_1755)
    }

    @Test fun `a viagem mostra destino e regras com o teto, e Viajar entra na regiao`() {
        Jogo.entrega(regioes())
        Jogo.clica("ANDAMENTO")
        val q = Jogo.quadro()
        val s = q.strings()
        listOf("CONFIRMAR VIAGEM", "PARA ONDE VOCÊ VAI", "VOCÊ PAROU EM", "PRIMEIROS PASSOS", "1 DE 4 MISSÕES",
            "PRÓX. MISSÃO: CAP 20", "SEU MAIOR: LV 25", "SEM COMANDOS").forEach { assertTrue(it in s, it) }
        assertEquals(HistoriaUi.VERMELHO, q.texts.last { it.text == "SEU MAIOR: LV 25" }.color)
        Jogo.clica("VIAJAR")
        // VIAJAR sends exactly one ENTRAR_REGIAO carrying the region id and then closes every
        // screen.
        assertEquals(listOf(AcaoPayload(AcaoHistoria.ENTRAR_REGIAO, "andamento")), Jogo.enviados)
        assertNull(Jogo.mc.field_1755)
    }

    @Test fun `Voltar devolve a lista com os mesmos dados, e Fechar fecha`() {
        Jogo.entrega(regioes())
        Jogo.clica("ABERTA")
        // No new payload arrives before VOLTAR, so the list is rebuilt from the data already held.
        Jogo.clica("VOLTAR")
        assertInstanceOf(RegioesScreen::class.java, Jogo.mc.field_1755)
        assertTrue("VOCÊ PAROU EM: PRIMEIROS PASSOS" in Jogo.textos())
        Jogo.clica("FECHAR")
        assertNull(Jogo.mc.field_1755)
    }
}
