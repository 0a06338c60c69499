package com.veldanix.centralextras.historia.client

import com.mojang.blaze3d.platform.GlStateManager
import com.mojang.blaze3d.systems.RenderSystem
import com.veldanix.centralextras.historia.common.MarcadorHistoria
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents
import net.minecraft.class_243
import net.minecraft.class_286
import net.minecraft.class_287
import net.minecraft.class_289
import net.minecraft.class_290
import net.minecraft.class_293
import net.minecraft.class_310
import net.minecraft.class_327
import net.minecraft.class_4184
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_757
import org.joml.Matrix4f
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Orienta o jogador no mundo: um feixe luminoso até o próximo objetivo, a etiqueta com o
 * nome do local e a distância, e a etiqueta de cada alvo marcado. Fica invisível com a HUD
 * do jogo recolhida (F1).
 *
 * Este renderer só desenha o que já chegou no cliente.
 */
@Environment(EnvType.CLIENT)
object MundoHistoriaRenderer {

    // O feixe vai do piso ao teto do mundo.
    private const val MUNDO_MIN_Y = -64.0
    /**
     * The span is fixed at 416 blocks, from -64 to 352, whatever the height of the current world.
     */
    private const val MUNDO_MAX_Y = 352.0

    // Meia-largura do feixe em blocos: uma base fixa que cresce um pouco com a distância.
    private const val MEIA_LARGURA = 0.35f
    /**
     * At 200 blocks the half-width is 0.35 + 200 * 0.004 = 1.15, so the beam is 2.3 blocks wide.
     */
    private const val MEIA_LARGURA_POR_BLOCO = 0.004

    // Opacidade do lado mais baixo do feixe (o topo desvanece a zero).
    private const val ALPHA = 80

    fun registra() {
        WorldRenderEvents.AFTER_TRANSLUCENT.register { ctx ->
            if (!HistoriaClientData.emMissao()) return@register

            val mc = class_310.method_1551()
            if (mc.field_1690.field_1842) return@register

            val matrizes = ctx.matrixStack() ?: return@register
            val camera = ctx.camera() ?: return@register
            val mundo = mc.field_1687 ?: return@register
            val dim = mundo.method_27983().method_29177().toString()
            val olho = camera.method_19326()

            // o feixe só aparece com o objetivo na mesma dimensão e o olho fora do raio dele
            val m = HistoriaClientData.marcador()
            // The `m!!` below are safe only because mostraFeixe is true just when m is not null.
            val mostraFeixe = m != null && m.mundo == dim &&
                !dentroDoRaio(olho, m.x, m.y, m.z, m.raio)
            if (mostraFeixe) desenhaFeixe(matrizes, olho, m!!, mc)

            // Without consumers the beam has already been drawn, but no label is drawn.
            val consumidores = ctx.consumers() ?: return@register

            // a etiqueta do objetivo segue a mesma regra do feixe
            if (mostraFeixe) {
                // This is the true 3D distance to the objective, not to the clamped draw point, so
                // the label shows the real distance even when drawn at the edge of reach.
                val dist = sqrt(olho.method_1028(m!!.x, m.y, m.z))
                // a etiqueta fica no mesmo ponto em que o feixe é desenhado
                val p = posicaoDesenho(olho, m, alcance(mc))
                desenhaEtiqueta(
                    matrizes, consumidores, camera, p.field_1352, p.field_1351 + 1.6, p.field_1350,
                    m.rotulo, "${dist.roundToInt()} BLOCOS", HistoriaUi.ESMERALDA
                )
            }

            // as etiquetas dos alvos marcados, independentes do feixe
            desenhaAlvos(matrizes, consumidores, camera)

            // descarrega o que foi acumulado no buffer imediato
            (consumidores as? class_4597.class_4598)?.method_22993()
        }
    }

    /**
     * Squared distances are compared to avoid a square root.
     */
    private fun dentroDoRaio(olho: class_243, x: Double, y: Double, z: Double, raio: Double): Boolean =
        olho.method_1028(x, y, z) <= raio * raio

