/*
 * Where CCPA or opt-in applies, it turns the personalization decision into 1 or 0. It stores that
 * value in the companion's paConsent and passes it to PAGConfig.setPAConsent. In any other case,
 * the SDK is not called and paConsent is left as it was.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import app.consent2.ConsentInfo
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.lorrafen.ads.AdNetwork
import ads.easyads.EasyAdsBase
import java.util.logging.Level

@Keep
class TikTokFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.TikTok, context) {

    override val iabConsentConsumerInner: (ConsentInfo) -> Unit = { applyIabConsent(it) }

    companion object {
        /**
         * This lives in the companion, so one value is shared by every instance. It stays null
         * until an applicable consent arrives and then holds the last value sent.
         */
        var paConsent: Int? = null

        private fun TikTokFragment.applyIabConsent(consent: ConsentInfo) {
            when {
                // The when has no else branch, so consent matching neither condition is a no-op.
                consent.isCcpaApplicable() || consent.isOptInRequired() -> {
                    // For example, a personalized user gives 1, and a user without personalization
                    // gives 0.
                    val consentValue = if (isPersonalized(consent)) 1 else 0
                    paConsent = consentValue
                    PAGConfig.setPAConsent(consentValue)

                    val log = EasyAdsBase.adsLog
                    if (log.isEnabled) log.logger.log(Level.FINE, "$adNetwork setPAConsent($consentValue)")
                }
            }
        }
    }
}
