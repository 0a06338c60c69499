/*
 * Holds one choice's text, with an optional vaiPara target and action.
 */
package com.veldanix.centralextras.historia.common

data class OpcaoDef(val texto: String, val vaiPara: String?, val acao: AcaoDialogo?)
