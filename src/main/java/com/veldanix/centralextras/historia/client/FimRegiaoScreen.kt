/*
 * Draws a "region complete" summary on a fixed 664×424 canvas and closes itself when Continuar is
 * clicked. Each frame, the render method scales the canvas to the window through CanvasTransform.
 * It then draws the panel, the stat cards, the defeated rivals, the next-region notice and a
 * footer row holding the button. The click handler maps the mouse through the same transform and
 * tests it against the same button bounds. Because of this, a click is checked against whatever
 * scale the most recent frame computed.
 */
package com.veldanix.centralextras.historia.client

import com.veldanix.centralextras.historia.common.FimRegiaoPayload
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1799
import net.minecraft.class_332
import net.minecraft.class_437

/**
 * Tela da regiao concluida: missoes feitas, rivais que ficaram pelo caminho,
 * o nivel resetado e o gancho para a proxima regiao. So existe o botao
 * Continuar.
 *
 * Os Pokemon dos rivais entram como sprite em vez de icone.
 */
@Environment(EnvType.CLIENT)
class FimRegiaoScreen(
    private val dados: FimRegiaoPayload,
) : class_437(HistoriaUi.texto("Região completa")) {

    private val tf = CanvasTransform(CANVAS_W, CANVAS_H)
    private val abertoEm = System.currentTimeMillis()
    override fun method_25421(): Boolean = false
    override fun method_25420(ctx: class_332, mouseX: Int, mouseY: Int, delta: Float) {}

    override fun method_25394(ctx: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        // The transform is recomputed every frame, so resizing the window takes effect at once.
        // The mouse is converted to canvas units afterwards, which lets the hover test in
        // drawBotao compare it with canvas positions.
        tf.calcula(field_22789, field_22790)
        val mx = tf.localX(mouseX.toDouble()).toInt()
        val my = tf.localY(mouseY.toDouble()).toInt()
        super.method_25394(ctx, mouseX, mouseY, delta)

        tf.abre(ctx)
        HistoriaUi.drawPainel(ctx, PAINEL_X, PAINEL_Y, PAINEL_W, PAINEL_H)
        HistoriaUi.drawDecos(ctx, PAINEL_X, PAINEL_Y, PAINEL_W)

        HistoriaUi.drawPlaca(ctx, field_22793, "Região completa", CANVAS_W / 2, PAINEL_Y - 7)
        HistoriaUi.drawTextoCentrado(ctx, field_22793, dados.regiao, CANVAS_W / 2, 60, HistoriaUi.AMBAR)

        desenhaNumeros(ctx)
        desenhaRivais(ctx)
        desenhaGancho(ctx)

        // The note and the button share the footer row at fy. The note sits at the left margin and
        // the button sits flush right at botaoX.
        HistoriaUi.drawTexto(
            ctx, field_22793,
            "Tudo o que você ganhou pelo caminho já está com você",
            gx, fy + 6, HistoriaUi.TEXTO_DIM,
        )

        HistoriaUi.drawBotao(
            ctx, field_22793, botaoX, fy, 96, FY_H,
            "Continuar", mx, my, HistoriaUi.VERDE,
        )
        tf.fecha(ctx)
    }

    /**
     * Os numeros da regiao: missoes, rivais e, se houve reset, o nivel.
     */
    private fun desenhaNumeros(ctx: class_332) {
        // The missions card is always added, so the list holds one to three cards and the width
        // division below never divides by zero.
        val cards = buildList {
            add(Triple(dados.missoes.toString(), "missoes", HistoriaUi.ESMERALDA))
            if (dados.rivais.isNotEmpty())
                add(Triple(dados.rivais.size.toString(), "rivais", HistoriaUi.PRATA))
            if (dados.nivelResetado > 0)
                add(Triple("Lv ${dados.nivelResetado}", "seu nível", HistoriaUi.VERMELHO))
        }
        // The cards split the panel's inner width minus 8 px gaps. With three cards this gives
        // (640 − 30 − 16) / 3 = 198 px each; a single card gets 610 px.
        val larg = (PAINEL_W - 30 - (cards.size - 1) * 8) / cards.size
        cards.forEachIndexed { i, (valor, rotulo, cor) ->
            val x = gx + i * (larg + 8)
            HistoriaUi.drawCard(ctx, x, gy, larg, CARD_H, false, cor)
            HistoriaUi.drawTextoCentrado(ctx, field_22793, valor, x + larg / 2, gy + 14, cor)
            HistoriaUi.drawTextoCentrado(ctx, field_22793, rotulo, x + larg / 2, gy + 32, HistoriaUi.TEXTO_DIM)
        }
        if (dados.nivelResetado > 0) {
            HistoriaUi.drawTexto(
                ctx, field_22793,
                "Seu nível voltou a 1: a próxima região começa do zero.",
                gx, gy + CARD_H + 8, HistoriaUi.VERMELHO,
            )
        }
    }

    private fun desenhaRivais(ctx: class_332) {
        if (dados.rivais.isEmpty()) return
        // The rival stage starts 26 px below the cards: 82 + 52 + 26 = 160.
        val y = gy + CARD_H + 26
        HistoriaUi.drawPalco(ctx, gx, y, PAINEL_W - 30, 108, HistoriaUi.PRATA)
        HistoriaUi.drawTexto(
            ctx, field_22793, "Quem ficou pelo caminho", gx + 10, y + 9, HistoriaUi.PRATA,
        )
        // At most six rivals are shown, placed 98 px apart. The sixth box ends at gx + 14 + 5·98 +
        // 90 = gx + 594, inside the 610 px stage.
        dados.rivais.take(6).forEachIndexed { i, p ->
            val bx = gx + 14 + i * 98
            HistoriaUi.drawCard(ctx, bx, y + 26, 90, 68, false, HistoriaUi.PRATA)
            SpriteHistoria.desenha(ctx, tf, p.especie, p.aspectos, class_1799.field_8037, bx + 25, y + 30, 40)
            HistoriaUi.drawTextoCentrado(ctx, field_22793, "LV ${p.nivel}", bx + 45, y + 80, HistoriaUi.TEXTO_DIM)
        }
    }

    private fun desenhaGancho(ctx: class_332) {
        // The hook sits at a fixed 82 + 52 + 144 = 278, whether or not the rival stage was drawn.
        // That leaves it 10 px below the stage's bottom at 268.
        val y = gy + CARD_H + 144
        val w = PAINEL_W - 30
        // A blank next-region name is treated as the end of the story, and only the closing
        // message is drawn.
        if (dados.proximaRegiao.isBlank()) {
            HistoriaUi.redondo(ctx, gx, y, w, 44, HistoriaUi.c(0x0B, 0x21, 0x19, 224))
            // OR-ing with 0xF0000000 sets the top four alpha bits, so the 2 px accent line is
            // drawn nearly opaque whatever alpha the colour constant carries.
            HistoriaUi.redondo(ctx, gx, y, w, 2, HistoriaUi.AMBAR or 0xF0000000.toInt())
            HistoriaUi.drawTexto(
                ctx, field_22793, "Você chegou ao fim da história", gx + 12, y + 8, HistoriaUi.AMBAR,
            )
            HistoriaUi.drawTexto(
                ctx, field_22793, "Novas regiões chegam nas proximas atualizações.",
                gx + 12, y + 22, HistoriaUi.TEXTO2,
            )
            return
        }
        HistoriaUi.redondo(ctx, gx, y, w, 44, HistoriaUi.c(0x0B, 0x21, 0x19, 224))
        HistoriaUi.redondo(ctx, gx, y, w, 2, HistoriaUi.ESMERALDA or 0xF0000000.toInt())
        HistoriaUi.drawTexto(
            ctx, field_22793, "A próxima região abriu", gx + 12, y + 8, HistoriaUi.ESMERALDA,
        )
        HistoriaUi.drawTexto(ctx, field_22793, dados.proximaRegiao, gx + 12, y + 21, HistoriaUi.TEXTO)
        HistoriaUi.drawTextoDireita(
            ctx, field_22793, "Fale com o NPC para entrar", gx + w - 12, y + 21, HistoriaUi.TEXTO_DIM,
        )
    }

    override fun method_25402(mouseX: Double, mouseY: Double, button: Int): Boolean {
        val mx = tf.localX(mouseX).toInt(); val my = tf.localY(mouseY).toInt()
        // The half-open ranges match the 96 × FY_H rectangle that the render method draws at
        // botaoX and fy.
        if (mx in botaoX until botaoX + 96 && my in fy until fy + FY_H) {
            HistoriaUi.clique(); method_25419(); return true
        }
        return super.method_25402(mouseX, mouseY, button)
    }

    companion object {
        private val CANVAS_W = 664
        private val CANVAS_H = 424
        private val PAINEL_X = 12
        private val PAINEL_Y = 38
        private val PAINEL_W = CANVAS_W - PAINEL_X * 2
        private val PAINEL_H = CANVAS_H - PAINEL_Y - 6
    }

    // Esc so fecha depois de meio segundo aberta, para nao fechar logo ao abrir.
    override fun method_25422() = System.currentTimeMillis() - abertoEm > 500

    /**
     * These getters derive layout from the companion constants, giving gx = 27 and gy = 82.
     */
    private val gx get() = PAINEL_X + 15
    private val gy get() = PAINEL_Y + 44
    private val CARD_H = 52
    private val FY_H = 20
    /**
     * fy = 38 + 380 − 20 − 20 = 378, and botaoX = 12 + 640 − 96 − 15 = 541, which places the
     * button 15 px from the panel's right edge.
     */
    private val fy get() = PAINEL_Y + PAINEL_H - FY_H - 20
    private val botaoX get() = PAINEL_X + PAINEL_W - 96 - 15
}
