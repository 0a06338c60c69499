/*
 * Shows a mission-completion summary from a ConclusaoPayload on a fixed 664×424 logical canvas,
 * which CanvasTransform scales down and centers in the window. Each render recomputes the
 * transform and maps the mouse into canvas coordinates. It then draws the panel, header, both
 * stages and the Continue button between abre and fecha. Clicks reuse the transform left by the
 * last render to hit-test that button. Lists are capped at 6 steps, 6 team members and 4 prizes,
 * so the content stays inside the 282-pixel-tall stages.
 */
package com.veldanix.centralextras.historia.client

import com.veldanix.centralextras.historia.common.ConclusaoPayload

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1799
import net.minecraft.class_332
import net.minecraft.class_437

/**
 * Tela de conclusão de missão: o que aconteceu, o time, os prêmios recebidos e o que
 * vem a seguir, com uma nota de que já está tudo com o jogador.
 */
@Environment(EnvType.CLIENT)
class ConclusaoScreen(private val dados: ConclusaoPayload) : class_437(HistoriaUi.texto("Missão concluída")) {

    private val tf = CanvasTransform(CANVAS_W, CANVAS_H)

    /**
     * These getters derive the layout from the constants: gx=27, gy=78, dirX=331, dirW=306, fy=378
     * and botaoX=541, so the 96-pixel button ends 15 px inside the panel's right edge.
     */
    private val gx get() = PAINEL_X + 15
    private val gy get() = PAINEL_Y + 40
    private val dirX get() = gx + ESQ_W + 8
    private val dirW get() = PAINEL_W - 30 - ESQ_W - 8
    private val fy get() = PAINEL_Y + PAINEL_H - 40
    private val botaoX get() = PAINEL_X + PAINEL_W - 15 - 96

    override fun method_25421() = false

    override fun method_25420(ctx: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        // Sem escurecimento do mundo.
    }

    override fun method_25394(ctx: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        // The transform is recomputed every frame so window resizes take effect, and the mouse
        // conversion must follow it. Example: a 332×212 window gives escala 0.5 with zero offsets,
        // so mouse (166,106) maps to canvas (332,212).
        tf.calcula(field_22789, field_22790)
        val mx = tf.localX(mouseX.toDouble()).toInt()
        val my = tf.localY(mouseY.toDouble()).toInt()
        // The superclass render runs before abre, so it draws in window coordinates, not canvas
        // ones.
        super.method_25394(ctx, mouseX, mouseY, delta)
        tf.abre(ctx)

        HistoriaUi.drawPainel(ctx, PAINEL_X, PAINEL_Y, PAINEL_W, PAINEL_H)
        HistoriaUi.drawDecos(ctx, PAINEL_X, PAINEL_Y, PAINEL_W)
        HistoriaUi.drawPlaca(ctx, field_22793, "Missão concluída", CANVAS_W / 2, PAINEL_Y - 7)

        HistoriaUi.drawTexto(
            ctx, field_22793,
            HistoriaUi.trunca(field_22793, "${dados.capitulo} - ${dados.titulo}", ESQ_W),
            gx, PAINEL_Y + 20, HistoriaUi.TEXTO_DIM
        )
        // The progress chip is skipped when the chapter total is zero or negative; it is anchored
        // at x=637, the panel's right edge minus 15.
        if (dados.totalNoCapitulo > 0) {
            HistoriaUi.drawChip(
                ctx, field_22793, PAINEL_X + PAINEL_W - 15, PAINEL_Y + 16,
                "${dados.feitasNoCapitulo} de ${dados.totalNoCapitulo} no capítulo",
                HistoriaUi.PRATA
            )
        }

        desenhaEsquerda(ctx)
        desenhaDireita(ctx)

        // Só o botão Continuar, na direita.
        HistoriaUi.drawTexto(
            ctx, field_22793, "Já está tudo com você - não há o que resgatar",
            gx, fy + 6, HistoriaUi.TEXTO_DIM
        )
        HistoriaUi.drawBotao(ctx, field_22793, botaoX, fy, 96, 20, "Continuar", mx, my, HistoriaUi.VERDE)

        tf.fecha(ctx)
    }

