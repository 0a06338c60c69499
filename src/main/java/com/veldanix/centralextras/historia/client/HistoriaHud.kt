package com.veldanix.centralextras.historia.client

import com.veldanix.centralextras.historia.common.ObjetivoHud

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback
import net.minecraft.class_1799
import net.minecraft.class_310
import net.minecraft.class_327
import net.minecraft.class_332

/**
 * HUD da história, em duas camadas:
 *
 * TRACKER ─ painel vertical na borda direita com a missão em curso, os objetivos, o level cap e o
 *   time do rival.
 *
 * MEGA ─ aviso momentâneo no alto da tela quando um treinador mega-evolui ou perde a mega.
 *
 * Nada aparece sem mundo/jogador, com a GUI escondida (F1), com a tela de debug, com a lista de
 * jogadores aberta ou durante a tela de conversa.
 */
@Environment(EnvType.CLIENT)
object HistoriaHud {

    // Coordenadas do CANVAS BASE ─ 664×424. Vide CanvasTransform.
    private const val CANVAS_W = 664
    private const val CANVAS_H = 424

    // TRACKER em coordenada lógica, antes da escala do canvas.
    private const val LARGURA   = 208                // largura do painel
    private const val MARGEM    = 12                 // margem em volta do palco
    private const val LINHA     = 11                 // passo entre linhas de texto
    private const val PAD       = MARGEM - 1         // texto começa dentro do palco
    private const val TOPO      = 7                  // rótulo do capítulo
    private const val CHIP      = 16                 // altura do chip de missão
    private const val RIVAL_H   = 22                 // altura do mini-bloco dos sprites do rival
    private const val MAX_OBJETIVOS = 5
    // Ancoragem vertical relativa à altura da tela: o centro do painel fica em CENTRO_REL, e o
    // topo nunca sobe acima de TOPO_MIN_REL.
    private const val CENTRO_REL  = 0.47f
    private const val TOPO_MIN_REL = 0.33f

    // Canvas base; dá a escala usada pelo tracker.
    private val canvas = CanvasTransform(CANVAS_W, CANVAS_H)

    // Transform dos sprites do rival, fixado por frame com a escala e a posição do painel.
    private val tfHud = CanvasTransform(1, 1)

    fun registra() {
        HudRenderCallback.EVENT.register { ctx, _ -> render(ctx) }
    }

    private fun visivel(): Boolean {
        val mc = class_310.method_1551()
        if (mc.field_1687 == null || mc.field_1724 == null) return false
        if (mc.field_1690.field_1842) return false                       // F1
        if (mc.method_53526().method_53536()) return false
        if (mc.field_1690.field_1907.method_1434()) return false         // lista de jogadores
        if (mc.field_1755 is ConversaScreen) return false
        return true
    }

    private fun render(ctx: class_332) {
        if (!visivel()) return
        val mc = class_310.method_1551()
        val larg = mc.method_22683().method_4486()
        val alt  = mc.method_22683().method_4502()

        // O tracker só aparece durante uma missão; o aviso de mega é independente dele.
        if (HistoriaClientData.emMissao()) desenhaTracker(ctx, larg, alt)
        // Drawn after the tracker so the notice lies on top of it.
        desenhaMega(ctx, larg, alt)
    }

    // ═══════════════════════════════════════════════════════════════════════════════════
    // TRACKER ─ a bancada de objetivos. Só existe durante uma missão em curso.
    // ═══════════════════════════════════════════════════════════════════════════════════

