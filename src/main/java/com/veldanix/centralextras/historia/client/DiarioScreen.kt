/*
 * Draws the quest journal as a two-column dialog from a DiarioPayload and turns clicks into a
 * quest-accept request. Each frame, method_25394 maps the mouse into canvas coordinates, draws the
 * panel and both columns, and draws any tooltip last. The left column lists chapters and scrolls
 * through offCap. The right column shows the active quest when dados.missao is non-blank, and
 * otherwise shows up to six available quests. All layout comes from the companion constants and
 * the derived getters, and the click and scroll handlers repeat the same geometry as the drawing
 * code.
 */
package com.veldanix.centralextras.historia.client

import com.veldanix.centralextras.historia.common.AcaoHistoria
import com.veldanix.centralextras.historia.common.DiarioPayload

import kotlin.math.max

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_332
import net.minecraft.class_437

/**
 * Dialogo do diario: capitulos a esquerda e, a direita, a missao atual ou as missoes disponiveis.
 *
 * Tudo e escala virtual via [CanvasTransform] - 664x424.
 */
@Environment(EnvType.CLIENT)
class DiarioScreen(dados: DiarioPayload) : class_437(HistoriaUi.texto("Diario")) {
    /**
     * Mutable so that aplica can swap in a fresh payload while the screen stays open.
     */
    private var dados = dados

    private val tf = CanvasTransform(CANVAS_W, CANVAS_H)
    /**
     * Index of the first chapter shown. It always lies in 0..maxOff().
     */
    private var offCap = 0

    /**
     * Reset to null at the start of every frame and set only when a region is hovered, so a
     * tooltip lasts just one frame.
     */
    private var tooltip: List<Pair<String, Int>>? = null
    private var tooltipX = 0
    private var tooltipY = 0

    fun aplica(novo: DiarioPayload) {
        dados = novo
        // Re-clamps the scroll offset because the new payload may hold fewer chapters. For
        // example, going from 8 chapters to 4 drops maxOff from 3 to 0.
        offCap = offCap.coerceIn(0, maxOff())
    }

    override fun method_25421(): Boolean = false

    override fun method_25420(ctx: class_332, mouseX: Int, mouseY: Int, delta: Float) {}

    override fun method_25394(ctx: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        tf.calcula(field_22789, field_22790)
        // Hit tests use these canvas coordinates, converted with the same localX/localY calls as
        // the input handlers, so hover and click regions line up.
        val mx = tf.localX(mouseX.toDouble()).toInt()
        val my = tf.localY(mouseY.toDouble()).toInt()
        tooltip = null
        super.method_25394(ctx, mouseX, mouseY, delta)
        tf.abre(ctx)

        HistoriaUi.drawPainel(ctx, PAINEL_X, PAINEL_Y, PAINEL_W, PAINEL_H)
        HistoriaUi.drawDecos(ctx, PAINEL_X, PAINEL_Y, PAINEL_W)
        HistoriaUi.drawPlaca(ctx, field_22793, "Diario", CANVAS_W / 2, 31)

        HistoriaUi.drawTexto(ctx, field_22793, "Sua jornada até aqui", gx, 58, HistoriaUi.TEXTO_DIM)
        val chip = "${dados.feitas} de ${dados.totalMissoes} missões"
        HistoriaUi.drawChip(ctx, field_22793, PAINEL_X + PAINEL_W - 15, 54, chip, HistoriaUi.PRATA)

        desenhaCapitulos(ctx, mx, my)
        desenhaMissao(ctx, mx, my)

        // The hint uses the same blank-mission test that desenhaMissao uses to choose its mode.
        val dica = if (dados.missao.isBlank()) "Clique numa missão disponível para começar"
        else "A missão ativa é marcada no mundo por um feixe"
        HistoriaUi.drawTexto(ctx, field_22793, dica, gx, fy + 6, HistoriaUi.TEXTO_DIM)
        HistoriaUi.drawBotao(ctx, field_22793, fecharX, fy, 76, 20, "Fechar", mx, my, HistoriaUi.CINZA)

        // Drawn after both columns so it sits on top, and bounded by the canvas size.
        tooltip?.let { HistoriaUi.drawTooltip(ctx, field_22793, it, tooltipX, tooltipY, CANVAS_W, CANVAS_H, HistoriaUi.ESMERALDA) }
        tf.fecha(ctx)
    }

