package com.veldanix.centralextras.historia.client

import com.cobblemon.mod.common.client.gui.drawProfilePokemon
import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState
import com.cobblemon.mod.common.entity.PoseType

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1799
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_332

import org.joml.Quaternionf

/**
 * Desenha o 3D do Cobblemon de uma espécie dentro de uma caixa quadrada:
 * a escala acompanha o tamanho da caixa, então o enquadramento se mantém
 * em qualquer tamanho. Sem espécie válida, cai para o ícone do item.
 */
@Environment(EnvType.CLIENT)
object SpriteHistoria {

    // Um FloatingState por chave (espécie + posição), para que sprites
    // diferentes da mesma espécie não compartilhem estado.
    private val estados = HashMap<String, FloatingState>()

    /** Rotação identidade reutilizada. */
    private val ROTACAO = Quaternionf()

    /**
     * Entries pile up for each distinct species and position until this is called, since nothing
     * else removes them.
     */
    fun limpa() = estados.clear()

    fun desenha(
        ctx: class_332,
        tf: CanvasTransform,
        especie: String,
        aspectos: List<String>,
        icone: class_1799,
        x: Int,
        y: Int,
        tam: Int,
    ) {
        if (especie.isNotBlank()) {
            // A species string that fails to parse as an identifier yields null, so the item icon
            // is drawn instead.
            val id = runCatching { class_2960.method_60654(especie) }.getOrNull()
            if (id != null) {
                // Position is part of the key, so the same species at two places keeps two
                // separate floating states.
                desenhaPokemon(ctx, tf, id, aspectos, x, y, tam, "$especie|$x|$y")
                return
            }
        }
        // sem espécie válida: item em tamanho de ícone, centrado
        if (!icone.method_7960()) ctx.method_51427(icone, x + (tam - 16) / 2, y + (tam - 16) / 2)
    }

    private fun desenhaPokemon(
        ctx: class_332,
        tf: CanvasTransform,
        especie: class_2960,
        aspectos: List<String>,
        x: Int,
        y: Int,
        tam: Int,
        chave: String,
    ) {
        val estado = estados.getOrPut(chave) { FloatingState() }
        // Aspects are lowercased into a set, so case variants and duplicates collapse into one.
        estado.currentAspects = aspectos.map { it.lowercase() }.toSet()

        val delta = class_310.method_1551().method_60646().method_60637(false)

        // Recorta na caixa e posiciona no topo central dela; a escala
        // (15 numa base de 32) é proporcional ao tamanho da caixa.
        tf.scissor(ctx, x, y, x + tam, y + tam)
        ctx.method_51448().method_22903()
        ctx.method_51448().method_22904(x + tam / 2.0, y + 2.0, 200.0)
        // Any render failure is swallowed here, so the matrix pop and scissor release below always
        // run and the stack stays balanced.
        runCatching {
            // Example: a 96-pixel box gives a scale of 15 * 96 / 32 = 45.
            drawProfilePokemon(
                especie,
                ctx.method_51448(),
                ROTACAO,
                PoseType.PROFILE,
                estado,
                delta,
                15F * tam / 32F,
                true,
                true,
            )
        }
        ctx.method_51448().method_22909()
        ctx.method_44380()
    }
}
