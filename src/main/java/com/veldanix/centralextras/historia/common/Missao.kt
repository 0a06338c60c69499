/*
 * Holds one mission's definition in read-only properties, with no logic beyond what a data class
 * generates.
 */
package com.veldanix.centralextras.historia.common

/**
 * Equality, hashing and copy cover all fifteen properties, the three lists included.
 */
data class Missao(
    val chave: String,
    val id: String,
    val capitulo: String,
    val titulo: String,
    val descricao: String,
    val ordem: Int,
    val objetivosEmOrdem: Boolean,
    val objetivos: List<Objetivo>,
    val recompensas: List<Recompensa>,
    val requisitos: List<Condicao>,
    val secreta: Boolean,
    val comandosAoCompletar: List<String>,
    val permissao: String,
    val levelCap: Int,
    val nivelMinimo: Int,
)