    /** Distância horizontal, em blocos, até a qual o objetivo é desenhado onde realmente está. */
    private fun alcance(mc: class_310): Double {
        val chunks = mc.field_1690.method_42503().method_41753().toDouble()
        // With a value of 12 the reach is 12 * 16 * 3 = 576 blocks.
        return chunks * 16.0 * 3.0
    }

    /**
     * Onde o feixe e a etiqueta desenham. Dentro do alcance é o objetivo de verdade. Fora,
     * é um ponto na mesma direção horizontal, à distância do alcance e na altura do olho.
     */
    private fun posicaoDesenho(olho: class_243, m: MarcadorHistoria, maxDist: Double): class_243 {
        val dx = m.x - olho.field_1352
        val dz = m.z - olho.field_1350
        val distXZ = sqrt(dx * dx + dz * dz)
        // When distXZ is 0 this returns early if maxDist is not negative, so the division below
        // never sees zero.
        if (distXZ <= maxDist) return class_243(m.x, m.y, m.z)
        val s = maxDist / distXZ
        // With reach 576 and an objective 1000 blocks east, the point sits 576 blocks east at eye
        // height, not at the objective's Y.
        return class_243(olho.field_1352 + dx * s, olho.field_1351, olho.field_1350 + dz * s)
    }

    // ---- o feixe: duas paredes verticais que se cruzam, sem preenchimento ----

    private fun desenhaFeixe(matrizes: class_4587, olho: class_243, m: MarcadorHistoria, mc: class_310) {
        val p = posicaoDesenho(olho, m, alcance(mc))
        val dx = p.field_1352 - olho.field_1352
        val dz = p.field_1350 - olho.field_1350
        val dist = sqrt(dx * dx + dz * dz)
        // The distance is measured to the draw point, so the width tops out at reach: at 576
        // blocks it is 0.35 + 2.304 = 2.654.
        val meia = MEIA_LARGURA.toDouble() + dist * MEIA_LARGURA_POR_BLOCO
        val cor = HistoriaUi.ESMERALDA
        // The colour is read as 0xRRGGBB; the vertices carry their own alpha.
        val r = (cor shr 16) and 0xFF
        val g = (cor shr 8) and 0xFF
        val b = cor and 0xFF

        RenderSystem.setShader { class_757.method_34540() }
        RenderSystem.enableBlend()
        // Additive blending only brightens what lies behind, so the beam never darkens the scene.
        RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE)
        // With no depth test the beam shows through terrain, and with no depth writes it hides
        // nothing drawn later.
        RenderSystem.disableDepthTest()
        RenderSystem.depthMask(false)
        // Each wall is a single quad, so culling would hide it from one side.
        RenderSystem.disableCull()

        matrizes.method_22903()
        matrizes.method_22904(-olho.field_1352, -olho.field_1351, -olho.field_1350)
        val mat = matrizes.method_23760().method_23761()