    // ===== regioes =========================================================

    /** Coluna da esquerda: capitulos, com o progresso de cada um. */
    private fun desenhaCapitulos(ctx: class_332, mx: Int, my: Int) {
        HistoriaUi.drawPalco(ctx, gx, gy, ESQ_W, LISTA_H, HistoriaUi.ESMERALDA)
        HistoriaUi.drawTexto(ctx, field_22793, "Capitulos", gx + 10, gy + 9, HistoriaUi.ESMERALDA)

        val cardW = ESQ_W - 20
        val visiveis = visiveis()
        for (i in 0 until visiveis) {
            // Rows are counted from the scroll offset. The break stops the loop once the list runs
            // out before the visible slots are filled.
            val real = i + offCap
            if (real >= dados.capitulos.size) break
            val cap = dados.capitulos[real]
            val y = linhaY(i)
            val ativo = !cap.trancado && cap.chave == dados.capituloAtual
            // Locked chapters never get a hover highlight.
            val hov = !cap.trancado && mx in gx + 8 until gx + ESQ_W - 8 && my in y until y + LINHA_H - 6
            val accent = when {
                cap.trancado -> HistoriaUi.CINZA
                ativo -> HistoriaUi.AMBAR
                else -> HistoriaUi.PRATA
            }
            HistoriaUi.drawCard(ctx, gx + 10, y, cardW, LINHA_H - 6, hov, accent)

            HistoriaUi.drawTexto(ctx, field_22793,
                HistoriaUi.trunca(field_22793, cap.chave, cardW - 20), gx + 18, y + 8,
                if (cap.trancado) HistoriaUi.CINZA else HistoriaUi.TEXTO2)
            HistoriaUi.drawTexto(ctx, field_22793,
                HistoriaUi.trunca(field_22793, if (cap.trancado) "???" else cap.titulo, cardW - 90), gx + 18, y + 20,
                if (cap.trancado) HistoriaUi.CINZA else HistoriaUi.TEXTO)

            // The total > 0 check keeps feitas / total from dividing by zero.
            if (!cap.trancado && cap.total > 0) {
                val cont = "${cap.feitas}/${cap.total}"
                val cw = HistoriaUi.largura(field_22793, cont)
                // The bar is placed left of the counter text, and its width grows with the text
                // width cw.
                HistoriaUi.drawBarra(ctx, gx + 18 + (cardW - 46 - cw), y + 22,
                    cw + 10, 6, cap.feitas.toFloat() / cap.total, accent)
                HistoriaUi.drawTextoDireita(ctx, field_22793, cont, gx + 10 + cardW - 8, y + 20, HistoriaUi.TEXTO_DIM)
            }
        }

        // The content height is LISTA_H - 34, so the scrollbar stays below the heading and inside
        // the stage.
        HistoriaUi.drawScrollbar(ctx, gx + ESQ_W - 8, gy + 26, LISTA_H - 34, visiveis,
            dados.capitulos.size, offCap, maxOff(), HistoriaUi.ESMERALDA)
    }

