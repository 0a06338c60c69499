package com.veldanix.centralextras.historia.client

import com.mojang.blaze3d.systems.RenderSystem

import java.text.Normalizer

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1109
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_327
import net.minecraft.class_332
import net.minecraft.class_3417

/**
 * Kit de UI das telas da historia: paleta, texturas, fonte propria e
 * primitivas de desenho (nine-slice, cards, placas, botoes, barras, tooltip).
 */
@Environment(EnvType.CLIENT)
object HistoriaUi {

    val FONTE: class_2960 = class_2960.method_60655("centralextras", "historia")

    // ——— paleta ———
    val ESMERALDA = c(63, 208, 140)
    val AMBAR = c(240, 180, 60)
    val DOURADO = c(255, 196, 46)
    val VERDE = c(126, 224, 107)
    val VERMELHO = c(255, 91, 59)
    val CIANO = c(70, 200, 216)
    val CINZA = c(96, 100, 112)       // desabilitado
    val PRATA = c(180, 190, 210)
    val FIO_PRETO = c(43, 43, 43)
    val SOMBRA = c(10, 20, 16)        // sombra padrao do texto
    val TEXTO = c(252, 252, 252)
    val TEXTO2 = c(196, 200, 212)
    val TEXTO_DIM = c(154, 158, 172)
    val VIDRO = c(12, 20, 18, 220)    // fundo translucido padrao do drawVidro
    val BRILHO_TOPO = c(255, 255, 255, 40)

    // ——— estrutura compartilhada pelos paineis ———
    val PALCO = c(10, 24, 20)         // fundo escuro do miolo do palco, barras e scrollbar
    val DIVISOR = c(28, 74, 56)
    val PLACA_SOMBRA = c(6, 48, 34)   // sombra do texto da placa

    // ——— texturas (gui/historia) ———
    val FUNDO = tex("fundo")               // 420x300, canto 20px
    val PLACA = tex("placa_vazia")         // 134x20
    val RETANGULO = tex("retangulo")       // 107x20, canto 4px
    val DECO_ESQ = tex("deco_esq")         // 29x46
    val DECO_DIR = tex("deco_dir")         // 32x40

    // tamanhos exatos dos ornatos (desenhados 1:1)
    private const val DECO_ESQ_W = 29; private const val DECO_ESQ_H = 46
    private const val DECO_DIR_W = 32; private const val DECO_DIR_H = 40

    private val SUPORTADOS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.:!?/- ÇÁÀÂÃÉÊÍÓÔÕÚ,;'\"()+=%&*<>_[]|~@#$".toSet()
    private val EQUIVALENTES = mapOf(
        '—' to "-", '–' to "-", '─' to "-", '•' to "*", '·' to "*", '★' to "*", '☆' to "*",
        '✦' to "*", '✔' to ">", '➤' to ">", '▶' to ">", '→' to "->", '«' to "<", '»' to ">",
        '‘' to "'", '’' to "'", '“' to "\"", '”' to "\"", ' ' to " "
    )

    /**
     * Each channel is masked to 8 bits, so out-of-range values wrap instead of spilling into other
     * channels. Example: c(63, 208, 140) = 0xFF3FD08C.
     */
    fun c(r: Int, g: Int, b: Int, a: Int = 255): Int =
        (a and 0xFF shl 24) or (r and 0xFF shl 16) or (g and 0xFF shl 8) or (b and 0xFF)

    /** A mesma cor com o alfa trocado por [a]; as cores da paleta já vêm opacas. */
    fun comAlfa(cor: Int, a: Int): Int = (cor and 0xFFFFFF) or (a and 0xFF shl 24)

    private fun tex(nome: String) =
        class_2960.method_60655("centralextras", "textures/gui/historia/$nome.png")

    /** Maiusculas; caracteres que a fonte nao tem perdem o acento ou viram um equivalente (ou somem). */
    fun maiusculo(s: String): String {
        val sb = StringBuilder()
        // The string is uppercased first because SUPORTADOS only holds capitals. Characters with
        // no entry in SUPORTADOS, with no accent-stripped base in it, and with no equivalent are
        // dropped.
        for (ch in s.uppercase()) {
            when {
                ch in SUPORTADOS -> sb.append(ch)
                else -> {
                    // NFD splits a letter from its marks, and removing \p{M} keeps the bare base
                    // letter. Only the first remaining char is used.
                    val base = Normalizer.normalize(ch.toString(), Normalizer.Form.NFD)
                        .replace("\\p{M}".toRegex(), "").firstOrNull()
                    if (base != null && base in SUPORTADOS) sb.append(base)
                    else EQUIVALENTES[ch]?.let { sb.append(it) }
                }
            }
        }
        // Dropped characters can leave runs of spaces, so runs are collapsed to one and the ends
        // trimmed.
        return sb.toString().replace(Regex(" {2,}"), " ").trim()
    }

