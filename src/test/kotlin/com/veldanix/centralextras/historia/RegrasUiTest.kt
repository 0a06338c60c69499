/*
 * Tests HistoriaUi's text rules (uppercasing, truncating and wrapping by width, measured with tr)
 * and how CanvasTransform fits a fixed canvas into a window and maps the mouse back.
 */
package com.veldanix.centralextras.historia

import com.veldanix.centralextras.historia.client.CanvasTransform
import com.veldanix.centralextras.historia.client.HistoriaUi
import net.minecraft.class_327
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class RegrasUiTest {
    private val tr = class_327()

    @Test fun `maiusculo tira acentos que a fonte nao tem, troca simbolos e some com o resto`() {
        // á keeps its accent, ü loses it, the long dash becomes - and ★ becomes *.
        assertEquals("OLÁ-MUNDO * UBER", HistoriaUi.maiusculo("olá—mundo ★ über"))
        // € is dropped, then the edges are trimmed and the leftover double space shrinks to one.
        assertEquals("A B", HistoriaUi.maiusculo(" a € b "))
    }

    @Test fun `trunca e quebra pela largura`() {
        assertEquals("abcd..", HistoriaUi.trunca(tr, "abcdefghij", 36))
        assertEquals("abc", HistoriaUi.trunca(tr, "abc", 36))
        // At 6 wide not even the dots fit, so the result is empty.
        assertEquals("", HistoriaUi.trunca(tr, "abc", 6))
        assertEquals(listOf("um dois", "tres"), HistoriaUi.quebra(tr, "um dois tres quatro", 60, 2))
        assertEquals(listOf("palavralonguissima"), HistoriaUi.quebra(tr, "palavralonguissima", 30, 2))
    }

    @Test fun `o canvas cabe na janela sem ampliar e o mouse volta ao espaco do canvas`() {
        val tf = CanvasTransform(664, 424)
        tf.calcula(332, 424)
        // 664x424 in a 332x424 window scales by min(332/664, 424/424) = 0.5, leaving 212 spare
        // rows split as offY 106.
        assertEquals(listOf(0.5, 0.0, 106.0), listOf(tf.escala, tf.offX, tf.offY))
        // localX undoes this: (166 - 0) / 0.5 = 332.
        assertEquals(332.0, tf.localX(166.0)); assertEquals(0.0, tf.localY(106.0))
        tf.calcula(1000, 500)
        // A 1000x500 window would allow about 1.18, but the scale stops at 1.0 and centres with
        // (1000-664)/2 = 168 and (500-424)/2 = 38.
        assertEquals(listOf(1.0, 168.0, 38.0), listOf(tf.escala, tf.offX, tf.offY))
    }
}