    private fun desenhaTracker(ctx: class_332, larg: Int, alt: Int) {
        val mc = class_310.method_1551()
        val tr: class_327 = mc.field_1772

        val objetivos = HistoriaClientData.objetivos()
        if (objetivos.isEmpty()) return           // sem objetivos, não tem o que mostrar

        val teto = HistoriaClientData.levelCap()
        val meu = HistoriaClientData.maiorNivel()
        val rival = HistoriaClientData.timeDoRival()
        val reprova = HistoriaClientData.reprovadoNoTeto()

        // ── altura total do painel ──
        val util = LARGURA - PAD * 2
        val titulo = HistoriaUi.quebra(tr, HistoriaClientData.missao(), util, 2)
        val lista = objetivos.take(MAX_OBJETIVOS)
        // Objectives beyond MAX_OBJETIVOS are only counted and shown as a single "+N" line.
        val sobra = objetivos.size - lista.size
        val linhasDe = lista.map { HistoriaUi.quebra(tr, it.texto, util - 11, 2) }   // -11 = recuo do marcador
        val comBarra = lista.any { it.atual && it.total > 1 }

        // The header height mirrors the drawing steps: TOPO before the label, CHIP + 3 after it,
        // the title lines, then 5.
        var altura = TOPO + CHIP + 3 + titulo.size * LINHA + 5
        for (k in lista.indices) {
            val o = lista[k]
            // Must stay in step with alturaDoBloco plus the 2px gap the drawing loop adds. When
            // the current objective has total > 1, comBarra is true, so both add the 8px bar.
            // Example: a one-line current objective with total 3 takes 11 + 5 + 8 + 5 = 29, plus 2
            // = 31.
            altura += linhasDe[k].size * LINHA + (if (o.atual) 5 + (if (comBarra && o.total > 1) 8 else 0) + 5 else 0)
            altura += 2
        }
        if (sobra > 0) altura += LINHA
        // 6 covers the 2px gap and the 4px step past the divider, matching the CAP drawing below.
        if (teto > 0) altura += 6 + LINHA
        // RIVAL_H plus the 2px gap drawn before the rival block.
        if (rival.isNotEmpty()) altura += RIVAL_H + 2
        // Bottom padding equal to the top.
        altura += TOPO

        // ── escala do canvas; o painel encosta na direita e centra em CENTRO_REL sem subir de
        //    TOPO_MIN_REL ──
        canvas.calcula(larg, alt)
        val e = canvas.escala
        // The panel is right-anchored: the scaled panel width plus one scaled margin in from the
        // screen's right edge.
        val px = larg - (LARGURA + MARGEM) * e
        // The panel is centred at 47% of the screen height, but its top never rises above 33%.
        // Example: alt 480, altura 200 and e 1 give 225.6 - 100 = 125.6 against a floor of 158.4,
        // so the top sits at 158.4.
        val py = maxOf(alt * TOPO_MIN_REL.toDouble(), alt * CENTRO_REL.toDouble() - altura * e / 2.0)
        // tfHud goes to SpriteHistoria.desenha below, so it is fixed with the same scale and
        // origin that are pushed onto the matrix.
        tfHud.fixa(e, px, py)

        // Every path from here must reach the pop at the end. The empty-objectives return happens
        // before this push.
        ctx.method_51448().method_22903()
        ctx.method_51448().method_22904(px, py, 0.0)
        ctx.method_51448().method_22905(e.toFloat(), e.toFloat(), 1f)

        // ── o palco ──
        HistoriaUi.drawPalco(ctx, 0, 0, LARGURA, altura)

        var y = TOPO
        // ── o rótulo do capítulo + a contagem da missão (N/TOTAL) ──
        HistoriaUi.drawTexto(ctx, tr, HistoriaClientData.capitulo(), PAD, y + 4, HistoriaUi.CIANO)
        val n = HistoriaClientData.numeroDaMissao()
        val tot = HistoriaClientData.totalDeMissoes()
        // The N/TOT chip appears only when both counts are positive.
        if (n > 0 && tot > 0)
            HistoriaUi.drawChip(ctx, tr, LARGURA - PAD, y, "$n/$tot", HistoriaUi.TEXTO_DIM)
        y += CHIP + 3

        // ── o título da missão, em até duas linhas ──
        for (linha in titulo) { HistoriaUi.drawTexto(ctx, tr, linha, PAD, y, HistoriaUi.DOURADO); y += LINHA }
        y += 5

        // ── os objetivos: feito > verde · atual >, vidro + rail dourado + barra de progresso ·
        //    pendente * cinza. Só o ATUAL ganha a barra ──
        for ((k, o) in lista.withIndex()) {
            val h = alturaDoBloco(lista, linhasDe, k)
            // Done and current share the marker and differ only by colour. Done is checked first,
            // so it wins if both flags are set.
            val marca = when {
                o.feito  -> ">"
                o.atual  -> ">"
                else     -> "*"
            }
            val corMarca = when {
                o.feito  -> HistoriaUi.VERDE
                o.atual  -> HistoriaUi.DOURADO
                else     -> HistoriaUi.CINZA
            }
            val corTexto = when {
                o.feito  -> HistoriaUi.TEXTO_DIM
                o.atual  -> HistoriaUi.TEXTO
                else     -> HistoriaUi.TEXTO2
            }
            var ty = y
            // The 5px top pad added here is part of h from alturaDoBloco.
            if (o.atual) {
                // bloco ativo: vidro discreto + faixa dourada na borda esquerda
                HistoriaUi.drawVidro(ctx, MARGEM - 4, y, LARGURA - MARGEM * 2 + 8, h, HistoriaUi.c(22, 40, 33, 0xF2))
                ctx.method_25294(MARGEM - 4, y, MARGEM - 2, y + h, HistoriaUi.DOURADO)   // rail, 2px
                ty += 5
            }
            HistoriaUi.drawTexto(ctx, tr, marca, PAD + 2, ty, corMarca)
            for ((li, linha) in linhasDe[k].withIndex()) {
                HistoriaUi.drawTexto(ctx, tr, linha, PAD + 13, ty + li * LINHA, corTexto)
            }
            if (o.atual && o.total > 1) {
                // barra de progresso abaixo do texto, com a contagem à direita
                val by = ty + linhasDe[k].size * LINHA + 1
                val txt = "${o.conta}/${o.total}"
                val w = HistoriaUi.largura(tr, txt)
                // The bar width leaves room for the 13px indent, the count text and a 6px gap.
                // total > 1 here, so the fraction never divides by zero.
                HistoriaUi.drawBarra(ctx, PAD + 13, by, util - 13 - w - 6, 5, o.conta.toFloat() / o.total, HistoriaUi.ESMERALDA)
                HistoriaUi.drawTextoDireita(ctx, tr, txt, LARGURA - MARGEM - 1, by - 2, HistoriaUi.DOURADO)
            }
            y += h + 2
        }
        if (sobra > 0) {
            HistoriaUi.drawTexto(ctx, tr, "+$sobra objetivo(s)", PAD + 13, y, HistoriaUi.TEXTO_DIM)
            y += LINHA
        }

        // ── linha do CAP + o maior nível do jogador; vermelho se passou do teto ──
        if (teto > 0) {
            y += 2
            ctx.method_25294(PAD, y, LARGURA - PAD, y + 1, HistoriaUi.DIVISOR)
            y += 4
            HistoriaUi.drawTexto(ctx, tr, "CAP $teto", PAD, y,
                if (reprova) HistoriaUi.VERMELHO else HistoriaUi.TEXTO_DIM)
            if (meu > 0) HistoriaUi.drawTextoDireita(ctx, tr, "SEU $meu", LARGURA - MARGEM + 1, y,
                if (reprova) HistoriaUi.VERMELHO else HistoriaUi.VERDE)
            y += LINHA
        }

        // ── bloco do rival: vidro curto + os sprites do time (até 6) + a faixa de nível ──
        if (rival.isNotEmpty()) {
            y += 2
            HistoriaUi.drawVidro(ctx, MARGEM - 4, y, LARGURA - MARGEM * 2 + 8, RIVAL_H)

            // faixa de nível fixa na DIREITA primeiro ─ o resto do bloco fica pros sprites
            val menor = rival.minOf { it.nivel }
            val maior = rival.maxOf { it.nivel }
            val faixa = if (menor == maior) "LV $menor" else "LV $menor-$maior"
            val wf = HistoriaUi.largura(tr, faixa)

            val tam = 15
            val vaga = util - wf - 12
            // rival is non-empty here, so the divisor is at least 1. The step is capped at 18 so
            // small teams stay packed. Example: util 186 and a label 30 wide leave 144, which over
            // 6 sprites is 24, capped to 18.
            val passo = (vaga / rival.size.coerceAtMost(6)).coerceAtMost(tam + 3)
            // take(6) matches the cap of 6 used when computing the step.
            for ((i, p) in rival.take(6).withIndex()) {
                SpriteHistoria.desenha(ctx, tfHud, p.especie, p.aspectos, class_1799.field_8037,
                    MARGEM - 4 + 3 + i * passo, y + 4, tam)
            }
            HistoriaUi.drawTextoDireita(ctx, tr, faixa, LARGURA - MARGEM - 1, y + 7, HistoriaUi.AMBAR)
        }

        ctx.method_51448().method_22909()
    }