    /** Remove codigos de formatacao (§ ou &) e os espacos das pontas. */
    fun limpo(s: String) = s.replace(Regex("[§&][0-9a-fk-orA-FK-OR]"), "").trim()

    /** Texto na nossa fonte (limpo e em maiusculas), sem cor. */
    fun texto(s: String): class_2561 =
        class_2561.method_43470(maiusculo(limpo(s))).method_27694 { it.method_27704(FONTE) }

    /** Texto com a fonte da historia, cor dada e sombra deslocada 1px. */
    fun drawTexto(ctx: class_332, tr: class_327, s: String, x: Int, y: Int, cor: Int, sombra: Int = SOMBRA) {
        val t = texto(s)
        // The shadow is drawn first so the main text lands on top of it.
        ctx.method_51439(tr, t, x + 1, y + 1, sombra, false)
        ctx.method_51439(tr, t, x, y, cor, false)
    }

    /**
     * This measures the cleaned, uppercased text in FONTE, so callers can pass raw strings and get
     * the width drawTexto will render.
     */
    fun largura(tr: class_327, s: String): Int = tr.method_27525(texto(s))

    fun drawTextoCentrado(ctx: class_332, tr: class_327, s: String, cx: Int, y: Int, cor: Int, sombra: Int = SOMBRA) =
        drawTexto(ctx, tr, s, cx - largura(tr, s) / 2, y, cor, sombra)

    /** Alinha o texto pela borda DIREITA (xDir = coluna direita). */
    fun drawTextoDireita(ctx: class_332, tr: class_327, s: String, xDir: Int, y: Int, cor: Int, sombra: Int = SOMBRA) =
        drawTexto(ctx, tr, s, xDir - largura(tr, s), y, cor, sombra)

    /** Trunca com ".." para caber em maxW px. */
    fun trunca(tr: class_327, s: String, maxW: Int): String {
        if (maxW <= 6) return ""
        if (largura(tr, s) <= maxW) return s
        var t = s
        // Characters are dropped one at a time until "t.." fits. This stops at one character, so
        // the result can still be wider than maxW.
        while (t.length > 1 && largura(tr, "$t..") > maxW) t = t.dropLast(1)
        // A one-character s that does not fit comes back unchanged.
        return if (t == s) s else "$t.."
    }

    /** Quebra em linhas pela largura em px, no maximo maxLinhas linhas. */
    fun quebra(tr: class_327, s: String, maxW: Int, maxLinhas: Int): List<String> {
        val out = ArrayList<String>()
        var atual = StringBuilder()
        for (palavra in s.split(' ')) {
            val teste = if (atual.isEmpty()) palavra else "$atual $palavra"
            if (largura(tr, teste) <= maxW) { atual = StringBuilder(teste); continue }
            if (atual.isNotEmpty()) out.add(atual.toString())
            // Once maxLinhas lines are full, the remaining words are dropped with no ellipsis. A
            // single word wider than maxW still gets its own line, untruncated.
            if (out.size >= maxLinhas) break
            atual = StringBuilder(palavra)
        }
        if (atual.isNotEmpty() && out.size < maxLinhas) out.add(atual.toString())
        return out
    }

