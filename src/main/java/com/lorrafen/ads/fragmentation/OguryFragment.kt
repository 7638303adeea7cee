/*
 * Forwards only CCPA consent to Ogury, as the "us_optout" privacy entry. Where CCPA does not
 * apply, the consent lambda changes nothing. The testing switch moves Ogury logging between DEBUG
 * and ERROR levels.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import app.consent2.ConsentInfo
import com.lorrafen.ads.AdNetwork
import com.ogury.core.OguryLog
import com.ogury.sdk.Ogury
import consent5.ConsentSdkInfo
import java.util.logging.Level

@Keep
class OguryFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.Ogury, context) {

    override val iabConsentConsumerInner: (ConsentInfo) -> Unit = { applyIabConsent(context, it) }

    override val enableTesting: (Boolean) -> Unit = { applyTestingMode(it) }

    companion object {
        private fun OguryFragment.applyIabConsent(context: Context, consent: ConsentInfo) {
            if (consent.isCcpaApplicable()) {
                // The opt-out value is the inverse of personalization. A user without personalized
                // consent gets us_optout = true.
                Ogury.setPrivacyData(context, "us_optout", !isPersonalized(consent))

                val log = ConsentSdkInfo.adsConsent
                if (log.isEnabled) log.logger.log(Level.FINE, "$adNetwork setPrivacyData us_optout = ${!isPersonalized(consent)}")
            }
        }

        private fun applyTestingMode(enabled: Boolean) {
            // Turning testing off does not silence logging; it lowers it to ERROR level.
            OguryLog.enable(if (enabled) OguryLog.Level.DEBUG else OguryLog.Level.ERROR)
        }
    }
}
