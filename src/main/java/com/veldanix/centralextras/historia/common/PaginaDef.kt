/*
 * Groups a page's id, lines and OpcaoDef choices, plus optional quem and action.
 */
package com.veldanix.centralextras.historia.common

data class PaginaDef(val id: String, val quem: String?, val linhas: List<String>,
                     val opcoes: List<OpcaoDef>, val acao: AcaoDialogo?)
