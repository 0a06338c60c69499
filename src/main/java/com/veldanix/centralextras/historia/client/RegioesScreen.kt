package com.veldanix.centralextras.historia.client

import com.veldanix.centralextras.historia.common.EstadoRegiao
import com.veldanix.centralextras.historia.common.RegiaoHud
import com.veldanix.centralextras.historia.common.RegioesPayload
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1799
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_437

/**
 * Painel de regiões: lista todas as regiões da árvore com o estado de cada uma,
 * para o jogador saber por onde vai e escolher por onde continuar.
 */
@Environment(EnvType.CLIENT)
class RegioesScreen(private var dados: RegioesPayload) : class_437(HistoriaUi.texto("Sagas")) {

    private val tf = CanvasTransform(CANVAS_W, CANVAS_H)
    private var offset = 0
    private var tooltip: List<Pair<String, Int>>? = null
    private var tooltipX = 0
    private var tooltipY = 0

    override fun method_25421() = false
    override fun method_25420(ctx: class_332, mouseX: Int, mouseY: Int, delta: Float) {}

    fun aplica(novo: RegioesPayload) {
        dados = novo
        // Re-clamp when new data arrives so the page stays valid if the list shrinks. With offset
        // 6 and a new list of 5 regions, maxOff is 1, so offset becomes 1.
        offset = offset.coerceIn(0, maxOff())
    }

    // Grade de 2 colunas × 2 linhas (4/página), com ícone à esquerda e texto à direita.
    private fun porPagina() = 4
    /**
     * With 7 regions this is 3; with 4 or fewer it is 0, so no scrolling.
     */
    private fun maxOff() = if (dados.regioes.size <= porPagina()) 0 else dados.regioes.size - porPagina()

    override fun method_25394(ctx: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        tf.calcula(field_22789, field_22790)
        // Mouse coordinates are converted to canvas space after the transform is recalculated for
        // the current window size.
        val mx = tf.localX(mouseX.toDouble()).toInt(); val my = tf.localY(mouseY.toDouble()).toInt()
        // Cleared every frame; a hovered card sets it during drawing, and it is drawn last so it
        // sits above everything.
        tooltip = null
        super.method_25394(ctx, mouseX, mouseY, delta)
        tf.abre(ctx)

        HistoriaUi.drawPainel(ctx, PX, PY, PW, PH)
        HistoriaUi.drawDecos(ctx, PX, PY, PW)
        HistoriaUi.drawPlaca(ctx, field_22793, "Sagas", CANVAS_W / 2, PY - 7)
        HistoriaUi.drawTexto(ctx, field_22793, "Escolha por onde continuar", GX, GY - 20, HistoriaUi.TEXTO_DIM)
        val abertas = dados.regioes.count { it.estado != EstadoRegiao.TRANCADA }
        HistoriaUi.drawChip(ctx, field_22793, PX + PW - 15, GY - 24, "$abertas de ${dados.regioes.size} regiões", HistoriaUi.PRATA)

        for (i in 0 until porPagina()) {
            val idx = i + offset
            if (idx >= dados.regioes.size) break
            val (x, y) = cartaoXY(i)
            desenhaCartao(ctx, dados.regioes[idx], x, y, mx, my)
        }
        // Barra de rolagem vertical ao lado da grade.
        run {
            // The track spans both rows plus the gap: 2 * 132 + 8 = 272.
            val total = dados.regioes.size; val vis = porPagina(); val trk = 2 * CARTAO_H + GAP
            HistoriaUi.drawScrollbar(ctx, PX + PW - 22, GY, trk, vis, total, offset, maxOff(), HistoriaUi.ESMERALDA)
        }

        // Faixa do rodapé: onde o jogador parou, ou a dica de como abrir a próxima região.
        val rodape = if (dados.missaoAtiva.isNotBlank()) "Você parou em: ${dados.missaoAtiva}"
        else "Só dá para abrir a próxima região terminando a anterior"
        // Truncated 130 pixels short of the panel width, leaving room for the close button.
        HistoriaUi.drawTexto(ctx, field_22793, HistoriaUi.trunca(field_22793, rodape, PW - 130), GX, FY + 6, HistoriaUi.TEXTO_DIM)
        HistoriaUi.drawBotao(ctx, field_22793, FX, FY, 76, FH, "Fechar", mx, my, HistoriaUi.CINZA)

        this.tooltip?.let { HistoriaUi.drawTooltip(ctx, field_22793, it, tooltipX, tooltipY, CANVAS_W, CANVAS_H, HistoriaUi.ESMERALDA) }
        tf.fecha(ctx)
    }

