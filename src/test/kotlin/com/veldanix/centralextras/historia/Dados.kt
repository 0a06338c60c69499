/*
 * Builders for sample payloads shaped like the ones the server sends, with defaults, so each test
 * overrides only the fields it checks. The texts here reappear in assertions in upper case; for
 * example "Primeiros passos" is drawn as PRIMEIROS PASSOS.
 */
package com.veldanix.centralextras.historia

import com.veldanix.centralextras.historia.common.*
import net.minecraft.class_1799
import net.minecraft.class_2561
import net.minecraft.class_2960

/** Payloads de exemplo, como o servidor os manda. */
fun premio() = PremioHud(class_2561.method_43470("Poção"), "x3", class_1799(class_2960.method_60654("minecraft:potion"), 3), "", listOf("shiny"))

/**
 * By default the objective is not done, not current, and at 0 of 1.
 */
fun objetivo(texto: String, feito: Boolean = false, atual: Boolean = false, conta: Int = 0, total: Int = 1) =
    ObjetivoHud(texto, feito, atual, conta, total)

/**
 * The fixed 3 and 9 are what the tracker shows as "3/9". The default single current objective at 2
 * of 5 is drawn as 2/5.
 */
fun hud(
    objetivos: List<ObjetivoHud> = listOf(objetivo("Derrote os recrutas", atual = true, conta = 2, total = 5)),
    marcador: MarcadorHistoria? = null, alvos: List<AlvoHud> = emptyList(),
    levelCap: Int = 0, maiorNivel: Int = 0, rival: List<PokemonHud> = emptyList(),
) = HudPayload("Primeiros passos", "Capítulo 1", 3, 9, objetivos, marcador, alvos, levelCap, maiorNivel, rival)

/**
 * An empty missao means there is no current mission, so the diary lists the available missions m1
 * and m2. The final 1 and 5 become "1 DE 5 MISSÕES".
 */
fun diario(
    missao: String = "", capitulos: List<CapituloHud> = listOf(CapituloHud("capitulo1", "O começo", 1, 2, false)),
    objetivos: List<ObjetivoHud> = emptyList(), premios: List<PremioHud> = emptyList(),
) = DiarioPayload(capitulos, missao, "Vá até o laboratório", "capitulo1", objetivos, premios,
    listOf(MissaoHud("m1", "Primeiros passos", "Capítulo 1"), MissaoHud("m2", "O rival", "Capítulo 1")), 1, 5)

/**
 * Next mission "O rival da rota" and the 1, 3 pair give the "A SEGUIR" block and "1 DE 3 NO
 * CAPÍTULO" in ConclusaoTest.
 */
fun conclusao() = ConclusaoPayload("Capítulo 1", "Primeiros passos", listOf("Falou com a professora"),
    listOf(PokemonHud("cobblemon:pikachu", emptyList(), 30)), listOf(premio()), "O rival da rota", 1, 3)

/**
 * proxima defaults to "Rota 2". Passing "" turns the screen into the end-of-story version.
 */
fun fimRegiao(proxima: String = "Rota 2") = FimRegiaoPayload("Vila Inicial", "capitulo1", 3,
    listOf(PokemonHud("cobblemon:eevee", emptyList(), 12)), listOf(premio()), proxima, 1, 600)

/**
 * The display name defaults to the upper-case key, so each region can be found by its key in the
 * drawn texts.
 */
fun regiao(chave: String, estado: EstadoRegiao, nome: String = chave.uppercase()) =
    RegiaoHud(chave, nome, 0, estado, "motivo de $chave", "Sobre $chave", "", 20, 1, 4)

/**
 * Five regions covering the ABERTA, ANDAMENTO, TRANCADA and NIVEL states, with "andamento" passed
 * as the region in progress.
 */
fun regioes() = RegioesPayload(listOf(
    regiao("aberta", EstadoRegiao.ABERTA), regiao("andamento", EstadoRegiao.ANDAMENTO),
    regiao("trancada", EstadoRegiao.TRANCADA), regiao("nivel", EstadoRegiao.NIVEL), regiao("quinta", EstadoRegiao.ABERTA),
), "andamento", 25, "Primeiros passos", "Derrote os recrutas")

/**
 * entidade -1 means there is no entity to look up, so the portrait falls back to the name mark.
 * fecha=false keeps the screen open.
 */
fun conversa(linhas: List<String> = listOf("§cOlá, treinador!", "Pronto?"), opcoes: List<String> = emptyList(),
             fecha: Boolean = false, entidade: Int = -1, npc: String = "§6Prof. Carvalho") =
    ConversaPayload(npc, entidade, 1, 2, linhas, opcoes, fecha)

fun mega(revertendo: Boolean) = MegaPayload("Ash", "Charizard", "cobblemon:charizard", listOf("mega-x"), revertendo)
