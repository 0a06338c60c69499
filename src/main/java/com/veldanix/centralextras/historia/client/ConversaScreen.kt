/*
 * Shows a dialogue screen for an NPC conversation on a fixed 664×424 canvas that `tf` maps onto
 * the real window. Everything is laid out from the current `ConversaPayload`: the dialogue lines,
 * the NPC name and the option labels. The code has a portrait well, a card with the wrapped lines
 * typed out over time, and then either a continue prompt or option buttons. Typing progress comes
 * from the time since `abertoEm`, so `revelaTudo` and `aplica` only move that timestamp. Clicks
 * and keys skip the typing or send advance, option and close actions through `HistoriaRede`, and
 * the server replaces the content with `aplica`.
 */
package com.veldanix.centralextras.historia.client

import com.cobblemon.mod.common.api.gui.drawPosablePortrait
import com.cobblemon.mod.common.client.render.models.blockbench.PosableState
import com.cobblemon.mod.common.entity.npc.NPCEntity
import com.veldanix.centralextras.historia.common.AcaoHistoria
import com.veldanix.centralextras.historia.common.ConversaPayload
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2561
import net.minecraft.class_437
import net.minecraft.class_332
import org.lwjgl.glfw.GLFW
import kotlin.math.max
import kotlin.math.min

@Environment(EnvType.CLIENT)
class ConversaScreen(dados: ConversaPayload) : class_437(class_2561.method_43470("")) {

    companion object {
        /**
         * Every position below is in this canvas space, not in window pixels; `tf` converts
         * between the two.
         */
        private const val CANVAS_W = 664
        private const val CANVAS_H = 424

        private const val BLOCO_X = 24
        /**
         * 664 − 2×24 = 616, so the block spans canvas x 24 to 640.
         */
        private const val BLOCO_W = CANVAS_W - BLOCO_X * 2
        private const val FOLGA = 8
        private const val RODAPE = 26
        private const val RETRATO = 116
        private const val RETRATO_H = 124
        private const val RODAPE_BANDA = 22
        private const val RETRATO_BURACO = 10
        private const val RETRATO_FOLGA = 18
        private const val RETRATO_APOIO = 30
        private const val RETRATO_INTERNO = 80
        private const val RETRATO_BASE = 36f
        /**
         * The card is never shorter than the portrait, so a one-line dialogue still frames the
         * whole 124-pixel portrait.
         */
        private const val ALTURA_MIN = RETRATO_H
        private const val ALTURA_MAX = 190
        private const val LINHA_H = 13
        private const val BOTAO_H = 22
        private const val BOTAO_GAP = 6

        /**
         * Keys are the ten digits and a to f; a code character not in this map is skipped by the
         * lookups below.
         */
        private val CODIGOS: Map<Char, Int> = mapOf(
            '0' to 0x000000, '1' to 0x0000AA, '2' to 0x00AA00, '3' to 0x00AAAA,
            '4' to 0xAA0000, '5' to 0xAA00AA, '6' to 0xFFAA00, '7' to 0xAAAAAA,
            '8' to 0x555555, '9' to 0x5555FF, 'a' to 0x55FF55, 'b' to 0x55FFFF,
            'c' to 0xFF5555, 'd' to 0xFF55FF, 'e' to 0xFFFF55, 'f' to 0xFFFFFF,
        )

        private const val SELO = '✪'

        // Sobe o selo um pixel em relação ao resto do nome.
        private const val DESVIO_DO_SELO = -1

        /**
         * Returns the first recognised code anywhere in the string, not only at its start, with
         * its colour forced fully opaque by OR-ing in 0xFF000000. It returns null for strings
         * under two characters or with no known code.
         */
        fun corDe(s: String): Int? {
            for (i in 0 until s.length - 1) {
                if (s[i] == '§') CODIGOS[s[i + 1].lowercaseChar()]?.let { return it or 0xFF000000.toInt() }
            }
            return null
        }

        // Última cor encontrada no nome, ou null se não houver nenhuma.
        fun corDoNome(s: String): Int? {
            var achou: Int? = null
            // For "§aAna §cRei" this gives the colour for 'c', where `corDe` would give the one
            // for 'a'.
            for (i in 0 until s.length - 1) {
                if (s[i] == '§') CODIGOS[s[i + 1].lowercaseChar()]?.let { achou = it or 0xFF000000.toInt() }
            }
            return achou
        }

        /**
         * Counts the characters that take up space: each § together with the character after it is
         * skipped, but a lone § at the very end is counted. For example, "§cAbc" gives 3.
         */
        fun visiveis(s: String): Int {
            var n = 0
            var i = 0
            while (i < s.length) {
                if (s[i] == '§' && i + 1 < s.length) i += 2 else { n++; i++ }
            }
            return n
        }

        /**
         * Keeps colour codes but stops after `n` visible characters, so parcial("§cAbc", 2) gives
         * "§cAb". Any codes after the n-th character are dropped.
         */
        fun parcial(s: String, n: Int): String {
            if (n >= visiveis(s)) return s
            val sb = StringBuilder()
            var vistos = 0
            var i = 0
            while (i < s.length && vistos < n) {
                if (s[i] == '§' && i + 1 < s.length) {
                    sb.append(s[i]).append(s[i + 1]); i += 2
                } else { sb.append(s[i]); vistos++; i++ }
            }
            return sb.toString()
        }

        /**
         * At 16 ms per letter, 800 ms after opening, 50 letters are shown.
         */
        private const val MS_POR_LETRA = 16L
    }