    /** Palco da esquerda: o resumo, depois o time. */
    private fun desenhaEsquerda(ctx: class_332) {
        HistoriaUi.drawPalco(ctx, gx, gy, ESQ_W, CORPO_H, HistoriaUi.ESMERALDA)
        HistoriaUi.drawTexto(ctx, field_22793, "O que aconteceu", gx + 10, gy + 9, HistoriaUi.ESMERALDA)

        // Os passos começam logo abaixo do título.
        var y = gy + 28
        // At most six steps are drawn, 14 px apart from y=106, so with six steps y ends at 190.
        dados.passos.take(6).forEach { passo ->
            HistoriaUi.drawTexto(ctx, field_22793, ">", gx + 14, y, HistoriaUi.VERDE)
            HistoriaUi.drawTexto(ctx, field_22793, HistoriaUi.trunca(field_22793, passo, ESQ_W - 40), gx + 28, y, HistoriaUi.TEXTO2)
            y += 14
        }

        // With an empty team nothing else is drawn on this stage.
        if (dados.time.isEmpty()) return
        y += 10
        HistoriaUi.drawTexto(ctx, field_22793, "O time dele", gx + 10, y, HistoriaUi.AMBAR)
        y += 16
        // Cards are 84 px wide ((296−44)/3), three per row at x=41, 133 and 225, with rows 66 px
        // apart; with six steps and six members the second row ends at y=344, inside the stage
        // bottom at 360.
        dados.time.take(6).forEachIndexed { i, p ->
            val bx = gx + 14 + (i % 3) * ((ESQ_W - 44) / 3 + 8)
            val by = y + (i / 3) * 66
            HistoriaUi.drawCard(ctx, bx, by, (ESQ_W - 44) / 3, 62, accent = HistoriaUi.PRATA)
            SpriteHistoria.desenha(ctx, tf, p.especie, p.aspectos, class_1799.field_8037, bx + 22, by + 4, 40)
            HistoriaUi.drawTextoCentrado(ctx, field_22793, "LV ${p.nivel}", bx + ((ESQ_W - 44) / 3) / 2, by + 48, HistoriaUi.TEXTO_DIM)
        }
    }

    /** Palco da direita: as recompensas e, abaixo, o que vem a seguir. */
    private fun desenhaDireita(ctx: class_332) {
        HistoriaUi.drawPalco(ctx, dirX, gy, dirW, CORPO_H, HistoriaUi.AMBAR)
        HistoriaUi.drawTexto(ctx, field_22793, "Você recebeu", dirX + 10, gy + 9, HistoriaUi.AMBAR)

        var y = gy + 28
        // Four prize cards 44 px apart from y=106 leave y at 282. A non-blank next step then gets
        // a box from 290 to 330, still inside the stage.
        dados.premios.take(4).forEach { p ->
            HistoriaUi.drawCard(ctx, dirX + 10, y, dirW - 20, 40, accent = HistoriaUi.AMBAR)
            SpriteHistoria.desenha(ctx, tf, p.especie, p.aspectos, p.icone, dirX + 14, y + 4, 32)
            HistoriaUi.drawTexto(ctx, field_22793, HistoriaUi.trunca(field_22793, p.rotulo.string, dirW - 70), dirX + 50, y + 10, HistoriaUi.TEXTO)
            HistoriaUi.drawTexto(ctx, field_22793, p.quantidade, dirX + 50, y + 23, HistoriaUi.AMBAR)
            y += 44
        }

        // O próximo passo vem logo abaixo, no próprio palco.
        if (dados.proxima.isBlank()) return
        y += 8
        HistoriaUi.redondo(ctx, dirX + 10, y, dirW - 20, 40, HistoriaUi.c(11, 33, 25, 224))
        // OR-ing 0xF0000000 sets the top four bits of the color for the 2-pixel strip across the
        // top of the box.
        HistoriaUi.redondo(ctx, dirX + 10, y, dirW - 20, 2, HistoriaUi.ESMERALDA or 0xF0000000.toInt())
        HistoriaUi.drawTexto(ctx, field_22793, "A seguir", dirX + 18, y + 7, HistoriaUi.ESMERALDA)
        HistoriaUi.drawTexto(ctx, field_22793, HistoriaUi.trunca(field_22793, dados.proxima, dirW - 36), dirX + 18, y + 21, HistoriaUi.TEXTO)
    }

    /**
     * The hit test relies on the transform from the most recent render. Its half-open ranges match
     * the 96×20 button drawn at (botaoX, fy). Clicks elsewhere go to the superclass.
     */
    override fun method_25402(mouseX: Double, mouseY: Double, button: Int): Boolean {
        val mx = tf.localX(mouseX).toInt()
        val my = tf.localY(mouseY).toInt()
        if (mx in botaoX until botaoX + 96 && my in fy until fy + 20) {
            HistoriaUi.clique()
            method_25419()
            return true
        }
        return super.method_25402(mouseX, mouseY, button)
    }

    /**
     * PAINEL_W and PAINEL_H come to 640 and 380, leaving 12 px at each side and 6 px at the
     * bottom. The 38 px above the panel hold the title plate drawn at y=31.
     */
    companion object {
        private const val CANVAS_W = 664
        private const val CANVAS_H = 424
        private const val PAINEL_X = 12
        private const val PAINEL_Y = 38
        private const val PAINEL_W = CANVAS_W - PAINEL_X * 2
        private const val PAINEL_H = CANVAS_H - PAINEL_Y - 6
        private const val ESQ_W = 296
        private const val CORPO_H = 282
    }
}
