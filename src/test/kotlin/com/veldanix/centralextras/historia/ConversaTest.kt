/*
 * Tests the NPC conversation screen. It covers the gradual reveal of the text, one click to
 * complete and another to advance, choosing an option by number key or click, closing from the
 * server versus by the player, the NPC portrait when the entity is loaded, and the section-sign
 * colour helpers. The player's replies are read from Jogo.enviados, which the fake server fills.
 */
package com.veldanix.centralextras.historia

import com.cobblemon.mod.common.api.gui.drawnPortraits
import com.cobblemon.mod.common.entity.npc.NPCEntity
import com.veldanix.centralextras.historia.client.ConversaScreen
import com.veldanix.centralextras.historia.common.AcaoHistoria
import com.veldanix.centralextras.historia.common.AcaoPayload
import net.minecraft.class_2960
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.lwjgl.glfw.GLFW

class ConversaTest {
    @BeforeEach fun antes() = Jogo.novo()

    /**
     * Turns the sent AcaoPayloads into (acao, alvo) pairs, so each test can compare them in one
     * list.
     */
    private fun acoes() = Jogo.enviados.map { it.acao to it.alvo }

    @Test fun `o texto vai aparecendo, o clique completa e depois avanca`() {
        Jogo.entrega(conversa())
        // atrasa subtracts the value, so -60_000 moves abertoEm 60 s into the future. Elapsed time
        // is then negative and no character has been revealed yet. That is why only the skip hint
        // and the name show.
        Jogo.atrasa(Jogo.mc.field_1755, "abertoEm", -60_000)
        val s = Jogo.textos()
        assertTrue("CLIQUE PARA PULAR" in s)
        assertFalse("§cOlá, treinador!" in s)
        assertTrue("§6Prof. Carvalho" in s && "✪" in s)
        // The first click only completes the text and sends nothing. The second click and then
        // Enter each send CONVERSA_AVANCA with an empty target.
        Jogo.mc.field_1755.method_25402(0.0, 0.0, 0)
        assertTrue(Jogo.textos().containsAll(listOf("§cOlá, treinador!", "Pronto?", "CONTINUAR >")))
        assertTrue(Jogo.enviados.isEmpty())
        Jogo.mc.field_1755.method_25402(0.0, 0.0, 0)
        Jogo.mc.field_1755.method_25404(GLFW.GLFW_KEY_ENTER, 0, 0)
        assertEquals(listOf(AcaoHistoria.CONVERSA_AVANCA to "", AcaoHistoria.CONVERSA_AVANCA to ""), acoes())
    }

    @Test fun `o nome mantem a cor depois do selo, e a fala longa rola ate a ultima linha`() {
        Jogo.entrega(conversa(linhas = (1..12).map { "Linha $it" }, npc = "§6Prof.✪ Carvalho"))
        // The name is split around the ✪ mark, and each piece is drawn with the §6 code again, so
        // the colour survives past the mark.
        assertTrue(Jogo.textos().containsAll(listOf("§6Prof.", "§6✪", "§6 Carvalho")))
        // Adding 60 s of elapsed time finishes the reveal. The twelve-line speech must then be
        // scrolled so that its last line and the continue prompt are visible.
        Jogo.atrasa(Jogo.mc.field_1755, "abertoEm", 60_000)
        assertTrue(Jogo.textos().containsAll(listOf("Linha 12", "CONTINUAR >")))
    }

    @Test fun `a pagina seguinte atualiza a tela, e as opcoes vao por tecla ou clique`() {
        Jogo.entrega(conversa())
        val tela = Jogo.mc.field_1755
        // A second payload while the screen is open updates that same screen instead of opening a
        // new one.
        Jogo.entrega(conversa(linhas = listOf("Quer batalhar?"), opcoes = listOf("Sim", "Não")))
        assertSame(tela, Jogo.mc.field_1755)
        // Again the text is not yet revealed, so key 2 picks nothing and the options are not
        // drawn. The first Space completes the text. The second Space sends nothing, because the
        // page has options. Key 3 matches no option with only two. Key 2 sends index "1", and
        // clicking SIM sends "0", so the number keys are 1-based and the indexes sent are 0-based.
        Jogo.atrasa(tela, "abertoEm", -60_000)
        tela.method_25404(GLFW.GLFW_KEY_2, 0, 0)
        assertFalse("SIM" in Jogo.textos())
        tela.method_25404(GLFW.GLFW_KEY_SPACE, 0, 0)
        tela.method_25404(GLFW.GLFW_KEY_SPACE, 0, 0)
        tela.method_25404(GLFW.GLFW_KEY_3, 0, 0)
        tela.method_25404(GLFW.GLFW_KEY_2, 0, 0)
        Jogo.clica("SIM")
        assertEquals(listOf(AcaoHistoria.CONVERSA_OPCAO to "1", AcaoHistoria.CONVERSA_OPCAO to "0"), acoes())
    }

    @Test fun `fecha do servidor fecha sem resposta, Esc do jogador manda CONVERSA_FECHA`() {
        // fecha=true closes without replying, both when no screen is open and when one is. Only a
        // close by the player (Esc) sends CONVERSA_FECHA.
        Jogo.entrega(conversa(fecha = true))
        assertNull(Jogo.mc.field_1755)
        Jogo.entrega(conversa())
        Jogo.entrega(conversa(fecha = true))
        assertNull(Jogo.mc.field_1755)
        assertTrue(Jogo.enviados.isEmpty())
        Jogo.entrega(conversa())
        Jogo.mc.field_1755.method_25404(GLFW.GLFW_KEY_ESCAPE, 0, 0)
        assertNull(Jogo.mc.field_1755)
        assertEquals(listOf(AcaoHistoria.CONVERSA_FECHA to ""), acoes())
    }

    @Test fun `com a entidade no mundo o retrato e o modelo do NPC`() {
        val id = class_2960.method_60655("cobblemon", "professor")
        // Entity id 7 matches the payload's entidade, so the NPC portrait is drawn with the NPC's
        // identifier and the ✪ fallback text is not drawn.
        Jogo.mc.field_1687.addEntity(NPCEntity(7, 0.0, 64.0, 0.0, id, setOf("jaleco")))
        Jogo.entrega(conversa(entidade = 7))
        assertFalse("✪" in Jogo.textos())
        assertEquals(listOf(id), drawnPortraits)
    }

    @Test fun `cores por codigo de secao`() {
        // corDe takes the first colour code (§c → 0xFFFF5555) and corDoNome the last (§9 →
        // 0xFF5555FF). §l is a format code and gives no colour. A trailing § with nothing after
        // it, or only format codes, yields null. visiveis counts A, B and the lone trailing § as 3
        // visible characters. parcial keeps every code and cuts after n visible characters: 0
        // gives "" and a count past the end returns the whole string.
        assertEquals(0xFFFF5555.toInt(), ConversaScreen.corDe("§lNegrito §cvermelho §9azul"))
        assertEquals(0xFF5555FF.toInt(), ConversaScreen.corDoNome("§lNegrito §cvermelho §9azul"))
        assertNull(ConversaScreen.corDe("sem cor §"))
        assertNull(ConversaScreen.corDoNome("§l§o"))
        assertEquals(3, ConversaScreen.visiveis("§cAB§"))
        assertEquals("§cAB§9C", ConversaScreen.parcial("§cAB§9CD", 3))
        assertEquals("", ConversaScreen.parcial("§cAB", 0))
        assertEquals("§cAB", ConversaScreen.parcial("§cAB", 5))
    }
}