    /**
     * Recomputed every frame from the window size in `method_25394`, and also used by the click
     * handler, so hit tests use the mapping of the last drawn frame.
     */
    private val tf = CanvasTransform(CANVAS_W, CANVAS_H)
    private var dados = dados
    /**
     * Only the difference from now matters: `reveladas` derives progress from it.
     */
    private var abertoEm = System.currentTimeMillis()
    /**
     * Set only in `aplica`, so closing requested by the server does not echo a close action back.
     */
    private var fechadaPeloServidor = false

    /**
     * The sum is 34 of header, the wrapped lines, 10 of padding, the footer and 14 at the bottom.
     * With three lines and a 22 footer that is 119, which is raised to 124. With ten lines it is
     * 210, which is cut to 190.
     */
    private fun alturaDoCartao(): Int {
        val corpo = max(1, falas().size) * LINHA_H
        return (34 + corpo + 10 + rodapeH + 14).coerceIn(ALTURA_MIN, ALTURA_MAX)
    }

    private val cartaoH get() = alturaDoCartao()
    /**
     * Bottom-aligned: the card always ends 26 above the canvas bottom and grows upward as content
     * grows.
     */
    private val cartaoY get() = CANVAS_H - cartaoH - RODAPE

    /**
     * The footer is a fixed 22 band unless the buttons stack. Then it is the sum of the button
     * heights plus 6 between each pair, for example 3×28 − 6 = 78 for three 22-high buttons.
     */
    private val rodapeH get() = when {
        dados.opcoes.isEmpty() -> RODAPE_BANDA
        emLinha() -> RODAPE_BANDA
        else -> dados.opcoes.sumOf { alturaDoBotao(it) + BOTAO_GAP } - BOTAO_GAP
    }

    /**
     * A negative id means no entity. The lookup also gives null when there is no world or the
     * entity is not an `NPCEntity`, and the portrait then falls back to the emblem.
     */
    private val alvo: NPCEntity?
        get() {
            if (dados.entidade < 0) return null
            return field_22787?.field_1687?.method_8469(dados.entidade) as? NPCEntity
        }

    /**
     * Each wrapped part carries the colour of its whole source line, or `HistoriaUi.TEXTO` if none
     * is found. This colour drives the side bar only, because the text keeps its own codes.
     */
    private fun falas(): List<Pair<String, Int>> {
        val fora = mutableListOf<Pair<String, Int>>()
        for (linha in dados.linhas) {
            val cor = corDe(linha) ?: HistoriaUi.TEXTO
            for (parte in quebraVanilla(linha, textoW)) fora.add(parte to cor)
        }
        return fora
    }

