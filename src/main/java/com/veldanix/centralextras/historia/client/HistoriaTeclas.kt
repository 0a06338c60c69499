package com.veldanix.centralextras.historia.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper
import net.minecraft.class_304
import net.minecraft.class_3675

/**
 * Tecla do diário da missão. O pedido em si vai pela rede.
 */
@Environment(EnvType.CLIENT)
object HistoriaTeclas {

    private lateinit var diario: class_304

    fun registra() {
        diario = KeyBindingHelper.registerKeyBinding(
            class_304(
                "key.centralextras.diario",
                class_3675.class_307.field_1668,
                -1,
                "category.centralextras.historia"
            )
        )

        ClientTickEvents.END_CLIENT_TICK.register { mc ->
            var pediu = false
            // The loop runs until method_1436 returns false, so any number of true results in one
            // tick collapse into a single request.
            while (diario.method_1436()) pediu = true
            if (!pediu) return@register
            // não pede o diário por baixo de outra tela (menu de pausa, inventário, chat...)
            if (mc.field_1755 != null) return@register
            // This runs at most once per tick, however many times the key fired.
            HistoriaRede.pedeDiario()
        }
    }
}
