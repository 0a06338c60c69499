package com.veldanix.centralextras.historia.common

/** Um objetivo de missão. */
data class Objetivo(
    val tipo: TipoObjetivo,
    /** A frase do objetivo. */
    val descricao: String,
    val quantidade: Int,
    val npc: String?,
    val item: String?,
    val especie: String?,
    val local: Local?,
    val mega: MegaDef?,
    val spawnar: String?,
)
