/*
 * Holds a rotulo, a quantidade, an icone, an especie and its aspectos, and builds CODEC from an
 * encoder and a decoder over class_9129 that handle these five fields in one matching order.
 */
package com.veldanix.centralextras.historia.common

import net.minecraft.class_1799
import net.minecraft.class_2540
import net.minecraft.class_2561
import net.minecraft.class_8824
import net.minecraft.class_9129
import net.minecraft.class_9139

data class PremioHud(
    val rotulo: class_2561,
    val quantidade: String,
    val icone: class_1799,
    val especie: String,
    val aspectos: List<String>,
) {
    companion object {
        val CODEC: class_9139<class_9129, PremioHud> =
            class_9139.method_56438(
                { v: PremioHud, b: class_9129 ->
                    class_8824.field_48540.encode(b, v.rotulo)
                    // quantidade is sent as text rather than as a number.
                    b.method_10814(v.quantidade)
                    class_1799.field_49268.encode(b, v.icone)
                    b.method_10814(v.especie)
                    b.method_34062(v.aspectos) { bb: class_2540, s: String -> bb.method_10814(s) }
                },
                { b: class_9129 ->
                    val rotulo = class_8824.field_48540.decode(b)
                    val quantidade = b.method_19772()
                    // The decoder must mirror the encoder step by step, or each field after the
                    // first mismatch is read from the wrong bytes.
                    val icone = class_1799.field_49268.decode(b)
                    val especie = b.method_19772()
                    val aspectos = b.method_34066 { bb: class_2540 -> bb.method_19772() }
                    PremioHud(rotulo, quantidade, icone, especie, aspectos)
                }
            )
    }
}
