/*
 * Collects load errors and warnings in insertion order, each tied to a file and a reason. erros
 * and avisos recount by level on every call, so limpa also resets them.
 */
package com.veldanix.centralextras.historia.common

/** Relatório tipado da carga: o que foi registrado, em qual arquivo, e por quê. */
class RelatorioCarga {

    enum class Nivel { ERRO, AVISO }

    data class Item(val nivel: Nivel, val arquivo: String, val motivo: String)

    private val itens = mutableListOf<Item>()

    fun erro(arquivo: String, motivo: String) {
        itens += Item(Nivel.ERRO, arquivo, motivo)
    }

    fun aviso(arquivo: String, motivo: String) {
        itens += Item(Nivel.AVISO, arquivo, motivo)
    }

    fun limpa() = itens.clear()

    /**
     * Returns a copy, so later erro, aviso or limpa calls do not change a list already handed out.
     */
    fun tudo(): List<Item> = itens.toList()

    fun erros(): Int = itens.count { it.nivel == Nivel.ERRO }

    fun avisos(): Int = itens.count { it.nivel == Nivel.AVISO }

    fun vazio(): Boolean = itens.isEmpty()
}
