package com.veldanix.centralextras.historia

import com.cobblemon.mod.common.api.gui.drawnPortraits
import com.cobblemon.mod.common.client.gui.drawnProfiles
import com.veldanix.centralextras.historia.common.AcaoPayload
import com.veldanix.centralextras.historia.common.S2CHistoriaPayload
import com.veldanix.client.CentralExtrasClient
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.class_286
import net.minecraft.class_2960
import net.minecraft.class_327
import net.minecraft.class_332
import net.minecraft.class_638
import net.minecraft.class_746
import java.util.function.Consumer

/** O jogo e o servidor dos testes: o cliente começa uma vez só, como no Fabric. */
object Jogo {
    val mc = net.minecraft.class_310.method_1551()
    /** O que o cliente mandou ao servidor. */
    val enviados = mutableListOf<AcaoPayload>()

    init {
        CentralExtrasClient.onInitializeClient()
        ClientPlayNetworking.SERVER = Consumer { enviados += it as AcaoPayload }
    }

    /** Uma conexão nova: sem tela, sem estado, um mundo com o jogador, nada gravado. */
    fun novo() {
        mc.method_1507(null)
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, mc)
        mc.field_1687 = class_638(class_2960.method_60655("minecraft", "overworld"))
        mc.field_1724 = class_746()
        mc.method_22683().setScaledSize(664, 424)
        mc.field_1690.field_1842 = false
        mc.field_1690.field_1907.method_23481(false)
        if (mc.method_53526().method_53536()) mc.method_53526().method_53539()
        enviados.clear(); class_286.DRAWN.clear(); class_327.LABELS.clear(); drawnProfiles.clear(); drawnPortraits.clear()
    }

    fun entrega(p: S2CHistoriaPayload) = ClientPlayNetworking.deliver(p)

    fun quadro(mx: Int = -1, my: Int = -1): class_332 = mc.renderFrame(mx, my)

    fun textos(mx: Int = -1, my: Int = -1): List<String> = quadro(mx, my).strings()

    /** Clica onde o quadro desenhou este texto. */
    fun clica(texto: String) {
        val t = quadro().texts.last { it.text == texto }
        mc.field_1755.method_25402(t.x + 2.0, t.y + 2.0, 0)
    }

    /** Atrasa o relógio guardado neste campo em [ms], como se o tempo tivesse passado. */
    fun atrasa(dono: Any, campo: String, ms: Long) {
        val f = dono.javaClass.getDeclaredField(campo).apply { isAccessible = true }
        f.setLong(dono, f.getLong(dono) - ms)
    }
}
