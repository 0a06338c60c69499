/*
 * Holds the especie, aspectos and nivel values together, and builds CODEC from an encoder lambda
 * and a decoder lambda that handle those three fields in one fixed order.
 */
package com.veldanix.centralextras.historia.common

import net.minecraft.class_2540
import net.minecraft.class_9129
import net.minecraft.class_9139

data class PokemonHud(
    val especie: String,
    val aspectos: List<String>,
    val nivel: Int,
) {
    companion object {
        val CODEC: class_9139<class_9129, PokemonHud> =
            class_9139.method_56438(
                { v: PokemonHud, b: class_9129 ->
                    b.method_10814(v.especie)
                    // The list is written as a whole, with each element passed to the same string
                    // writer used for especie.
                    b.method_34062(v.aspectos) { bb: class_2540, s: String -> bb.method_10814(s) }
                    b.method_10804(v.nivel)
                },
                { b: class_9129 ->
                    val especie = b.method_19772()
                    val aspectos = b.method_34066 { bb: class_2540 -> bb.method_19772() }
                    // Reads happen in the order the encoder wrote: especie, then aspectos, then
                    // nivel; changing one side alone would misalign every later field.
                    PokemonHud(especie, aspectos, b.method_10816())
                }
            )
    }
}
