package com.veldanix.centralextras.historia.client

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.min

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_332

/**
 * Escala a GUI de canvas fixo para a janela atual, centralizada e com o tamanho
 * máximo que couber sem distorção. Não amplia além da escala 1.
 */
@Environment(EnvType.CLIENT)
class CanvasTransform(private val canvasW: Int, private val canvasH: Int) {

    var escala = 1.0
        private set
    var offX = 0.0
        private set
    var offY = 0.0
        private set

    fun calcula(telaW: Int, telaH: Int) {
        // Fit the smaller of the two ratios, cap it at 1, then center the canvas. A 332x424 window
        // over a 664x424 canvas gives escala 0.5, offX 0 and offY 106.
        escala = min(1.0, min(telaW.toDouble() / canvasW, telaH.toDouble() / canvasH))
        offX = (telaW - canvasW * escala) / 2.0
        offY = (telaH - canvasH * escala) / 2.0
    }

    /** Fixa um transform específico. */
    fun fixa(novaEscala: Double, x: Double, y: Double) {
        escala = novaEscala
        offX = x
        offY = y
    }

    /** Coordenadas do mouse no espaço lógico do canvas. */
    fun localX(mouseX: Double): Double = (mouseX - offX) / escala
    fun localY(mouseY: Double): Double = (mouseY - offY) / escala

    /** Entra no espaço lógico; deve ser fechado com [fecha]. */
    fun abre(ctx: class_332) {
        // Translate comes before scale so the offsets stay in screen pixels. Every abre needs a
        // matching fecha to pop the matrix.
        ctx.method_51448().method_22903()
        ctx.method_51448().method_22904(offX, offY, 0.0)
        ctx.method_51448().method_22905(escala.toFloat(), escala.toFloat(), 1f)
    }

    fun fecha(ctx: class_332) {
        ctx.method_51448().method_22909()
    }

    /**
     * Scissor em coordenadas lógicas, convertido para a tela real. Deve ser chamado no
     * espaço ORIGINAL (fora de qualquer transform), pois a GPU usa coordenadas de tela.
     */
    fun scissor(ctx: class_332, x1: Int, y1: Int, x2: Int, y2: Int) {
        // Floor the start and ceil the end so pixels that are only partly covered stay inside.
        ctx.method_44379(
            floor(offX + x1 * escala).toInt(),
            floor(offY + y1 * escala).toInt(),
            ceil(offX + x2 * escala).toInt(),
            ceil(offY + y2 * escala).toInt()
        )
    }
}
