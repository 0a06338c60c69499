package com.veldanix.centralextras.historia.common

/** Tipos de ação de um capítulo. */
enum class TipoAcao { BATALHAR, CUMPRIR_OBJETIVO, COMANDO, FECHAR }