    /**
     * Nine-slice. texW/texH = tamanho real da textura; [canto] = corte em px.
     * Cantos desenhados 1:1, bordas e centro esticados.
     */
    fun drawNineSlice(
        ctx: class_332, t: class_2960,
        x: Int, y: Int, w: Int, h: Int,
        texW: Int, texH: Int, canto: Int
    ) {
        // A target narrower or shorter than 2*canto makes mw or mh negative; parte skips those
        // pieces, so only the corners are drawn. Example: fundo at 200x100 gives a 160x60 middle
        // stretched from the 380x260 centre of the texture.
        val mw = w - 2 * canto; val mh = h - 2 * canto
        val tmw = texW - 2 * canto; val tmh = texH - 2 * canto
        parte(ctx, t, x, y, texW, texH, 0, 0, canto, canto, 0, 0, canto, canto)
        parte(ctx, t, x, y, texW, texH, w - canto, 0, canto, canto, texW - canto, 0, canto, canto)
        parte(ctx, t, x, y, texW, texH, 0, h - canto, canto, canto, 0, texH - canto, canto, canto)
        parte(ctx, t, x, y, texW, texH, w - canto, h - canto, canto, canto, texW - canto, texH - canto, canto, canto)
        parte(ctx, t, x, y, texW, texH, canto, 0, mw, canto, canto, 0, tmw, canto)
        parte(ctx, t, x, y, texW, texH, canto, h - canto, mw, canto, canto, texH - canto, tmw, canto)
        parte(ctx, t, x, y, texW, texH, 0, canto, canto, mh, 0, canto, canto, tmh)
        parte(ctx, t, x, y, texW, texH, w - canto, canto, canto, mh, texW - canto, canto, canto, tmh)
        parte(ctx, t, x, y, texW, texH, canto, canto, mw, mh, canto, canto, tmw, tmh)
    }

    /** Painel via fundo.png (420x300, canto 20px). */
    fun drawPainel(ctx: class_332, x: Int, y: Int, w: Int, h: Int) =
        drawNineSlice(ctx, FUNDO, x, y, w, h, 420, 300, 20)

    /** Placa (placa_vazia 134x20) com titulo; largura minima 100px. */
    fun drawPlaca(ctx: class_332, tr: class_327, titulo: String, cx: Int, y: Int) {
        val t = maiusculo(titulo)
        // 36px of padding around the title, with a 100px minimum. Example: a 40px title gives w =
        // 100, which leaves a 84px stretched middle.
        val w = maxOf(largura(tr, t) + 36, 100)
        val x = cx - w / 2
        // pontas de 8px desenhadas 1:1 e o meio esticado
        val cnr = 8
        ctx.method_25293(PLACA, x, y, cnr, 20, 0f, 0f, cnr, 20, 134, 20)
        ctx.method_25293(PLACA, x + w - cnr, y, cnr, 20, (134 - cnr).toFloat(), 0f, cnr, 20, 134, 20)
        ctx.method_25293(PLACA, x + cnr, y, w - 2 * cnr, 20, cnr.toFloat(), 0f, 134 - 2 * cnr, 20, 134, 20)
        drawTextoCentrado(ctx, tr, t, cx, y + 7, TEXTO, PLACA_SOMBRA)
    }

    /** Ornatos 1:1 acima do topo do painel, 56px para dentro de cada lado. */
    fun drawDecos(ctx: class_332, guiLeft: Int, guiTop: Int, guiW: Int) {
        val mar = 56
        // a base de cada ornato fica 8px abaixo do topo do painel
        ctx.method_25290(DECO_ESQ, guiLeft + mar, guiTop - DECO_ESQ_H + 8,
            0f, 0f, DECO_ESQ_W, DECO_ESQ_H, DECO_ESQ_W, DECO_ESQ_H)
        ctx.method_25290(DECO_DIR, guiLeft + guiW - mar - DECO_DIR_W, guiTop - DECO_DIR_H + 8,
            0f, 0f, DECO_DIR_W, DECO_DIR_H, DECO_DIR_W, DECO_DIR_H)
    }

    // ——— primitivos quadrados ———

    fun drawBorda(ctx: class_332, x: Int, y: Int, w: Int, h: Int, cor: Int) {
        if (w <= 0 || h <= 0) return
        ctx.method_25294(x, y, x + w, y + 1, cor)
        ctx.method_25294(x, y + h - 1, x + w, y + h, cor)
        ctx.method_25294(x, y, x + 1, y + h, cor)
        ctx.method_25294(x + w - 1, y, x + w, y + h, cor)
    }

    /** Card: retangulo.png (107x20), canto 4px. */
    fun drawCard(ctx: class_332, x: Int, y: Int, w: Int, h: Int, hover: Boolean = false, accent: Int? = null) {
        drawNineSlice(ctx, RETANGULO, x, y, w, h, 107, 20, 4)
        if (accent != null) ctx.method_25294(x + 2, y + 2, x + w - 2, y + 4, accent) // faixa de cor no topo
        if (hover) drawBorda(ctx, x, y, w, h, CIANO)
    }

