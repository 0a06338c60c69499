/*
 * Lists eight internal constants, HUD through CONVERSA, usable only within this module.
 */
package com.veldanix.centralextras.historia.common

internal enum class TipoS2C { HUD, DIARIO, CONCLUSAO, MEGA, REGIOES, FIM_REGIAO, OBJETIVO, CONVERSA }
