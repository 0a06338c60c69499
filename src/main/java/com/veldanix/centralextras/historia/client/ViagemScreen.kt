/*
 * Shows a confirmation panel before the player enters a region. Everything is laid out on a fixed
 * 664×424 canvas that CanvasTransform scales to the window. Each frame, render recomputes the
 * transform and converts the mouse position into canvas coordinates. It then draws the destination
 * column, the rules column and two buttons. The click handler tests those same canvas rectangles:
 * "Viajar" sends ENTRAR_REGIAO with the region key and closes the screen, and "Voltar" reopens
 * RegioesScreen with the payload it already has.
 */
package com.veldanix.centralextras.historia.client

import com.veldanix.centralextras.historia.common.AcaoHistoria
import com.veldanix.centralextras.historia.common.RegiaoHud
import com.veldanix.centralextras.historia.common.RegioesPayload

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1799
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_437

/**
 * Confirmação de viagem: para onde o jogador vai e quais regras valem na
 * região. "Viajar" entra na região depois de confirmar.
 */
@Environment(EnvType.CLIENT)
class ViagemScreen(
    private val regiao: RegiaoHud,
    private val contexto: RegioesPayload,
) : class_437(HistoriaUi.texto(regiao.nome)) {

    /**
     * Clicks reuse whatever mapping the last render computed, so the hit tests follow the current
     * window size only after a frame has been drawn.
     */
    private val tf = CanvasTransform(CANVAS_W, CANVAS_H)

    override fun method_25421(): Boolean = false
    override fun method_25420(ctx: class_332, mouseX: Int, mouseY: Int, delta: Float) {}

    /**
     * Derived layout with the default constants: gx = 27, gy = 78, dirX = 335, dirW = 302, voltarX
     * = 561, viajarX = 467. That leaves an 8 px gap between the buttons, and both columns end 15
     * px inside the panel.
     */
    private val gx get() = PAINEL_X + 15
    private val gy get() = PAINEL_Y + 40
    private val dirX get() = gx + ESQ_W + 8
    private val dirW get() = PAINEL_W - 30 - ESQ_W - 8
    private val fy get() = 378
    private val viajarX get() = voltarX - 94
    private val voltarX get() = PAINEL_X + PAINEL_W - 91

    /**
     * Any completed mission counts as resuming, which switches the wording of the left-column
     * cards.
     */
    private val retomando get() = regiao.feitas > 0

    override fun method_25394(ctx: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        // This runs before localX/localY so the mouse is mapped with this frame's scale.
        tf.calcula(field_22789, field_22790)
        val mx = tf.localX(mouseX.toDouble()).toInt()
        val my = tf.localY(mouseY.toDouble()).toInt()
        super.method_25394(ctx, mouseX, mouseY, delta)
        tf.abre(ctx)

        HistoriaUi.drawPainel(ctx, PAINEL_X, PAINEL_Y, PAINEL_W, PAINEL_H)
        HistoriaUi.drawDecos(ctx, PAINEL_X, PAINEL_Y, PAINEL_W)

        // The title plate sits centred on the panel's top edge, 7 px above it.
        HistoriaUi.drawPlaca(ctx, field_22793, regiao.nome, PAINEL_X + PAINEL_W / 2, PAINEL_Y - 7)
        HistoriaUi.drawTexto(ctx, field_22793, "Confirmar viagem", gx, PAINEL_Y + 20, HistoriaUi.TEXTO_DIM)

        desenhaDestino(ctx)
        desenhaRegras(ctx)

        HistoriaUi.drawTexto(
            ctx, field_22793,
            "O teto de nível muda a cada missão da região",
            gx, fy + 6, HistoriaUi.TEXTO_DIM,
        )

        // These rectangles (86×20 and 76×20 at fy) must match the hit tests in method_25402, or
        // clicks will miss the drawn buttons.
        HistoriaUi.drawBotao(ctx, field_22793, viajarX, fy, 86, 20, "Viajar", mx, my, HistoriaUi.VERDE)
        HistoriaUi.drawBotao(ctx, field_22793, voltarX, fy, 76, 20, "Voltar", mx, my, HistoriaUi.CINZA)

        // Closes the transform that tf.abre opened, so anything drawn afterwards is back in screen
        // space.
        tf.fecha(ctx)
    }

    /** Coluna esquerda: a região, o 3D de uma espécie dela e a chegada. */
    private fun desenhaDestino(ctx: class_332) {
        // The stage is 282 px tall and ends at y 360, above the buttons at fy 378.
        HistoriaUi.drawPalco(ctx, gx, gy, ESQ_W, 282, HistoriaUi.ESMERALDA)
        HistoriaUi.drawTexto(ctx, field_22793, "Para onde você vai", gx + 10, gy + 9, HistoriaUi.ESMERALDA)

        // O 3D da espécie que representa a região, se houver uma.
        if (regiao.icone.isNotBlank()) {
            // A 96 px box placed at x 129, centred in the 300 px column. The empty stack means an
            // unparseable species id draws nothing.
            val tamanho = 96
            SpriteHistoria.desenha(
                ctx, tf,
                especie = regiao.icone,
                aspectos = emptyList(),
                icone = class_1799.field_8037,
                x = gx + ESQ_W / 2 - tamanho / 2,
                y = gy + 34,
                tam = tamanho,
            )
        }

        // Nome e descrição da região, centrados sob o 3D.
        HistoriaUi.drawTextoCentrado(ctx, field_22793, regiao.nome, gx + ESQ_W / 2, gy + 140, HistoriaUi.TEXTO)
        if (regiao.sobre.isNotBlank()) {
            HistoriaUi.drawTextoCentrado(ctx, field_22793, regiao.sobre, gx + ESQ_W / 2, gy + 154, HistoriaUi.TEXTO_DIM)
        }

        // Onde o jogador parou, onde chega e o progresso na região.
        val iy = gy + 180
        // The three cards are 26 px tall on a 30 px pitch from iy = 258, so the last one ends at
        // 344, inside the stage.
        linha(
            ctx, gx + 10, iy, ESQ_W - 20,
            rotulo = if (retomando) "Você parou em" else "Esta região",
            valor = if (retomando) contexto.missaoAtiva.ifBlank { "uma missão em andamento" }
                    else "ainda não começou",
            cor = HistoriaUi.AMBAR,
        )
        linha(
            ctx, gx + 10, iy + 30, ESQ_W - 20,
            rotulo = "Você chega em",
            valor = if (retomando) "onde você parou" else "o início da região",
            cor = HistoriaUi.ESMERALDA,
        )
        linha(
            ctx, gx + 10, iy + 60, ESQ_W - 20,
            rotulo = "Progresso",
            valor = "${regiao.feitas} de ${regiao.total} missões",
            cor = HistoriaUi.PRATA,
        )
    }

    /**
     * The value is truncated to w − 16 so it keeps the 8 px padding on both sides of the card.
     */
    private fun linha(ctx: class_332, x: Int, y: Int, w: Int, rotulo: String, valor: String, cor: Int) {
        HistoriaUi.drawCard(ctx, x, y, w, 26, accent = cor)
        HistoriaUi.drawTexto(ctx, field_22793, rotulo, x + 8, y + 5, HistoriaUi.TEXTO_DIM)
        HistoriaUi.drawTexto(ctx, field_22793, HistoriaUi.trunca(field_22793, valor, w - 16), x + 8, y + 15, cor)
    }

    /**
     * Coluna direita: as regras que valem na região e o aviso do que
     * acontece ao completá-la.
     */
    private fun desenhaRegras(ctx: class_332) {
        HistoriaUi.drawPalco(ctx, dirX, gy, dirW, 282, HistoriaUi.AMBAR)
        HistoriaUi.drawTexto(ctx, field_22793, "As regras aqui", dirX + 10, gy + 9, HistoriaUi.AMBAR)

        // The cap passes when there is no cap (≤ 0) or the highest level fits under it. For
        // example, cap 30 with level 32 turns the row red; an empty team (level 0) always passes.
        val passa = regiao.levelCap <= 0 || contexto.maiorNivel <= regiao.levelCap
        val regras = ArrayList<Triple<String, String, Int>>()
        // The cap row appears only when a cap exists, so the list holds three or four rules.
        if (regiao.levelCap > 0) {
            regras.add(Triple(
                "Próx. missão: cap ${regiao.levelCap}",
                if (contexto.maiorNivel > 0) "seu maior: Lv ${contexto.maiorNivel}" else "seu time está vazio",
                if (passa) HistoriaUi.VERDE else HistoriaUi.VERMELHO,
            ))
        }
        regras.add(Triple("Sem comandos", "só /sair e /fasthistoria", HistoriaUi.TEXTO2))
        regras.add(Triple("Sair te leva", "para o /spawn", HistoriaUi.TEXTO2))
        regras.add(Triple("Progresso", "salvo se cair ou reiniciar", HistoriaUi.TEXTO2))
        // Rows sit on a 34 px pitch with 30 px cards, starting at y 106.
        regras.forEachIndexed { i, (a, b, cor) ->
            val y = gy + 28 + i * 34
            HistoriaUi.drawCard(ctx, dirX + 10, y, dirW - 20, 30, accent = cor)
            HistoriaUi.drawTexto(ctx, field_22793, HistoriaUi.trunca(field_22793, a, dirW - 36), dirX + 18, y + 6, HistoriaUi.TEXTO)
            HistoriaUi.drawTexto(ctx, field_22793, HistoriaUi.trunca(field_22793, b, dirW - 36), dirX + 18, y + 18, cor)
        }

        // Aviso do que acontece ao completar a região.
        val sy = gy + 28 + regras.size * 34 + 8
        HistoriaUi.redondo(ctx, dirX + 10, sy, dirW - 20, 46, HistoriaUi.c(34, 16, 8, 230))
        // A 2 px accent strip along the top of the notice, with the amber alpha forced high.
        HistoriaUi.redondo(ctx, dirX + 10, sy, dirW - 20, 2, HistoriaUi.AMBAR or 0xF0000000.toInt())
        HistoriaUi.drawTexto(ctx, field_22793, "Ao completar a região", dirX + 18, sy + 7, HistoriaUi.AMBAR)
        HistoriaUi.drawTexto(ctx, field_22793, "seu nível volta a 1 e", dirX + 18, sy + 20, HistoriaUi.TEXTO2)
        HistoriaUi.drawTexto(ctx, field_22793, "a próxima saga recomeça", dirX + 18, sy + 31, HistoriaUi.TEXTO2)
    }

    override fun method_25402(mouseX: Double, mouseY: Double, button: Int): Boolean {
        val mx = tf.localX(mouseX).toInt()
        val my = tf.localY(mouseY).toInt()
        // Both buttons share the row from fy to fy + 19, so the vertical test is done once.
        if (my in fy until fy + 20) {
            if (mx in viajarX until viajarX + 86) {
                HistoriaUi.clique()
                // The request is sent before the screen closes.
                HistoriaRede.envia(AcaoHistoria.ENTRAR_REGIAO, regiao.chave)
                method_25419()
                return true
            }
            if (mx in voltarX until voltarX + 76) {
                HistoriaUi.clique()
                // volta para a lista de regiões com o mesmo contexto, sem nova ida ao servidor
                class_310.method_1551().method_1507(RegioesScreen(contexto))
                return true
            }
        }
        // Clicks outside the buttons fall through to the default screen handling.
        return super.method_25402(mouseX, mouseY, button)
    }

    companion object {
        /**
         * With the panel 640 wide at x 12, this leaves a 12 px margin on each side; vertically the
         * panel runs from 38 to 418.
         */
        private const val CANVAS_W = 664
        private const val CANVAS_H = 424

        private const val PAINEL_X = 12
        private const val PAINEL_Y = 38
        private const val PAINEL_W = 640
        private const val PAINEL_H = 380

        private const val ESQ_W = 300
    }
}
