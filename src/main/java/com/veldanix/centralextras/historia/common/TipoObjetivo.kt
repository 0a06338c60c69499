package com.veldanix.centralextras.historia.common

/** Tipos de objetivo de missão. */
enum class TipoObjetivo { DERROTAR_NPC, FALAR_COM, IR_ATE, ENTREGAR_ITEM, CAPTURAR, DERROTAR_SELVAGEM }