    // Quebra por palavras, sem cortar palavra ao meio. Cada parte
    // recebe o código de cor do início da fala, senão uma fala vermelha
    // voltaria à cor-padrão na segunda linha.
    private fun quebraVanilla(s: String, maxW: Int): List<String> {
        // A colour prefix is carried only when the line starts with a code; a code later in the
        // line stays inside the text of the first part.
        val prefixo = if (s.length >= 2 && s[0] == '§') s.substring(0, 2) else ""
        val corpo = if (prefixo.isEmpty()) s else s.substring(2)
        // The check uses the full string, prefix included, so a line that fits is returned
        // unchanged.
        if (field_22793.method_1727(s) <= maxW) return listOf(s)

        val fora = mutableListOf<String>()
        var atual = StringBuilder()
        // A single word wider than `maxW` still becomes its own line, over the width.
        for (palavra in corpo.split(' ')) {
            val teste = if (atual.isEmpty()) palavra else "$atual $palavra"
            if (field_22793.method_1727(prefixo + teste) <= maxW) atual = StringBuilder(teste)
            else {
                if (atual.isNotEmpty()) fora.add(prefixo + atual)
                atual = StringBuilder(palavra)
            }
        }
        if (atual.isNotEmpty()) fora.add(prefixo + atual)
        return fora
    }

    /**
     * The name's last colour tints the portrait border, emblem, continue prompt and button cards.
     */
    private val accent get() = corDoNome(dados.npc) ?: HistoriaUi.ESMERALDA

    private fun totalDeLetras() = falas().sumOf { visiveis(it.first) }
    /**
     * Progress is derived from elapsed time, so it keeps growing past the total and is not stored
     * anywhere.
     */
    private fun reveladas() = ((System.currentTimeMillis() - abertoEm) / MS_POR_LETRA).toInt()
    private fun tudoRevelado() = reveladas() >= totalDeLetras()

    /**
     * 40 of padding is added to the label width; past `textoW` (448) the button gets 10 extra
     * height.
     */
    private fun alturaDoBotao(rotulo: String): Int {
        val larg = HistoriaUi.largura(field_22793, rotulo) + 40
        return if (larg <= textoW) BOTAO_H else BOTAO_H + 10
    }

    private fun larguraDoBotao(rotulo: String) = min(HistoriaUi.largura(field_22793, rotulo) + 40, textoW)

    /**
     * Zero or one option always counts as one row. For example, widths 100, 120 and 80 plus two
     * gaps of 6 give 312, which fits in 448, so the buttons sit in a row.
     */
    private fun emLinha(): Boolean {
        if (dados.opcoes.size < 2) return true
        val soma = dados.opcoes.sumOf { larguraDoBotao(it) } + BOTAO_GAP * (dados.opcoes.size - 1)
        return soma <= textoW
    }

    /**
     * Returns x, y, width and height in canvas space; `desenhaOpcoes` and the click handler both
     * use it, so what is drawn matches what is clickable.
     */
    private fun caixaDoBotao(i: Int): IntArray {
        val rotulo = dados.opcoes[i]
        val w = larguraDoBotao(rotulo)
        val h = alturaDoBotao(rotulo)
        if (emLinha()) {
            val soma = dados.opcoes.sumOf { larguraDoBotao(it) } + BOTAO_GAP * (dados.opcoes.size - 1)
            // Right-aligned: the row ends at falaX + falaW − 22 = 618, so a 312-wide row starts at
            // x 306.
            var x = falaX + falaW - 22 - soma
            for (k in 0 until i) x += larguraDoBotao(dados.opcoes[k]) + BOTAO_GAP
            return intArrayOf(x, cartaoY + cartaoH - 14 - h, w, h)
        }
        // Stacked buttons start at the top of the footer area and are centred in the text column.
        var y = cartaoY + cartaoH - 14 - rodapeH
        for (k in 0 until i) y += alturaDoBotao(dados.opcoes[k]) + BOTAO_GAP
        return intArrayOf(textoX + (textoW - w) / 2, y, w, h)
    }

    /**
     * Any payload that does not close the screen replaces the content and restarts typing from
     * zero.
     */
    fun aplica(novo: ConversaPayload) {
        if (novo.fecha) {
            fechadaPeloServidor = true
            field_22787?.method_1507(null)
            return
        }
        dados = novo
        abertoEm = System.currentTimeMillis()
    }

    /**
     * Returns false, so the screen reports that it does not pause.
     */
    override fun method_25421() = false
    /**
     * Left empty, so the inherited version does not run; the gradient in `method_25394` takes its
     * place.
     */
    override fun method_25420(ctx: class_332, mouseX: Int, mouseY: Int, delta: Float) {}

