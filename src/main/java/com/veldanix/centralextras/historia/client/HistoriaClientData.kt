package com.veldanix.centralextras.historia.client

import com.veldanix.centralextras.historia.common.AlvoHud
import com.veldanix.centralextras.historia.common.HudPayload
import com.veldanix.centralextras.historia.common.MarcadorHistoria
import com.veldanix.centralextras.historia.common.MegaPayload
import com.veldanix.centralextras.historia.common.ObjetivoHud
import com.veldanix.centralextras.historia.common.PokemonHud
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

/**
 * Estado da missao guardado no cliente: a ultima HUD recebida mais o Mega corrente.
 *
 * A HUD expira sozinha: se nao chega um `HudPayload` novo dentro de [TTL_MS], some.
 */
@Environment(EnvType.CLIENT)
object HistoriaClientData {
    /** Quanto tempo sem noticia do servidor antes de esconder a HUD. */
    private const val TTL_MS = 8_000L
    /** Duracao do Mega exibido no cliente. */
    const val MEGA_MS = 2_000L

    private var hud: HudPayload = HudPayload.VAZIO
    /**
     * Stays 0 until the first HUD arrives. That HUD is also blank, so it is invalid anyway.
     */
    private var hudEm = 0L

    private var mega: MegaPayload? = null
    private var megaEm = 0L

    private fun agora() = System.currentTimeMillis()

    fun aplica(p: HudPayload) { hud = p; hudEm = agora() }
    /**
     * A new Mega restarts the MEGA_MS window even if one is still showing.
     */
    fun aplica(p: MegaPayload) { mega = p; megaEm = agora() }

    /**
     * Clears both states at once, so no old HUD or Mega survives.
     */
    fun limpa() {
        hud = HudPayload.VAZIO; hudEm = 0L
        mega = null; megaEm = 0L
    }

    // ── HUD: expira sozinha ────────────────────────────────────────────────────

    private val valido get() = hud.missao.isNotBlank() && agora() - hudEm <= TTL_MS

    fun emMissao() = valido

    /**
     * Every getter checks valido. After TTL_MS without a new HudPayload they return empty values
     * instead of the stale ones.
     */
    fun missao()    = if (valido) hud.missao else ""
    fun capitulo()  = if (valido) hud.capitulo else ""
    fun numeroDaMissao() = if (valido) hud.numeroDaMissao else 0
    fun totalDeMissoes() = if (valido) hud.totalDeMissoes else 0
    fun objetivos(): List<ObjetivoHud> = if (valido) hud.objetivos else emptyList()
    fun marcador(): MarcadorHistoria?  = if (valido) hud.marcador else null
    fun alvos(): List<AlvoHud>     = if (valido) hud.alvos else emptyList()
    fun levelCap()  = if (valido) hud.levelCap else 0
    fun maiorNivel() = if (valido) hud.maiorNivel else 0
    /**
     * A cap of 0 means there is no cap. An expired HUD reports 0, so it never fails. Example: cap
     * 20 and highest level 21 gives true.
     */
    fun reprovadoNoTeto(): Boolean {
        val teto = levelCap()
        return teto > 0 && maiorNivel() > teto
    }
    fun timeDoRival(): List<PokemonHud> = if (valido) hud.timeDoRival else emptyList()

    /** O alvo da missao com este id de rede, se houver. */
    fun alvoDe(idDeRede: Int): AlvoHud? =
        if (valido) hud.alvos.firstOrNull { it.entidade == idDeRede } else null

    // ── Mega: dura [MEGA_MS] ───────────────────────────────────────────────────

    fun mega(): MegaPayload? {
        val m = mega ?: return null
        // Expiry is checked lazily on read. The stored Mega is dropped here, not by a timer.
        if (agora() - megaEm > MEGA_MS) { mega = null; return null }
        return m
    }

    /** 0 = acabou de acontecer, 1 = vai sumir agora. */
    fun megaProgresso(): Float =
        ((agora() - megaEm).toFloat() / MEGA_MS).coerceIn(0f, 1f)
}
