package config

import iap.IapManager

/** What the remote configuration decides for the guide's paywall pages; none reaches the app here. */
object SyncGate {
    /** The guide's test variant; "" without a remote configuration. */
    val variant: String
        get() = ConfigStore.get("variant") ?: ""

    /** Premium is owned, so the guide goes on without its paywall. */
    fun isUnlocked(): Boolean = IapManager.isPurchased()

    /** The remote switch that counts only free music for the music tab; off without a remote configuration. */
    fun allowed(): Boolean = ConfigStore.get("allowed") == "true"

    /** How a clip's waveform redraws (0 on each change, 4 on each display frame); 0 without a remote configuration. */
    fun getRenderMode(): Int = ConfigStore.get("renderMode")?.toIntOrNull() ?: 0
}
