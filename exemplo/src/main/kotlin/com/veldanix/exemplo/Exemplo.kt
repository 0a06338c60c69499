package com.veldanix.exemplo

import com.google.gson.JsonParser
import com.veldanix.centralextras.historia.common.AcaoHistoria
import com.veldanix.centralextras.historia.common.AcaoPayload
import com.veldanix.centralextras.historia.common.CapituloHud
import com.veldanix.centralextras.historia.common.DiarioPayload
import com.veldanix.centralextras.historia.common.HudPayload
import com.veldanix.centralextras.historia.common.MissaoHud
import com.veldanix.centralextras.historia.common.ObjetivoHud
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.class_2960
import net.minecraft.class_304
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_638
import net.minecraft.class_746
import org.lwjgl.glfw.GLFW

/**
 * Faz o papel do jogo e do servidor numa partida curta: carrega o mod pelo fabric.mod.json, abre o
 * diário pela tecla, aceita a primeira missão e mostra o rastreador.
 */
fun main() {
    // Como o Fabric Loader: lê o fabric.mod.json e chama o entrypoint client que ele nomeia.
    val json = Thread.currentThread().contextClassLoader.getResourceAsStream("fabric.mod.json")!!.reader().use { JsonParser.parseReader(it) }
    for (e in json.asJsonObject.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
        val classe = Class.forName(e.asJsonObject["value"].asString)
        val entrada = if (e.asJsonObject["adapter"]?.asString == "kotlin") classe.getField("INSTANCE").get(null)
                      else classe.getDeclaredConstructor().newInstance()
        (entrada as ClientModInitializer).onInitializeClient()
    }

    // Como o jogo: um mundo com o jogador e uma janela.
    val mc = class_310.method_1551()
    mc.field_1687 = class_638(class_2960.method_60655("minecraft", "overworld"))
    mc.field_1724 = class_746()
    mc.method_22683().setScaledSize(960, 540)

    // Como o servidor: responde às ações do jogador.
    val disponiveis = listOf(
        MissaoHud("primeiros_passos", "Primeiros passos", "Capítulo 1"),
        MissaoHud("o_rival", "O rival da rota", "Capítulo 1"),
    )
    ClientPlayNetworking.SERVER = java.util.function.Consumer { p ->
        val acao = p as AcaoPayload
        println("servidor recebeu: ${acao.acao} \"${acao.alvo}\"")
        when (acao.acao) {
            AcaoHistoria.ABRIR_DIARIO -> ClientPlayNetworking.deliver(DiarioPayload(
                listOf(CapituloHud("capitulo1", "O começo", 0, 2, false), CapituloHud("capitulo2", "A travessia", 0, 3, true)),
                "", "", "capitulo1", emptyList(), emptyList(), disponiveis, 0, 5))
            AcaoHistoria.ACEITAR -> {
                val m = disponiveis.first { it.chave == acao.alvo }
                ClientPlayNetworking.deliver(HudPayload(m.titulo, m.capitulo, 1, 2, listOf(
                    ObjetivoHud("Fale com a professora", true, false, 1, 1),
                    ObjetivoHud("Derrote os recrutas", false, true, 2, 5),
                    ObjetivoHud("Volte ao laboratório", false, false, 0, 1),
                ), null, emptyList(), 15, 12, emptyList()))
            }
            else -> {}
        }
    }

    // O jogador liga a tecla do diário, aperta, e o jogo dá um tick.
    KeyBindingHelper.registered("key.centralextras.diario").method_1422(GLFW.GLFW_KEY_J)
    class_304.method_1420(GLFW.GLFW_KEY_J)
    mc.method_1574()

    val diario = mc.renderFrame(0, 0)
    imprime("Diário (${mc.field_1755?.javaClass?.simpleName})", diario)

    // Clica na primeira missão disponível, onde o quadro a desenhou.
    val alvo = diario.texts.first { it.text == "PRIMEIROS PASSOS" }
    mc.field_1755.method_25402(alvo.x + 2.0, alvo.y + 2.0, 0)
    println("tela aberta depois do clique: ${mc.field_1755?.javaClass?.simpleName}")

    imprime("Rastreador", mc.renderFrame(0, 0))
}

// A sombra de cada texto é a mesma string 1px abaixo, desenhada logo antes dele; só o texto é impresso.
private fun imprime(titulo: String, quadro: class_332) {
    println("== $titulo ==")
    quadro.texts.filterIndexed { i, t ->
        quadro.texts.getOrNull(i + 1)?.let { it.text == t.text && it.x == t.x - 1 && it.y == t.y - 1 } != true
    }.forEach { println("  $it") }
}
