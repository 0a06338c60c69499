/*
 * Pairs a dialogue action type with an optional string value.
 */
package com.veldanix.centralextras.historia.common

data class AcaoDialogo(val tipo: TipoAcao, val valor: String?)
