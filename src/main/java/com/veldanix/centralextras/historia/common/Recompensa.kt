/*
 * Groups one reward's tipo, optional item, pokemon, comando and moeda, a quantidade and a texto.
 */
package com.veldanix.centralextras.historia.common

data class Recompensa(
    val tipo: TipoRecompensa,
    val item: String?,
    val pokemon: String?,
    val comando: String?,
    val moeda: String?,
    val quantidade: Long,
    val texto: String,
)