    // ═══════════════════════════════════════════════════════════════════════════════════
    // MEGA ─ aviso momentâneo no alto da tela, que some sozinho.
    // ═══════════════════════════════════════════════════════════════════════════════════

    private fun desenhaMega(ctx: class_332, larg: Int, alt: Int) {
        val m = HistoriaClientData.mega() ?: return
        val mc = class_310.method_1551()
        val tr: class_327 = mc.field_1772

        // Fade: entra nos primeiros 15% e sai nos últimos 15% do progresso.
        val p = HistoriaClientData.megaProgresso()
        // Example: p 0.05 gives 0.33 (alpha 85), and p 0.9 gives 0.67 (alpha 170). The clamp
        // covers progress outside 0..1.
        val fade = when {
            p < 0.15f -> p / 0.15f
            p > 0.85f -> (1f - p) / 0.15f
            else      -> 1f
        }.coerceIn(0f, 1f)
        val alpha = (fade * 255).toInt()
        if (alpha <= 8) return // quase invisível, não desenha

        // O aviso: só texto, com o nome do treinador e o do pokémon.
        val titulo = if (m.revertendo) "FORMA REVERTIDA" else "MEGA EVOLUCAO!"
        val linha = if (m.revertendo) "${m.treinador} PERDEU A MEGA"
                    else "${m.treinador} EVOLUIU ${m.pokemon}"
        // Adding 40 gives 20px of padding on each side of the wider text.
        val w = maxOf(HistoriaUi.largura(tr, titulo), HistoriaUi.largura(tr, linha)) + 40
        val x = (larg - w) / 2
        val y = (alt * 0.18f).toInt()
        val corTopo = if (m.revertendo) HistoriaUi.PRATA else HistoriaUi.ESMERALDA

        // Box opacity scales 0xF2 by the same fade.
        HistoriaUi.drawVidro(ctx, x, y, w, 30, HistoriaUi.c(6, 22, 17, (0xF2 * fade).toInt()))
        // The fade alpha replaces the top byte of the ARGB colour, so the stripe and both text lines
        // fade with the box.
        HistoriaUi.redondo(ctx, x, y, w, 3, HistoriaUi.comAlfa(corTopo, alpha))   // faixa no topo, 3px
        HistoriaUi.drawTextoCentrado(ctx, tr, titulo, x + w / 2, y + 6, HistoriaUi.comAlfa(corTopo, alpha))
        HistoriaUi.drawTextoCentrado(ctx, tr, linha, x + w / 2, y + 18, HistoriaUi.comAlfa(HistoriaUi.TEXTO2, alpha))
    }

    // ───────────────────────────────────────────────────────────── utilidades ────

    // Altura de um objetivo: as linhas de texto, mais respiro e barra quando é o atual.
    private fun alturaDoBloco(lista: List<ObjetivoHud>, linhasDe: List<List<String>>, k: Int): Int {
        val o = lista[k]
        val corpo = linhasDe[k].size * LINHA
        // Must match the per-objective height summed in desenhaTracker, or the panel background
        // and the drawn content drift apart.
        return if (o.atual) corpo + 5 + (if (o.total > 1) 8 else 0) + 5 else corpo
    }
}
