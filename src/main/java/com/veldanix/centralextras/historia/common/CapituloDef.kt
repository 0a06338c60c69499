package com.veldanix.centralextras.historia.common

/** Definição de um capítulo. */
data class CapituloDef(
    val chave: String,
    val nome: String,
    val ordem: Int,
    val servidor: String,
    val spawn: Local?,
    val requer: String,
    val sobre: String,
    val icone: String
)
