package com.veldanix.centralextras.historia.common

/** Tipo de recompensa. */
enum class TipoRecompensa { ITEM, POKEMON, COMANDO, DINHEIRO, MOEDA, EXPERIENCIA }
