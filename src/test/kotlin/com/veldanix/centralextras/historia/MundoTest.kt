/*
 * Tests what the world pass draws for the payload built by hud. Each test resets through Jogo.novo
 * and delivers a payload with Jogo.entrega. It then renders one pass from a camera on the x axis
 * and reads the buffers recorded in class_286.DRAWN and the labels recorded in class_327.LABELS.
 */
package com.veldanix.centralextras.historia

import com.veldanix.centralextras.historia.client.HistoriaUi
import com.veldanix.centralextras.historia.common.AlvoHud
import com.veldanix.centralextras.historia.common.MarcadorHistoria
import net.minecraft.class_1297
import net.minecraft.class_243
import net.minecraft.class_286
import net.minecraft.class_2960
import net.minecraft.class_327
import net.minecraft.class_4184
import net.minecraft.class_638
import org.joml.Quaternionf
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

class MundoTest {
    @BeforeEach fun antes() = Jogo.novo()

    /**
     * The camera sits at y 64 and z 0, like the marker, so the distance between them is the gap in
     * x alone.
     */
    private fun olhaDe(x: Double) = Jogo.mc.renderWorld(class_4184(class_243(x, 64.0, 0.0), Quaternionf()))
    /**
     * The 5.0 acts as the radius in the second test: a camera 3 blocks away gets no beam.
     */
    private fun marcador(x: Double) = MarcadorHistoria("minecraft:overworld", x, 64.0, 0.0, 5.0, "Laboratório")
    /**
     * single() fails unless exactly one buffer was drawn; the mean x of its vertices is where the
     * beam stands.
     */
    private fun centroDoFeixe() = class_286.DRAWN.single().vertices().map { it.x() }.average()
    private fun rotulos() = class_327.LABELS.map { it.text() }

    @Test fun `o feixe e a distancia levam ao marcador`() {
        Jogo.entrega(hud(marcador = marcador(100.0)))
        olhaDe(0.0)
        assertEquals(8, class_286.DRAWN.single().vertices().size)
        assertEquals(100.0, centroDoFeixe(), 0.01)
        assertEquals(listOf("LABORATÓRIO", "100 BLOCOS"), rotulos())
    }

    @Test fun `sem feixe dentro do raio ou em outra dimensao`() {
        Jogo.entrega(hud(marcador = marcador(100.0)))
        // From x 97 the marker is 3 blocks away, inside its radius. The next pass is in the
        // nether. Both passes must draw nothing, because the lists are checked only once, at the
        // end.
        olhaDe(97.0)
        Jogo.mc.field_1687 = class_638(class_2960.method_60655("minecraft", "the_nether"))
        olhaDe(0.0)
        assertTrue(class_286.DRAWN.isEmpty())
        assertTrue(class_327.LABELS.isEmpty())
    }

    @Test fun `longe demais o feixe para no alcance e o rotulo diz a distancia real`() {
        Jogo.entrega(hud(marcador = marcador(1000.0)))
        olhaDe(0.0)
        // A marker at x 1000 gets a beam centred at 12 * 16 * 3 = 576, yet the label keeps the
        // true 1000.
        assertEquals(12 * 16 * 3.0, centroDoFeixe(), 0.01)
        assertEquals("1000 BLOCOS", rotulos()[1])
    }

    @Test fun `os alvos ganham rotulo com tentativa, papel, mega e cor pelas derrotas`() {
        // Only ids 5 and 6 have entities. Target 7 gets no labels, so four strings are expected.
        Jogo.mc.field_1687.addEntity(class_1297(5, 10.0, 64.0, 10.0, 2f))
        Jogo.mc.field_1687.addEntity(class_1297(6, 20.0, 64.0, 10.0, 2f))
        Jogo.entrega(hud(alvos = listOf(AlvoHud(5, "Recruta", "Rival", 0, true, 1), AlvoHud(6, "Chefe", "Líder", 0, false, 2),
            AlvoHud(7, "Ausente", "Rival", 0, false, 0))))
        olhaDe(0.0)
        // Each present target gets a name line, then a detail line. The last AlvoHud value plus
        // one gives the attempt (1 gives 2A, 2 gives 3A). Only the target built with true adds
        // PODE MEGA.
        assertEquals(listOf("RECRUTA", "2A TENTATIVA - RIVAL - PODE MEGA", "CHEFE", "3A TENTATIVA - LÍDER"), rotulos())
        assertEquals(HistoriaUi.AMBAR, class_327.LABELS[0].color())
        assertEquals(HistoriaUi.VERMELHO, class_327.LABELS[2].color())
    }
}
