/*
 * Tests the diary key. Each test binds the registered binding to J and counts presses through
 * class_304.method_1420. It runs client ticks with method_1574 and checks the actions collected in
 * Jogo.enviados.
 */
package com.veldanix.centralextras.historia

import com.veldanix.centralextras.historia.client.DiarioScreen
import com.veldanix.centralextras.historia.common.AcaoHistoria
import com.veldanix.centralextras.historia.common.AcaoPayload
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper
import net.minecraft.class_304
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.lwjgl.glfw.GLFW

class TeclasTest {
    @BeforeEach fun antes() {
        Jogo.novo()
        // registered gives null if no binding uses this key, which makes this line throw.
        KeyBindingHelper.registered("key.centralextras.diario").method_1422(GLFW.GLFW_KEY_J)
    }

    private fun apertaDuasVezes() { class_304.method_1420(GLFW.GLFW_KEY_J); class_304.method_1420(GLFW.GLFW_KEY_J); Jogo.mc.method_1574() }

    @Test fun `a tecla pede o diario uma vez por tick`() {
        apertaDuasVezes()
        // Two presses queued before one tick still produce a single ABRIR_DIARIO.
        assertEquals(listOf(AcaoPayload(AcaoHistoria.ABRIR_DIARIO, "")), Jogo.enviados)
        Jogo.mc.method_1574()
        // The second tick sends nothing, so the extra press does not carry over.
        assertEquals(1, Jogo.enviados.size)
    }

    @Test fun `com outra tela aberta ou sem jogador a tecla nao pede nada`() {
        Jogo.mc.method_1507(DiarioScreen(diario()))
        apertaDuasVezes()
        Jogo.mc.method_1507(null)
        // The presses made while DiarioScreen was open are not replayed once it closes.
        Jogo.mc.method_1574()
        Jogo.mc.field_1724 = null
        apertaDuasVezes()
        assertTrue(Jogo.enviados.isEmpty())
    }
}