    /** Coluna da direita: missao atual (descricao, objetivos, recompensas) ou a lista pra escolher uma. */
    private fun desenhaMissao(ctx: class_332, mx: Int, my: Int) {
        HistoriaUi.drawPalco(ctx, dirX, gy, dirW, LISTA_H, HistoriaUi.AMBAR)

        // A blank mission string switches the column to quest selection.
        if (dados.missao.isBlank()) {
            HistoriaUi.drawTexto(ctx, field_22793, "Missões disponíveis", dirX + 10, gy + 9, HistoriaUi.AMBAR)
            if (dados.disponiveis.isEmpty()) {
                HistoriaUi.drawTexto(ctx, field_22793, "Nenhuma agora - volte depois", dirX + 10, gy + 30, HistoriaUi.TEXTO_DIM)
                return
            }
            // Rows are 40 px apart and 34 tall. Six rows end at y 338, inside the stage's bottom
            // edge at 360. method_25402 repeats this geometry and must stay in step with it.
            dados.disponiveis.take(6).forEachIndexed { i, m ->
                val y = gy + 26 + i * 40
                val hov = mx in dirX + 10 until dirX + dirW - 10 && my in y until y + 34
                HistoriaUi.drawCard(ctx, dirX + 10, y, dirW - 20, 34, hov, HistoriaUi.AMBAR)
                HistoriaUi.drawTexto(ctx, field_22793,
                    HistoriaUi.trunca(field_22793, m.titulo, dirW - 34), dirX + 18, y + 9, HistoriaUi.TEXTO)
                HistoriaUi.drawTexto(ctx, field_22793,
                    HistoriaUi.trunca(field_22793, m.capitulo, dirW - 34), dirX + 18, y + 21, HistoriaUi.TEXTO_DIM)
                if (hov) { tooltip = listOf("Clique para começar" to HistoriaUi.ESMERALDA); tooltipX = mx; tooltipY = my }
            }
            return
        }

        HistoriaUi.drawTexto(ctx, field_22793, "Missão atual", dirX + 10, gy + 9, HistoriaUi.AMBAR)
        HistoriaUi.drawTexto(ctx, field_22793,
            HistoriaUi.trunca(field_22793, dados.missao, dirW - 20), dirX + 10, gy + 28, HistoriaUi.ESMERALDA)

        // From here y is a running cursor: each description line moves it 12 px and each objective
        // 14 px.
        var y = gy + 44
        HistoriaUi.quebra(field_22793, dados.descricao, dirW - 24, 2).forEach { linha ->
            HistoriaUi.drawTexto(ctx, field_22793, linha, dirX + 10, y, HistoriaUi.TEXTO2)
            y += 12
        }

        y += 6
        HistoriaUi.drawTexto(ctx, field_22793, "Objetivos", dirX + 10, y, HistoriaUi.AMBAR)
        y += 18
        for (o in dados.objetivos) {
            val marca = when {
                o.feito -> ">"
                o.atual -> ">"
                else -> "*"
            }
            HistoriaUi.drawTexto(ctx, field_22793, marca, dirX + 14, y,
                if (o.feito) HistoriaUi.VERDE else HistoriaUi.DOURADO)
            // The count appears only for multi-step objectives, so "Colete" with conta 3 and total
            // 5 reads "Colete 3/5".
            val sufixo = if (o.total > 1) " ${o.conta}/${o.total}" else ""
            HistoriaUi.drawTexto(ctx, field_22793, HistoriaUi.trunca(field_22793, o.texto + sufixo, dirW - 40),
                dirX + 26, y, if (o.feito) HistoriaUi.TEXTO_DIM else HistoriaUi.TEXTO)
            y += 14
        }

        // When there are no rewards, the whole section, heading included, is skipped.
        if (dados.premios.isEmpty()) return
        y += 6
        HistoriaUi.drawTexto(ctx, field_22793, "Recompensas", dirX + 10, y, HistoriaUi.AMBAR)
        y += 18
        // At most three rewards are shown, each in a 34 px slot.
        for (p in dados.premios.take(3)) {
            HistoriaUi.drawCard(ctx, dirX + 10, y, dirW - 20, 30, accent = HistoriaUi.AMBAR)
            SpriteHistoria.desenha(ctx, tf, p.especie, p.aspectos, p.icone, dirX + 14, y + 3, 24)
            HistoriaUi.drawTexto(ctx, field_22793,
                HistoriaUi.trunca(field_22793, p.rotulo.string, dirW - 60), dirX + 44, y + 6, HistoriaUi.TEXTO)
            HistoriaUi.drawTexto(ctx, field_22793, p.quantidade, dirX + 44, y + 18, HistoriaUi.AMBAR)
            y += 34
        }
    }

