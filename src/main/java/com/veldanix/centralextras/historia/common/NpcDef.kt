/*
 * Describes one NPC's settings as read-only data, with generated equality and copy.
 */
package com.veldanix.centralextras.historia.common

/**
 * The three dialogue strings and mega are nullable, so readers must handle their absence.
 */
data class NpcDef(
    val id: String,
    val nome: String,
    val classe: String,
    val nivel: Int,
    val time: List<String>,
    val habilidade: Int,
    val dialogo: String?,
    val dialogoVitoria: String?,
    val dialogoDerrota: String?,
    val invulneravel: Boolean,
    val podeSerEmpurrado: Boolean,
    val escala: Float,
    val mega: MegaDef?,
)