    /**
     * Draws one frame; the pointer is converted into canvas coordinates first so hover checks
     * match the layout.
     */
    override fun method_25394(ctx: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        tf.calcula(field_22789, field_22790)
        val mx = tf.localX(mouseX.toDouble()).toInt()
        val my = tf.localY(mouseY.toDouble()).toInt()

        // Drawn before `tf.abre`, so it is in window space: the bottom half of the window fades to
        // dark behind the canvas.
        ctx.method_25296(0, field_22790 / 2, field_22789, field_22790, 0x00000000, 0xB0000000.toInt())
        tf.abre(ctx)

        // The portrait comes after the card, so it is drawn over the card's left edge.
        desenhaCartao(ctx)
        desenhaRetrato(ctx)
        desenhaNome(ctx)
        desenhaFalas(ctx)
        if (dados.opcoes.isEmpty()) desenhaRodape(ctx)
        else desenhaOpcoes(ctx, mx, my)

        tf.fecha(ctx)
    }

    private fun desenhaCartao(ctx: class_332) {
        HistoriaUi.drawPainel(ctx, falaX, cartaoY, falaW, cartaoH)
    }

    private val falaX get() = BLOCO_X + RETRATO + FOLGA
    private val falaW get() = BLOCO_X + BLOCO_W - falaX
    private val textoX get() = falaX + 22
    private val textoW get() = falaW - 44

    private val retratoX get() = BLOCO_X
    private val retratoH get() = RETRATO_H
    /**
     * Aligned to the card bottom; with the minimum 124-high card the portrait and the card share
     * the same top.
     */
    private val retratoY get() = cartaoY + cartaoH - RETRATO_H

    private fun desenhaRetrato(ctx: class_332) {
        val x = retratoX
        val y = retratoY
        HistoriaUi.drawPainel(ctx, x, y, RETRATO, retratoH)
        ctx.method_25294(x + RETRATO_BURACO, y + RETRATO_BURACO,
            x + RETRATO - RETRATO_BURACO, y + retratoH - RETRATO_BURACO, HistoriaUi.PALCO)

        // Both the entity and a `PosableState` delegate are needed; without either, only the
        // emblem is drawn.
        val npc = alvo
        val estado = npc?.delegate as? PosableState
        if (npc == null || estado == null) {
            desenhaEmblema(ctx, x, y)
            return
        }

        // Clips the model to the inner well, which is 10 pixels inside the panel.
        tf.scissor(ctx, x + RETRATO_BURACO, y + RETRATO_BURACO,
            x + RETRATO - RETRATO_BURACO, y + retratoH - RETRATO_BURACO)
        ctx.method_51448().method_22903()
        // Escala o modelo para caber no poço interno do retrato.
        val escala = RETRATO_INTERNO / RETRATO_BASE
        // `escala` is 80/36 ≈ 2.22, so the pivot sits about y + 124 − 30 − 13.3 − 30 ≈ y + 50.7,
        // centred horizontally. The model is drawn at 13×2.22 ≈ 28.9.
        ctx.method_51448().method_22904(
            (x + RETRATO / 2).toDouble(),
            y + retratoH - RETRATO_APOIO - 6.0 * escala - 30.0,
            0.0
        )
        // Any failure while drawing the model is swallowed, so the pop and scissor calls below
        // still run.
        runCatching {
            estado.currentAspects = npc.aspects
            drawPosablePortrait(
                npc.resourceIdentifier,
                ctx.method_51448(),
                13f * escala,
                state = estado,
                partialTicks = 0f,
                limbSwing = npc.field_42108.method_48572(0f),
                limbSwingAmount = npc.field_42108.method_48570(0f),
                ageInTicks = npc.field_6012.toFloat(),
            )
        }
        // The pop balances the push above, and the next call is paired with the `tf.scissor` call;
        // both run whether or not the model drew.
        ctx.method_51448().method_22909()
        ctx.method_44380()
        // Descarrega os modelos antes de desenhar a moldura.
        HistoriaUi.flushModelos()
        HistoriaUi.drawBorda(ctx, x + RETRATO_BURACO - 1, y + RETRATO_BURACO - 1,
            RETRATO - 2 * RETRATO_BURACO + 2, retratoH - 2 * RETRATO_BURACO + 2, accent)
    }