        // duas paredes cruzadas, centradas no ponto de desenho
        val buf = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1576)
        val x = p.field_1352.toFloat()
        val z = p.field_1350.toFloat()
        val y0 = MUNDO_MIN_Y.toFloat()
        val y1 = MUNDO_MAX_Y.toFloat()
        desenhaFeixeQuad(buf, mat, y0, r, g, b, y1, x - meia.toFloat(), z, x + meia.toFloat(), z)
        desenhaFeixeQuad(buf, mat, y0, r, g, b, y1, x, z - meia.toFloat(), x, z + meia.toFloat())
        class_286.method_43433(buf.method_60800())

        matrizes.method_22909()

        // These calls undo exactly the state changed above. Later rendering inherits any state
        // left out.
        RenderSystem.enableCull()
        RenderSystem.depthMask(true)
        RenderSystem.enableDepthTest()
        RenderSystem.disableBlend()
    }

    private fun desenhaFeixeQuad(
        buf: class_287, mat: Matrix4f, y0: Float, r: Int, g: Int, b: Int, y1: Float,
        x0: Float, z0: Float, x1: Float, z1: Float
    ) {
        // Both bottom corners have alpha ALPHA and both top corners alpha 0, which gives the
        // upward fade.
        buf.method_22918(mat, x0, y0, z0).method_1336(r, g, b, ALPHA)
        buf.method_22918(mat, x0, y1, z0).method_1336(r, g, b, 0)
        buf.method_22918(mat, x1, y1, z1).method_1336(r, g, b, 0)
        buf.method_22918(mat, x1, y0, z1).method_1336(r, g, b, ALPHA)
    }

    // ---- etiquetas no mundo ----

    /**
     * Uma etiqueta flutuante, sempre de frente para a câmera. A escala cresce com a
     * distância, até um teto.
     */
    private fun desenhaEtiqueta(
        matrizes: class_4587, consumidores: class_4597, camera: class_4184,
        x: Double, y: Double, z: Double, titulo: String, apoio: String, cor: Int
    ) {
        if (titulo.isBlank()) return
        val mc = class_310.method_1551()
        val olho = camera.method_19326()
        val tr = mc.field_1772
        val dist = sqrt(olho.method_1028(x, y, z))
        // At 24 blocks the scale is 0.05. The 0.09 cap is reached at 62.4 blocks.
        val escala = (0.025f * (1f + (dist / 24.0).toFloat())).coerceAtMost(0.09f)
        // Only the alpha byte is set, so the background is translucent black.
        val fundo = (mc.field_1690.method_19343(0.25f) * 255f).toInt() shl 24

        matrizes.method_22903()
        matrizes.method_22904(x - olho.field_1352, y - olho.field_1351, z - olho.field_1350)
        matrizes.method_22907(camera.method_23767())
        matrizes.method_22905(-escala, -escala, escala)

        // Alpha is forced to 0xFF because the palette colours carry only RGB.
        desenhaLinha(tr, matrizes, consumidores, titulo, 0f, cor or 0xFF000000.toInt(), fundo)
        if (apoio.isNotBlank()) {
            desenhaLinha(tr, matrizes, consumidores, apoio, 10f, HistoriaUi.TEXTO2 or 0xFF000000.toInt(), fundo)
        }
        matrizes.method_22909()
    }

    private fun desenhaLinha(
        tr: class_327, matrizes: class_4587, consumidores: class_4597,
        s: String, dy: Float, cor: Int, fundo: Int
    ) {
        val txt = HistoriaUi.texto(s)
        // Drawing at -w/2 centres each line on the anchor point.
        val w = tr.method_27525(txt).toFloat()
        tr.method_30882(
            txt, -w / 2f, dy, cor, false, matrizes.method_23760().method_23761(),
            consumidores, class_327.class_6415.field_33994, fundo, 0xF000F0
        )
    }

    // ---- os alvos marcados ----

    private fun desenhaAlvos(matrizes: class_4587, consumidores: class_4597, camera: class_4184) {
        val alvos = HistoriaClientData.alvos()
        if (alvos.isEmpty()) return
        val mundo = class_310.method_1551().field_1687 ?: return
        for (a in alvos) {
            // Targets whose entity is not in the client world are skipped without a label.
            val e = mundo.method_8469(a.entidade) ?: continue
            val apoio = buildString {
                // One defeat shows "2a TENTATIVA": the attempt number is derrotas + 1.
                if (a.derrotas > 0) append("${a.derrotas + 1}a TENTATIVA - ")
                append(a.papel)
                if (a.podeMega) append(" - PODE MEGA")
            }
            desenhaEtiqueta(
                matrizes, consumidores, camera, e.method_23317(), e.method_23318() + e.method_17682() + 0.75,
                e.method_23321(), a.nome, apoio,
                if (a.cor != 0) a.cor else when {
                    a.derrotas >= 2 -> HistoriaUi.VERMELHO
                    a.derrotas == 1 -> HistoriaUi.AMBAR
                    else -> HistoriaUi.ESMERALDA
                }
            )
        }
    }
}
