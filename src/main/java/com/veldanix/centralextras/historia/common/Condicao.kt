package com.veldanix.centralextras.historia.common

/** Uma condição a alcançar: o tipo, o valor a que se refere e a quantidade exigida. */
data class Condicao(
    val tipo: TipoCondicao,
    val valor: String,
    val quantidade: Int,
)
