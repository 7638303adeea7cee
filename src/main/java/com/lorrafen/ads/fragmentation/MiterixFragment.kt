/*
 * Passes consent to the InneractiveAdManager SDK. It uses LGPD when opt-in is required and
 * otherwise a GDPR set that also carries the TCF and US privacy strings.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import app.consent2.ConsentInfo
import consent5.ConsentSdkInfo.Companion.adsConsent
import flow.Scopes.uiScope

@Keep
internal class MiterixFragment(
    context: Context
) : BaseAdNetworkFragment(
    AdNetwork.Miterix, context, true, uiScope
) {

    override val iabConsentConsumerInner: (ConsentInfo) -> Unit = { consentAds ->
        val isPersonalized = isPersonalized(consentAds)
        when {
            consentAds.isOptInRequired() -> {
                InneractiveAdManager.setLgpdConsent(isPersonalized)
                adsConsent.fine {
                    "$adNetwork setLgpdConsent($isPersonalized)"
                }
            }
            else -> {
                // Runs for every state that does not require opt-in, including ones where GDPR or
                // CCPA does not apply. The TCF and US privacy strings are forwarded as held in the
                // consent info.
                InneractiveAdManager.setGdprConsent(isPersonalized)
                InneractiveAdManager.setGdprConsentString(consentAds.tcfString)
                InneractiveAdManager.setUSPrivacyString(consentAds.ccpaString)

                // shortConsentLog shortens only the logged TCF string; the SDK still receives the
                // full string.
                adsConsent.fine {
                    "$adNetwork setGdprConsent($isPersonalized)\n" +
                        "      setGdprConsentString(${shortConsentLog(consentAds.tcfString)})\n" +
                        "      setUSPrivacyString(${consentAds.ccpaString})\n"
                }
            }
        }
    }

    /**
     * Disabling testing keeps the SDK at error-level logging rather than turning logging off.
     */
    override val enableTesting: (Boolean) -> Unit = { enable ->
        InneractiveAdManager.setLogLevel(if (enable) Log.VERBOSE else Log.ERROR)
    }
}