    // NPC sem modelo no cliente tem o emblema no lugar, para não deixar o poço vazio.
    private fun desenhaEmblema(ctx: class_332, x: Int, y: Int) {
        ctx.method_51433(field_22793, "✪", x + (RETRATO - field_22793.method_1727("✪")) / 2,
            y + retratoH / 2 - 4, accent, true)
        HistoriaUi.drawBorda(ctx, x + RETRATO_BURACO - 1, y + RETRATO_BURACO - 1,
            RETRATO - 2 * RETRATO_BURACO + 2, retratoH - 2 * RETRATO_BURACO + 2, accent)
    }

    /**
     * The name sits 18 pixels above the card, outside its panel.
     */
    private fun desenhaNome(ctx: class_332) {
        val nome = dados.npc
        val x = falaX + 8
        val y = cartaoY - 18
        val cor = 0xFFFFFFFF.toInt()

        // Only the first seal is treated specially; any later one is drawn as ordinary text inside
        // `depois`.
        val i = nome.indexOf(SELO)
        if (i < 0) {
            ctx.method_51433(field_22793, nome, x, y, cor, true)
            return
        }

        val antes = nome.substring(0, i)
        val depois = nome.substring(i + 1)
        val w = field_22793.method_1727(antes)
        ctx.method_51433(field_22793, antes, x, y, cor, true)
        // O selo e o resto do nome são desenhados à parte, então levam a última cor usada antes do selo.
        ctx.method_51433(field_22793, ultimaCor(antes) + "✪",
            x + w, y + DESVIO_DO_SELO, cor, true)
        ctx.method_51433(field_22793, ultimaCor(antes) + depois,
            x + w + field_22793.method_1727(SELO.toString()), y, cor, true)
    }

    // Último código de cor do texto, ou vazio se não houver.
    private fun ultimaCor(texto: String): String {
        var achado = ""
        for (i in 0 until texto.length - 1) {
            if (texto[i] == '§' && texto[i + 1].lowercaseChar() in CODIGOS) {
                achado = texto.substring(i, i + 2)
            }
        }
        return achado
    }

    /**
     * The text area runs from 34 below the card top to the footer. With a 190 card and a 22 footer
     * it is 120 high, which holds 9 lines of 13.
     */
    private fun desenhaFalas(ctx: class_332) {
        val linhas = falas()
        val topo = cartaoY + 34
        val altura = cartaoH - 34 - 14 - rodapeH

        tf.scissor(ctx, falaX + 8, topo, falaX + falaW - 8, topo + altura)

        // Letters still to show, counted down line by line. A line longer than the remainder is
        // cut with parcial, and the loop stops once nothing is left, so later lines stay hidden.
        // Once the typed lines pass the bottom of the body, the text scrolls so the line being
        // typed stays in view.
        var restante = reveladas()
        var soma = 0
        // The lambda accumulates letter counts to find the first line whose running total reaches
        // the revealed count. When all lines are revealed, it falls back to the last line.
        val digitando = linhas.indexOfFirst { soma += visiveis(it.first); soma >= restante }
            .let { if (it < 0) linhas.lastIndex else it }
        // With 10 lines, 9 visible rows, and typing on the tenth line, `inicio` is 1, so the first
        // line scrolls off.
        val inicio = max(0, digitando + 1 - altura / LINHA_H)
        restante -= linhas.take(inicio).sumOf { visiveis(it.first) }
        var y = topo
        for (i in inicio until linhas.size) {
            val (linha, cor) = linhas[i]
            if (y + LINHA_H > topo + altura) break
            // One bar is drawn per run of lines of the same colour, starting at the first visible
            // line or at a colour change. Its height covers the whole run, and the scissor clips
            // anything below the area.
            if (i == inicio || linhas[i - 1].second != cor) {
                var fim = i
                while (fim + 1 < linhas.size && linhas[fim + 1].second == cor) fim++
                val h = (fim - i + 1) * LINHA_H
                ctx.method_25294(textoX - 12, y - 1, textoX - 9, y - 1 + h, cor)
            }

            val n = visiveis(linha)
            // `restante` can go negative after earlier lines; `max` keeps `parcial` from getting a
            // negative count.
            val mostrar = if (restante >= n) linha else parcial(linha, max(0, restante))
            restante -= n

            ctx.method_51433(field_22793, mostrar, textoX, y, 0xFFFFFFFF.toInt(), true)
            y += LINHA_H
            if (restante <= 0) break
        }

        ctx.method_44380()
    }

