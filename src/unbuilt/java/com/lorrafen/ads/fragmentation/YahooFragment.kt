/*
 * Connects the Yahoo ad network to BaseAdNetworkFragment with two callbacks: one sets YASAds
 * logging from the testing flag, and one passes IAB consent to YASAds. Each callback is a single
 * stateless instance held in its class's companion, so every YahooFragment shares the same two
 * objects.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.yahoo.ads.CcpaConsent
import com.yahoo.ads.GdprConsent
import com.yahoo.ads.YASAds
import consent.ConsentAds

/**
 * [BaseAdNetworkFragment] implementation for Yahoo.
 */
@Keep
class YahooFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.YAHOO, context) {

    override val enableTesting: (Boolean) -> Unit = EnableTestingSetter.instance

    override val iabConsentConsumer: (ConsentAds) -> Unit = ConsentApplier.instance

    /**
     * Switches YAS logging to verbose when testing is enabled, to errors only otherwise.
     */
    private class EnableTestingSetter : (Boolean) -> Unit {

        override fun invoke(enable: Boolean) {
            YASAds.setLogLevel(if (enable) Log.VERBOSE else Log.ERROR)
        }

        companion object {
            val instance = EnableTestingSetter()
        }
    }

    /**
     * Add IAB consents to [YASAds] and apply them.
     */
    private class ConsentApplier : (ConsentAds) -> Unit {

        /**
         * GDPR consent is always added but applied only when shouldApplyGdpr is true. CCPA consent
         * is added only when present, and applyCcpa is called according to its own flag whether or
         * not a CCPA string was added.
         */
        override fun invoke(consentAds: ConsentAds) {
            YASAds.addConsent(GdprConsent(consentAds.gdprConsent()))
            if (consentAds.shouldApplyGdpr()) {
                YASAds.applyGdpr()
            }
            consentAds.ccpaConsent()?.let {
                YASAds.addConsent(CcpaConsent(it))
            }
            if (consentAds.shouldApplyCcpa()) {
                YASAds.applyCcpa()
            }
        }

        companion object {
            val instance = ConsentApplier()
        }
    }
}
