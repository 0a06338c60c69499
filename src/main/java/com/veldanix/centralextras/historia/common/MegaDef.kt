package com.veldanix.centralextras.historia.common

/** Definicao de uma mega: spec, o "quando faltarem" e a fala. */
data class MegaDef(val spec: String, val quandoFaltarem: Int, val fala: String)