    /**
     * Shown only when there are no options; it blinks between the accent and the dim colour every
     * 500 ms once typing ends.
     */
    private fun desenhaRodape(ctx: class_332) {
        val y = cartaoY + cartaoH - RODAPE
        if (tudoRevelado()) {
            val brilho = System.currentTimeMillis() / 500 % 2 == 0L
            HistoriaUi.drawTextoDireita(ctx, field_22793, "Continuar >", falaX + falaW - 22, y + 2,
                if (brilho) accent else HistoriaUi.TEXTO_DIM)
        } else {
            HistoriaUi.drawTextoDireita(ctx, field_22793, "Clique para pular", falaX + falaW - 22, y + 2, HistoriaUi.TEXTO_DIM)
        }
    }

    private fun desenhaOpcoes(ctx: class_332, mx: Int, my: Int) {
        // No buttons are drawn or hoverable while text is still typing.
        if (!tudoRevelado()) return
        for (i in dados.opcoes.indices) {
            val (x, y, w, h) = caixaDoBotao(i)
            val rotulo = dados.opcoes[i]
            val hov = mx in x until x + w && my in y until y + h
            HistoriaUi.drawCard(ctx, x, y, w, h, hov, accent)
            val cabe = HistoriaUi.trunca(field_22793, rotulo, w - 20)
            HistoriaUi.drawTextoCentrado(ctx, field_22793, cabe, x + w / 2, y + (h - 8) / 2,
                if (hov) HistoriaUi.TEXTO else HistoriaUi.TEXTO2)
        }
    }

    /**
     * With no options, a click first finishes the typing, then a second click sends the advance
     * action. With options, the first click only finishes the typing.
     */
    override fun method_25402(mouseX: Double, mouseY: Double, button: Int): Boolean {
        val mx = tf.localX(mouseX).toInt()
        val my = tf.localY(mouseY).toInt()

        if (dados.opcoes.isEmpty()) {
            HistoriaUi.clique()
            if (tudoRevelado()) HistoriaRede.envia(AcaoHistoria.CONVERSA_AVANCA)
            else revelaTudo()
            return true
        }

        // Buttons are not clickable until the text is complete, matching `desenhaOpcoes`.
        if (!tudoRevelado()) { revelaTudo(); return true }

        for (i in dados.opcoes.indices) {
            val (x, y, w, h) = caixaDoBotao(i)
            if (mx in x until x + w && my in y until y + h) {
                HistoriaUi.clique()
                // The option is sent as its zero-based index in text.
                HistoriaRede.envia(AcaoHistoria.CONVERSA_OPCAO, i.toString())
                return true
            }
        }
        // Clicks that miss every button are still consumed.
        return true
    }

    /**
     * Number keys pick options once the text is complete. Space and Enter skip the typing, or
     * advance when there are no options; any other key goes to the inherited handler.
     */
    override fun method_25404(keyCode: Int, scanCode: Int, modifiers: Int): Boolean {
        if (dados.opcoes.isNotEmpty() && tudoRevelado()) {
            // Key 1 gives index 0, key 2 gives index 1, and so on; keys outside the option count
            // fall through.
            val i = keyCode - GLFW.GLFW_KEY_1
            if (i in 0 until dados.opcoes.size) {
                HistoriaUi.clique()
                HistoriaRede.envia(AcaoHistoria.CONVERSA_OPCAO, i.toString())
                return true
            }
        }
        // With options present and the text complete, Space and Enter are consumed without any
        // action.
        when (keyCode) {
            GLFW.GLFW_KEY_SPACE, GLFW.GLFW_KEY_ENTER -> {
                if (!tudoRevelado()) revelaTudo()
                else if (dados.opcoes.isEmpty()) HistoriaRede.envia(AcaoHistoria.CONVERSA_AVANCA)
                return true
            }
        }
        return super.method_25404(keyCode, scanCode, modifiers)
    }

    /**
     * Moves the start back by the total letters plus one at 16 ms each, so `reveladas` ends up
     * past the total.
     */
    private fun revelaTudo() {
        abertoEm = System.currentTimeMillis() - (totalDeLetras() + 1) * MS_POR_LETRA
    }

    /**
     * The close action is sent only when the closing did not come from a server payload through
     * `aplica`.
     */
    override fun method_25432() {
        if (!fechadaPeloServidor) HistoriaRede.envia(AcaoHistoria.CONVERSA_FECHA)
        super.method_25432()
    }
}
