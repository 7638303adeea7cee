package com.lorrafen.ads

/** The config variable "last_inter_sec": seconds since the last interstitial was shown, -1 when none was. */
internal class LastInterSecProvider(private val manager: AdsManager) : () -> Any? {
    override fun invoke(): Any? {
        val dependencies = manager.dependencies
        val last = dependencies.settings.interstitialLastImpression
        return if (last <= 0L) -1L else (dependencies.clock.now() - last) / 1000L
    }
}
