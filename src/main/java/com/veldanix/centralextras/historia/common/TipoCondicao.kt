package com.veldanix.centralextras.historia.common

/** Fato verificado por uma condição. */
enum class TipoCondicao { MISSAO, CAPITULO, PERMISSAO, POKEDEX }