    private fun desenhaCartao(ctx: class_332, r: RegiaoHud, x: Int, y: Int, mx: Int, my: Int) {
        val c = cor(r.estado)
        val trancada = r.estado == EstadoRegiao.TRANCADA
        // Hover uses the same clickable rule and hit box as the click handler, so the highlight
        // and tooltip appear only on cards that react to a click.
        val hov = clicavel(r) && mx in x until x + CARTAO_W && my in y until y + CARTAO_H
        HistoriaUi.drawCard(ctx, x, y, CARTAO_W, CARTAO_H, hov, c)
        // Ícone da região.
        if (r.icone.isNotBlank()) SpriteHistoria.desenha(ctx, tf, r.icone, emptyList(), class_1799.field_8037, x + 14, y + CARTAO_H / 2 - 36, 72)

        // Texto à direita do ícone: rótulo + nome em cima; descrição e (para regiões com missões) progresso abaixo — sem sobrepor.
        val tx = x + 98
        HistoriaUi.drawTexto(ctx, field_22793, rotuloCapitulo(r), tx, y + 12, HistoriaUi.TEXTO_DIM)
        HistoriaUi.drawTexto(ctx, field_22793, HistoriaUi.trunca(field_22793, if (trancada) "???" else r.nome, CARTAO_W - 110), tx, y + 25, if (trancada) HistoriaUi.CINZA else HistoriaUi.TEXTO)
        if (!trancada) {
            if (r.sobre.isNotBlank()) HistoriaUi.drawTexto(ctx, field_22793, HistoriaUi.trunca(field_22793, r.sobre, CARTAO_W - 110), tx, y + 43, HistoriaUi.TEXTO_DIM)
            // Teto de nível da próxima missão desta região, com o nível atual do jogador para comparar.
            if (r.levelCap > 0) {
                val teto = "Próx. missão: cap ${r.levelCap}"
                HistoriaUi.drawTexto(ctx, field_22793, teto, tx, y + 57, if (r.estado == EstadoRegiao.NIVEL) HistoriaUi.VERMELHO else HistoriaUi.TEXTO2)
                // The player's level is shown only when positive, and in red when it exceeds the
                // cap.
                if (dados.maiorNivel > 0) {
                    val s = "seu ${dados.maiorNivel}"
                    HistoriaUi.drawTexto(ctx, field_22793, s, tx + HistoriaUi.largura(field_22793, teto) + 10, y + 57,
                        if (dados.maiorNivel > r.levelCap) HistoriaUi.VERMELHO else HistoriaUi.VERDE)
                }
            }
            if (r.total > 0) {
                val cont = "${r.feitas}/${r.total}"
                val cw = HistoriaUi.largura(field_22793, cont)
                // The guard total > 0 above keeps this division defined. The bar shrinks by the
                // counter's width so the two don't overlap.
                HistoriaUi.drawBarra(ctx, tx, y + 74, CARTAO_W - 110 - cw - 6, 6, r.feitas.toFloat() / r.total, c)
                HistoriaUi.drawTextoDireita(ctx, field_22793, cont, x + CARTAO_W - 12, y + 71, HistoriaUi.TEXTO_DIM)
            }
        }
        // Motivo na parte de baixo (sempre visível; na cor do estado quando a região não está aberta).
        HistoriaUi.drawTexto(ctx, field_22793, HistoriaUi.trunca(field_22793, r.motivo, CARTAO_W - 110), tx, y + CARTAO_H - 22, if (r.estado == EstadoRegiao.ABERTA) HistoriaUi.TEXTO2 else c)
        if (hov) tooltip = buildList {
            add((if (r.estado == EstadoRegiao.ANDAMENTO) "Voltar para onde parou" else "Começar aqui") to HistoriaUi.ESMERALDA)
            add("Clique para ver os detalhes" to HistoriaUi.TEXTO_DIM)
            if (r.chave == dados.atual) add("Você já está nesta região" to HistoriaUi.TEXTO_DIM)
        }.also { tooltipX = mx; tooltipY = my }
    }