    /** Card com o miolo preenchido em PALCO, abaixo da faixa de accent quando houver. */
    fun drawPalco(ctx: class_332, x: Int, y: Int, w: Int, h: Int, accent: Int? = null) {
        drawCard(ctx, x, y, w, h, false, accent)
        // With an accent, the fill starts at y + 5, one pixel below the band at y + 2..y + 4.
        val topo = if (accent != null) y + 5 else y + 4
        ctx.method_25294(x + 4, topo, x + w - 4, y + h - 4, PALCO)
    }

    // ——— botao / chip / barra ———

    fun drawBotao(
        ctx: class_332, tr: class_327,
        x: Int, y: Int, w: Int, h: Int,
        label: String, mx: Int, my: Int, accent: Int, habilitado: Boolean = true
    ): Boolean {
        // The ranges are half-open, so the right and bottom edges do not count. Hover is never
        // reported while disabled.
        val hov = habilitado && mx in x until x + w && my in y until y + h
        val cor = if (habilitado) accent else CINZA
        drawCard(ctx, x, y, w, h, hov, cor)
        // Vertical centring treats the text line as 8px tall. The label is truncated to the card
        // width minus 8.
        drawTextoCentrado(ctx, tr, trunca(tr, label, w - 8), x + w / 2, y + (h - 8) / 2 + 1, cor)
        return hov
    }

    /** Chip alinhado pela direita em xDir. Retorna a largura p/ empilhar. */
    fun drawChip(ctx: class_332, tr: class_327, xDir: Int, y: Int, label: String, cor: Int): Int {
        // The returned width lets the caller move xDir left to place the next chip.
        val w = largura(tr, label) + 16
        drawCard(ctx, xDir - w, y, w, 16, false, cor)
        drawTextoCentrado(ctx, tr, label, xDir - w / 2, y + 5, cor)
        return w
    }

    fun drawBarra(ctx: class_332, x: Int, y: Int, w: Int, h: Int, frac: Float, cor: Int) {
        ctx.method_25294(x, y, x + w, y + h, FIO_PRETO)
        ctx.method_25294(x + 1, y + 1, x + w - 1, y + h - 1, PALCO)
        // The fill spans the inner w - 4 pixels, past the 1px frame and 1px gap. Example: w = 54
        // at frac 0.5 fills 25px. toInt truncates.
        val fill = ((w - 4) * frac.coerceIn(0f, 1f)).toInt()
        if (fill > 0) { ctx.method_25294(x + 2, y + 2, x + 2 + fill, y + h - 2, cor); ctx.method_25294(x + 2, y + 2, x + 2 + fill, y + 3, claro(cor)) }
    }

    /**
     * Adds 45 to each channel, capped at 255, and forces alpha to opaque. Example: AMBAR (240,
     * 180, 60) becomes (255, 225, 105).
     */
    fun claro(cor: Int): Int {
        val r = minOf(255, ((cor shr 16) and 0xFF) + 45)
        val g = minOf(255, ((cor shr 8) and 0xFF) + 45)
        val b = minOf(255, (cor and 0xFF) + 45)
        return c(r, g, b)
    }

    // ——— scrollbar ———

    /** Scrollbar de 4px; o thumb nunca fica menor que 18px. */
    fun drawScrollbar(
        ctx: class_332, x: Int, y: Int, h: Int,
        visiveis: Int, total: Int, offset: Int, maxOffset: Int, cor: Int
    ) {
        if (total <= visiveis || h <= 16) return
        ctx.method_25294(x, y, x + 4, y + h, FIO_PRETO)
        ctx.method_25294(x + 1, y + 1, x + 3, y + h - 1, PALCO)
        // The thumb is proportional with an 18px minimum. Example: h = 100, 10 of 40 visible gives
        // a 25px thumb.
        val thumbH = maxOf(18, (h * visiveis / maxOf(total, visiveis)).coerceAtMost(h))
        // maxOf(maxOffset, 1) avoids dividing by zero.
        val frac = offset.toFloat() / maxOf(maxOffset, 1)
        val thumbY = y + ((h - thumbH) * frac).toInt()
        ctx.method_25294(x + 1, thumbY, x + 3, thumbY + thumbH, cor)
    }

    // ——— painel redondo (popups com vidro) ———

