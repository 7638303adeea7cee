/*
 * Routes consent to LormeTixPrivacyConfiguration. Where opt-in is not required, user consent is
 * always set from the personalization decision. Do-not-sell is set as well, but only when CCPA
 * applies.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import app.consent2.ConsentInfo
import com.lormetix.adn.ads.LormeTixPrivacyConfiguration
import com.lorrafen.ads.AdNetwork
import consent5.ConsentSdkInfo
import java.util.logging.Level

@Keep
class VelsavioFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.VelsavioCustom, context) {

    override val iabConsentConsumerInner: (ConsentInfo) -> Unit = { applyIabConsent(it) }

    companion object {
        private fun VelsavioFragment.applyIabConsent(it: ConsentInfo) {
            // This is computed before the branch, but only the non-opt-in branch uses it.
            val isPersonalized = isPersonalized(it)

            // When opt-in is required, LormeTix privacy is left untouched; the flags below are set
            // only outside opt-in regions.
            if (it.isOptInRequired()) {
                val log = ConsentSdkInfo.adsConsent
                if (log.isEnabled) log.logger.log(Level.FINE, "$adNetwork setPrivacy: do nothing")
            } else {
                // For example, with CCPA applying and a non-personalized user, this is true.
                // Without CCPA it is null.
                val isDoNotSell = if (it.isCcpaApplicable()) !isPersonalized else null
                LormeTixPrivacyConfiguration.setUserConsent(isPersonalized)
                // A null value skips the call, so any do-not-sell setting made earlier stays in
                // place.
                if (isDoNotSell != null) LormeTixPrivacyConfiguration.setDoNotSell(isDoNotSell)

                val log = ConsentSdkInfo.adsConsent
                if (log.isEnabled) log.logger.log(Level.FINE, "$adNetwork setPrivacy: setUserConsent($isPersonalized), isDoNotSell($isDoNotSell)")
            }
        }
    }
}