    // ===== interacao =======================================================

    private fun maxOff() = max(0, dados.capitulos.size - visiveis())

    override fun method_25401(mouseX: Double, mouseY: Double, horizontal: Double, vertical: Double): Boolean {
        val mx = tf.localX(mouseX).toInt()
        return when {
            // Only the x range is tested. Subtracting vertical makes a positive wheel value move
            // toward the top. toInt truncates, so a fractional step such as 0.5 moves nothing.
            mx in gx until gx + ESQ_W -> { offCap = (offCap - vertical.toInt()).coerceIn(0, maxOff()); true }
            else -> false
        }
    }

    override fun method_25402(mouseX: Double, mouseY: Double, button: Int): Boolean {
        val mx = tf.localX(mouseX).toInt()
        val my = tf.localY(mouseY).toInt()

        // The close button is checked first, so it works in either column mode.
        if (mx in fecharX until fecharX + 76 && my in fy until fy + 20) {
            HistoriaUi.clique(); method_25419(); return true
        }
        if (dados.missao.isBlank()) {
            // A hit sends ACEITAR with the quest key and then calls method_25419.
            dados.disponiveis.take(6).forEachIndexed { i, m ->
                val y = gy + 26 + i * 40
                if (mx in dirX + 10 until dirX + dirW - 10 && my in y until y + 34) {
                    HistoriaUi.clique()
                    HistoriaRede.envia(AcaoHistoria.ACEITAR, m.chave)
                    method_25419()
                }
            }
            // In selection mode every click is consumed, whether or not it hit a quest.
            return true
        }
        capituloEm(mx, my)
        return super.method_25402(mouseX, mouseY, button)
    }

    /**
     * Returns the payload index of the chapter row under the point, or -1. It uses the same row
     * bounds as the hover test but does not check trancado.
     */
    private fun capituloEm(mx: Int, my: Int): Int {
        if (mx !in gx + 8 until gx + ESQ_W - 8) return -1
        val visiveis = visiveis()
        for (i in 0 until visiveis) {
            val y = linhaY(i)
            if (my in y until y + LINHA_H - 6) {
                val real = i + offCap
                if (real < dados.capitulos.size) return real
            }
        }
        return -1
    }

    /**
     * With gy = 78, row 0 starts at y 104 and row 4 at y 288.
     */
    private fun linhaY(i: Int) = gy + 26 + i * LINHA_H

    /** Linhas de capitulo que cabem na coluna fixa. */
    private fun visiveis(): Int = (LISTA_H - 30) / LINHA_H

    /**
     * With the constants below, gx = 27, gy = 78, dirX = 267, dirW = 370 (so the right column ends
     * at 637), fy = 378 and fecharX = 561.
     */
    private val gx get() = PAINEL_X + 15
    private val gy get() = PAINEL_Y + 40
    private val dirX get() = gx + ESQ_W + 8
    private val dirW get() = CANVAS_W - dirX - gx
    private val fy get() = PAINEL_Y + PAINEL_H - 40
    private val fecharX get() = PAINEL_X + PAINEL_W - 91

    /**
     * All values are in canvas units. The panel spans x 12 to 652 within the 664-wide canvas.
     */
    companion object {
        private const val CANVAS_W = 664
        private const val CANVAS_H = 424
        private const val PAINEL_X = 12
        private const val PAINEL_Y = 38
        private const val PAINEL_W = 640
        private const val PAINEL_H = 380

        private const val ESQ_W = 232
        private const val LISTA_H = 282
        private const val LINHA_H = 46
    }
}