    /** Retangulo de cantos arredondados via 5 fills; abaixo de 8x8 vira um fill simples. */
    fun redondo(ctx: class_332, x: Int, y: Int, w: Int, h: Int, cor: Int) {
        if (w < 8 || h < 8) { ctx.method_25294(x, y, x + w, y + h, cor); return }
        // Rows inset by 3, then by 1, then a full-width middle, mirrored at the bottom, give the
        // stepped rounded corners.
        ctx.method_25294(x + 3, y, x + w - 3, y + 1, cor)
        ctx.method_25294(x + 1, y + 1, x + w - 1, y + 3, cor)
        ctx.method_25294(x, y + 3, x + w, y + h - 3, cor)
        ctx.method_25294(x + 1, y + h - 3, x + w - 1, y + h - 1, cor)
        ctx.method_25294(x + 3, y + h - 1, x + w - 3, y + h, cor)
    }

    fun drawVidro(ctx: class_332, x: Int, y: Int, w: Int, h: Int, fundo: Int = VIDRO) {
        redondo(ctx, x, y, w, h, fundo)
        // With h = 2 this falls below 8 in redondo, so the band is a plain fill.
        redondo(ctx, x, y, w, 2, BRILHO_TOPO) // faixa de brilho no topo
    }

    /**
     * Tooltip perto do cursor, empurrado para dentro da tela, desenhado em z=500
     * por cima do resto: descarrega os modelos pendentes e desliga o depthTest
     * durante o desenho. linhas = (texto, cor ARGB).
     */
    fun drawTooltip(
        ctx: class_332, tr: class_327,
        linhas: List<Pair<String, Int>>,
        mx: Int, my: Int, canvasW: Int, canvasH: Int, accent: Int
    ) {
        if (linhas.isEmpty()) return
        // 14 is 7px padding per side, which matches the x + 7 text offset; each line takes 11px
        // plus 10 in total.
        val w = (linhas.maxOf { largura(tr, it.first) }) + 14
        val h = linhas.size * 11 + 10
        val folga = 10
        // The tooltip goes 10px right of or below the cursor, and flips to the other side when
        // that would leave less than a 4px margin.
        var x = if (mx + folga + w + 4 <= canvasW) mx + folga else mx - folga - w
        var y = if (my + folga + h + 4 <= canvasH) my + folga else my - folga - h
        // maxOf(4, ...) keeps the upper bound from dropping below 4 when the tooltip is larger
        // than the canvas, since coerceIn throws if min exceeds max.
        x = x.coerceIn(4, maxOf(4, canvasW - w - 4))
        y = y.coerceIn(4, maxOf(4, canvasH - h - 4))

        // Pending draws are flushed before depth testing is turned off, so earlier content is
        // committed with depth on and cannot cover the tooltip.
        flushModelos()
        ctx.method_51452()
        RenderSystem.disableDepthTest()
        ctx.method_51448().method_22903()
        ctx.method_51448().method_46416(0f, 0f, 500f)

        drawPalco(ctx, x, y, w, h, accent)
        // Empty lines draw nothing but still take up their 11px row, so they work as spacers.
        linhas.forEachIndexed { i, (s, cor) ->
            if (s.isNotEmpty()) drawTexto(ctx, tr, s, x + 7, y + 7 + i * 11, cor)
        }

        // Pop, then flush again while depth is still off, so the tooltip itself is drawn without
        // depth testing before it is re-enabled.
        ctx.method_51448().method_22909()
        ctx.method_51452()
        RenderSystem.enableDepthTest()
    }

    /** Descarrega o buffer de modelos pendentes. */
    fun flushModelos() {
        class_310.method_1551().method_22940().method_23000().method_22993()
    }

    /** Toca o som de clique de botao. */
    fun clique() {
        class_310.method_1551().method_1483().method_4873(
            class_1109.method_47978(class_3417.field_15015, 1f)
        )
    }

    private fun parte(
        ctx: class_332, t: class_2960, x: Int, y: Int, texW: Int, texH: Int,
        dx: Int, dy: Int, dw: Int, dh: Int, u: Int, v: Int, uw: Int, vh: Int
    ) {
        // Pieces with no positive size are skipped, which is what lets drawNineSlice cope with
        // targets smaller than two corners.
        if (dw <= 0 || dh <= 0) return
        ctx.method_25293(t, x + dx, y + dy, dw, dh, u.toFloat(), v.toFloat(), uw, vh, texW, texH)
    }
}
