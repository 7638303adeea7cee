package com.lorrafen.ads

/** The config variable "inter_delay": the stored delay between interstitials, in seconds. */
internal class InterDelayProvider(private val manager: AdsManager) : () -> Any? {
    override fun invoke(): Any? = manager.dependencies.settings.interstitialDelaySeconds
}
