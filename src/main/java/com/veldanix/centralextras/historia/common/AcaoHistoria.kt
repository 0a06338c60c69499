package com.veldanix.centralextras.historia.common

/** Ações enviadas pelo cliente ao servidor. */
enum class AcaoHistoria {
    /**
     * The enum travels by ordinal, so client and server must keep this exact order.
     */
    ABRIR_DIARIO,
    LARGAR,
    ACEITAR,
    ENTRAR_REGIAO,
    ABRIR_REGIOES,

    // —— conversa ——
    CONVERSA_AVANCA,
    CONVERSA_OPCAO,
    CONVERSA_FECHA
}
