package com.veldanix.centralextras.historia.common

/**
 * A region holds exactly one of these four states at a time.
 */
enum class EstadoRegiao {
    ABERTA,
    ANDAMENTO,
    TRANCADA,

    /** Exige um nível que o jogador não alcançou. */
    NIVEL,
}
