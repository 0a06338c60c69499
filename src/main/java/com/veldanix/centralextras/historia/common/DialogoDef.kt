package com.veldanix.centralextras.historia.common

// Definição de um diálogo: identificador e a sequência de páginas.
data class DialogoDef(
    val id: String,
    val paginas: List<PaginaDef>,
)
