package com.veldanix.centralextras.historia.client

import com.veldanix.centralextras.historia.common.ObjetivoFeitoPayload
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback
import net.minecraft.class_310
import net.minecraft.class_332
import kotlin.math.cos
import kotlin.math.sin

/**
 * A notificação de objetivo cumprido.
 *
 * Dois comportamentos conforme `fimDaMissao`:
 *  - objetivo comum: um selo curto no terço de cima da tela (uns 1,8s).
 *  - missão concluída: anéis de revelação que expandem e somem, partículas, e um selo
 *    largo no centro com o resumo. Dura um pouco mais (uns 2,6s).
 */
@Environment(EnvType.CLIENT)
object ObjetivoFeitoRenderer {

    private const val TOAST_MS = 1800L
    private const val FESTA_MS = 2600L

    private var atual: ObjetivoFeitoPayload? = null
    /**
     * Only one notification exists at a time. A new payload replaces the current one and restarts
     * the clock.
     */
    private var em = 0L

    fun aplica(p: ObjetivoFeitoPayload) {
        atual = p
        em = System.currentTimeMillis()
    }

    fun limpa() {
        atual = null
        em = 0L
    }

    /**
     * Quanto falta para a celebração de missão concluída acabar, em ms — a partir de agora.
     * Zero se não há celebração ativa (toast comum ou nada ativo).
     */
    fun restanteDaFesta(): Long {
        val p = atual ?: return 0L
        if (!p.fimDaMissao) return 0L
        val passou = System.currentTimeMillis() - em
        // After 1000 ms this returns 1600, and it never goes negative once the time is up.
        return (FESTA_MS - passou).coerceAtLeast(0L)
    }

    fun registra() {
        HudRenderCallback.EVENT.register { ctx, _ -> render(ctx) }
    }

    private fun render(ctx: class_332) {
        val p = atual ?: return
        val mc = class_310.method_1551()
        // The clock keeps running while hidden, so a notification can expire without ever being
        // seen.
        if (mc.field_1687 == null || mc.field_1690.field_1842) return
        val dur = if (p.fimDaMissao) FESTA_MS else TOAST_MS
        val t = (System.currentTimeMillis() - em).toDouble() / dur
        if (t >= 1.0) {
            // Clearing happens lazily, on the first frame past the duration.
            atual = null
            return
        }
        val larg = mc.method_22683().method_4486()
        val alt = mc.method_22683().method_4502()
        if (p.fimDaMissao) desenhaFesta(ctx, p, larg, alt, t) else desenhaToast(ctx, p, larg, alt, t)
    }

    // ---- selo comum no terço de cima ----

    private fun desenhaToast(ctx: class_332, p: ObjetivoFeitoPayload, larg: Int, alt: Int, t: Double) {
        val tr = class_310.method_1551().field_1772
        // fade in rápido, segura, fade out no fim
        val fade = when {
            t < 0.15 -> t / 0.15
            // At t = 0.9 the fade is 0.5. The last 20% (360 ms of the toast) fades out.
            t > 0.8 -> (1 - t) / 0.2
            else -> 1.0
        }.coerceIn(0.0, 1.0)
        val alpha = (fade * 255).toInt()
        if (alpha <= 6) return

        val titulo = "Objetivo cumprido"
        val corpo = HistoriaUi.trunca(tr, p.texto, 220)
        val w = maxOf(HistoriaUi.largura(tr, titulo), HistoriaUi.largura(tr, corpo)) + 36
        val x = (larg - w) / 2
        // It slides down up to 6 px as it fades in and back up as it fades out.
        val y = (alt * 0.30f).toInt() - ((1 - fade) * 6).toInt()

        HistoriaUi.drawVidro(ctx, x, y, w, 30, HistoriaUi.c(12, 20, 18, (220 * fade).toInt()))
        HistoriaUi.redondo(ctx, x, y, w, 2, HistoriaUi.comAlfa(HistoriaUi.VERDE, alpha))
        // marca do selo
        HistoriaUi.drawTexto(ctx, tr, ">", x + 10, y + 11, HistoriaUi.comAlfa(HistoriaUi.VERDE, alpha))
        HistoriaUi.drawTexto(ctx, tr, titulo, x + 22, y + 5, HistoriaUi.comAlfa(HistoriaUi.ESMERALDA, alpha))
        HistoriaUi.drawTexto(ctx, tr, corpo, x + 22, y + 17, HistoriaUi.comAlfa(HistoriaUi.TEXTO2, alpha))

        // With total 5 and restantes 2 this shows "3/5".
        if (p.total > 1) {
            val cont = "${p.total - p.restantes}/${p.total}"
            HistoriaUi.drawTextoDireita(ctx, tr, cont, x + w - 10, y + 11, HistoriaUi.comAlfa(HistoriaUi.TEXTO_DIM, alpha))
        }
    }

