/*
 * Passes consent to MolocoPrivacy and ties Moloco logging to the testing switch. Where opt-in is
 * required, it sets only isAgeRestrictedUser. Otherwise it sets isDoNotSell and passes
 * isUserConsent as null. Each call builds a fresh PrivacySettings from the current consent.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import app.consent2.ConsentInfo
import com.lorrafen.ads.AdNetwork
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.privacy.MolocoPrivacy
import consent5.ConsentSdkInfo
import java.util.logging.Level

@Keep
class MolocoFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.Moloco, context) {

    override val enableTesting: (Boolean) -> Unit = { applyTestingMode(it) }

    override val iabConsentConsumerInner: (ConsentInfo) -> Unit = { applyIabConsent(it) }

    companion object {
        /**
         * Logging is on exactly when testing is enabled.
         */
        private fun MolocoFragment.applyTestingMode(enabled: Boolean) {
            MolocoLogger.setLogEnabled(enabled)
        }

        private fun MolocoFragment.applyIabConsent(it: ConsentInfo) {
            val isPersonalized = isPersonalized(it)
            val isOptIn = it.isOptInRequired()
            if (isOptIn) {
                // Inside this branch the condition is already true, so the value is always
                // !isPersonalized and never null. For example, a non-personalized user gives true.
                val isAgeRestrictedUser = if (it.isOptInRequired()) !isPersonalized else null
                MolocoPrivacy.setPrivacy(MolocoPrivacy.PrivacySettings(isAgeRestrictedUser = isAgeRestrictedUser))

                val log = ConsentSdkInfo.adsConsent
                if (log.isEnabled) log.logger.log(Level.FINE, "$adNetwork setPrivacy: isAgeRestrictedUser=$isAgeRestrictedUser")
            } else {
                // This is null unless CCPA applies. For example, with CCPA applying and no
                // personalization it is true, and outside CCPA it is null.
                val isDoNotSell = if (it.isCcpaApplicable()) !isPersonalized else null
                MolocoPrivacy.setPrivacy(MolocoPrivacy.PrivacySettings(isDoNotSell = isDoNotSell, isUserConsent = null))

                val log = ConsentSdkInfo.adsConsent
                if (log.isEnabled) log.logger.log(Level.FINE, "$adNetwork setPrivacy: isDoNotSell=$isDoNotSell, isUserConsent=null)")
            }
        }
    }
}