    /** Rótulo do cartão: capítulos numerados leem "Capítulo N"; demais regiões mostram a chave. */
    private fun rotuloCapitulo(r: RegiaoHud): String {
        // Keeps everything from the first digit on: "capitulo2b" gives "2b". A key without digits
        // yields an empty string and falls back to the raw key.
        val n = r.chave.dropWhile { !it.isDigit() }
        return if (n.isNotBlank() && r.chave.startsWith("capitulo")) "Capítulo $n" else r.chave
    }

    /**
     * Slot 3 is column 1, row 1: x = 27 + 309, y = 78 + 140.
     */
    private fun cartaoXY(i: Int) = Pair(GX + (i % 2) * (CARTAO_W + GAP), GY + (i / 2) * (CARTAO_H + GAP))
    /** Roda o mouse rola a grade (2 colunas × 2 linhas = 4/página; um clique de roda move 1 linha). */
    override fun method_25401(mouseX: Double, mouseY: Double, h: Double, v: Double): Boolean {
        // One wheel notch moves 2 cards, which is one row. A fractional delta below 1, such as
        // 0.5, truncates to 0 and does not scroll.
        offset = (offset - v.toInt() * 2).coerceIn(0, maxOff())
        return true
    }

    /**
     * TRANCADA and NIVEL cards are shown but ignore clicks.
     */
    private fun clicavel(r: RegiaoHud) = r.estado == EstadoRegiao.ABERTA || r.estado == EstadoRegiao.ANDAMENTO

    override fun method_25402(mouseX: Double, mouseY: Double, button: Int): Boolean {
        val mx = tf.localX(mouseX).toInt(); val my = tf.localY(mouseY).toInt()
        // The close button is checked before the cards. Its 76 x FH box matches the one drawn in
        // method_25394.
        if (mx in FX until FX + 76 && my in FY until FY + FH) { HistoriaUi.clique(); method_25419(); return true }
        for (i in 0 until porPagina()) {
            val idx = i + offset
            if (idx >= dados.regioes.size) break
            val r = dados.regioes[idx]
            if (clicavel(r)) {
                val (x, y) = cartaoXY(i)
                if (mx in x until x + CARTAO_W && my in y until y + CARTAO_H) {
                    HistoriaUi.clique(); class_310.method_1551().method_1507(ViagemScreen(r, dados)); return true
                }
            }
        }
        return super.method_25402(mouseX, mouseY, button)
    }

    private fun cor(e: EstadoRegiao) = when (e) {
        EstadoRegiao.ABERTA -> HistoriaUi.ESMERALDA
        EstadoRegiao.ANDAMENTO -> HistoriaUi.AMBAR
        EstadoRegiao.TRANCADA -> HistoriaUi.CINZA
        EstadoRegiao.NIVEL -> HistoriaUi.VERMELHO
    }

    companion object {
        // Dimensões do canvas e do painel.
        private const val CANVAS_W = 664
        private const val CANVAS_H = 424
        private const val PX = 12
        private const val PY = 38
        private const val PW = 640
        private const val PH = 380
        private const val GX = PX + 15
        private const val GY = PY + 40
        // Vão entre os cartões da grade de 2 colunas.
        private const val GAP = 8
        /**
         * (640 - 30 - 8) / 2 = 301 pixels per card.
         */
        private const val CARTAO_W = (PW - 30 - GAP) / 2
        private const val CARTAO_H = 132
        private const val FX = PX + PW - 91
        private const val FY = PY + PH - 40
        private const val FH = 20
    }
}