    // ---- celebração: revelação que expande e some ----

    private fun desenhaFesta(ctx: class_332, p: ObjetivoFeitoPayload, larg: Int, alt: Int, t: Double) {
        val tr = class_310.method_1551().field_1772
        val cx = larg / 2
        val cy = (alt * 0.32f).toInt()

        // envelope geral: segura e some no fim
        val saida = if (t > 0.75) ((1 - t) / 0.25).coerceIn(0.0, 1.0) else 1.0
        val alpha = (saida * 255).toInt()
        if (alpha <= 6) return

        // três anéis escalonados que expandem e desvanecem
        val entrada = (t / 0.45).coerceAtMost(1.0) // 0..1 ao longo dos primeiros 45%
        val abre = 1 - (1 - entrada) * (1 - entrada) // easing out
        for (anelIdx in 0 until 3) {
            // The rings start 0, 260 and 520 ms in.
            val atraso = anelIdx * 0.10
            val ti = ((t - atraso) / 0.45).coerceIn(0.0, 1.0)
            if (ti <= 0.0) continue
            // The radius grows from 14 to 76 px.
            val r = (14 + 62 * (1 - (1 - ti) * (1 - ti))).toInt()
            val a = ((1 - ti) * saida * 200).toInt()
            if (a > 4) anel(ctx, cx, cy, r, HistoriaUi.comAlfa(HistoriaUi.ESMERALDA, a))
        }

        // partículas âmbar/esmeralda que se espalham em volta e sobem
        if (t > 0.20) {
            val tf = ((t - 0.20) / 0.55).coerceIn(0.0, 1.0)
            for (idx in 0 until 14) {
                val ang = idx / 14.0 * Math.PI * 2 + t * 0.6
                val d = 20 + 70 * tf
                val fx = cx + (cos(ang) * d).toInt()
                val fy = cy + (sin(ang) * d * 0.55).toInt() - (tf * 26).toInt()
                val a = ((1 - tf) * saida * 230).toInt()
                if (a <= 4) continue
                // Indices 0, 3, 6, 9 and 12 are amber: 5 of the 14 particles.
                val cor = if (idx % 3 == 0) HistoriaUi.AMBAR else HistoriaUi.ESMERALDA
                ctx.method_25294(fx, fy, fx + 2, fy + 2, HistoriaUi.comAlfa(cor, a))
            }
        }

        // selo central
        val titulo = "Missão concluída"
        // The width is measured with the text truncated at 240, while the drawn text is truncated
        // at ww - 16, which shrinks with esc.
        val w = maxOf(HistoriaUi.largura(tr, titulo), HistoriaUi.largura(tr, HistoriaUi.trunca(tr, p.texto, 240))) + 44
        // The seal grows from 70% to 100% of its size.
        val esc = 0.7 + 0.30 * abre // cresce levemente ao abrir
        val ww = (w * esc).toInt()
        val hh = (34 * esc).toInt()
        val x = cx - ww / 2
        val y = cy - hh / 2

        HistoriaUi.drawVidro(ctx, x, y, ww, hh, HistoriaUi.c(6, 22, 17, (242 * saida).toInt()))
        HistoriaUi.redondo(ctx, x, y, ww, 3, HistoriaUi.comAlfa(HistoriaUi.AMBAR, alpha))
        // abre passes 0.45 at t of about 0.116, roughly 302 ms into the celebration.
        if (abre > 0.45) {
            HistoriaUi.drawTextoCentrado(ctx, tr, titulo, cx, y + 6, HistoriaUi.comAlfa(HistoriaUi.AMBAR, alpha))
            HistoriaUi.drawTextoCentrado(
                ctx,
                tr,
                HistoriaUi.trunca(tr, p.texto, ww - 16),
                cx,
                y + 19,
                HistoriaUi.comAlfa(HistoriaUi.TEXTO, alpha)
            )
        }
    }

    /** Anel achatado desenhado ponto a ponto. */
    private fun anel(ctx: class_332, cx: Int, cy: Int, r: Int, cor: Int) {
        // A radius of 14 gives 42 points, and 76 would give 228, capped at 180.
        val passos = (r * 3).coerceIn(24, 180)
        for (i in 0 until passos) {
            val ang = i.toDouble() / passos * Math.PI * 2
            val x = cx + (cos(ang) * r).toInt()
            val y = cy + (sin(ang) * r * 0.55).toInt() // achatado: revelação em perspectiva
            ctx.method_25294(x, y, x + 1, y + 1, cor)
        }
    }
}
