/*
 * Translates the consent state into BigoAdSdk user-consent calls. The lambda derives one
 * personalization flag and sends it under GDPR, or under LGPD when opt-in is required. It then
 * sends a separate CCPA flag when CCPA applies, so one invocation can make two SDK calls.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import app.consent2.ConsentInfo
import consent5.ConsentSdkInfo.Companion.adsConsent
import sg.bigo.ads.BigoAdSdk
import sg.bigo.ads.ConsentOptions

@Keep
internal class BigoAdsFragment(
    context: Context
) : BaseAdNetworkFragment(
    AdNetwork.BigoAds, context
) {

    override val needConsentInRoW: Boolean = true

    override val iabConsentConsumerInner: (ConsentInfo) -> Unit = { consentAds ->
        val isPersonalized = isPersonalized(consentAds)
        val isDoNotSell = if (consentAds.isCcpaApplicable()) !isPersonalized else null
        when {
            // This branch is checked before opt-in, so a state that is both GDPR-applicable and
            // opt-in-required gets only the GDPR call.
            consentAds.isGdprApplicable() -> {
                BigoAdSdk.setUserConsent(
                    context, ConsentOptions.GDPR, isPersonalized
                )
                adsConsent.fine {
                    "$adNetwork setPrivacy: setUserConsent(GDPR $isPersonalized), isDoNotSell($isDoNotSell)"
                }
            }
            consentAds.isOptInRequired() -> {
                BigoAdSdk.setUserConsent(
                    context, ConsentOptions.LGPD, isPersonalized
                )
                adsConsent.fine {
                    "$adNetwork setPrivacy: setUserConsent(LGPD $isPersonalized), isDoNotSell($isDoNotSell)"
                }
            }
            else -> {
                // just apply CCPA
            }
        }

        if (isDoNotSell != null) {
            BigoAdSdk.setUserConsent(
                context, ConsentOptions.CCPA, !isDoNotSell
            )
        }
    }
}
