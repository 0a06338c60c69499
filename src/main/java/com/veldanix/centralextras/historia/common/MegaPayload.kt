/*
 * Carries a mega change to the client; the DIRETO codec writes three strings, the aspect list and
 * the revert flag, and the decoder must read them back in exactly that order.
 */
package com.veldanix.centralextras.historia.common

import net.minecraft.class_2540
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139

/**
 * Pacote de mega enviado ao cliente: treinador, pokemon, especie, aspectos e
 * se a forma esta sendo revertida.
 */
data class MegaPayload(
    val treinador: String,
    val pokemon: String,
    val especie: String,
    val aspectos: List<String>,
    val revertendo: Boolean,
) : S2CHistoriaPayload {
    override fun method_56479(): class_8710.class_9154<out S2CHistoriaPayload> = super.method_56479()

    companion object {
        // The encoder lambda gets the payload first and the buffer second.
        val DIRETO: class_9139<class_9129, MegaPayload> = class_9139.method_56438(
            { p, b ->
                b.method_10814(p.treinador)
                b.method_10814(p.pokemon)
                b.method_10814(p.especie)
                // Each aspect is written with the same string writer, and the decoder reads it
                // back with the matching list call.
                b.method_34062(p.aspectos) { bb: class_2540, s: String -> bb.method_10814(s) }
                // The flag goes last, so the decoder's readBoolean must stay last.
                b.method_52964(p.revertendo)
            },
            { b -> MegaPayload(b.method_19772(), b.method_19772(), b.method_19772(), b.method_34066 { it.method_19772() }, b.readBoolean()) },
        )
    }
}
