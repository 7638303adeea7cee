/*
 * Maps consent to Facebook AdSettings data processing options and ties test mode to the SDK debug
 * flag.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import ads.easyads.EasyAdsBase.adsLog
import com.lorrafen.ads.AdNetwork
import com.facebook.ads.AdSettings
import app.consent2.ConsentInfo

@Keep
internal class FacebookFragment(
    context: Context
) : BaseAdNetworkFragment(
    AdNetwork.Facebook, context
) {

    override val iabConsentConsumerInner: (ConsentInfo) -> Unit = { consentAds ->
        if (consentAds.isCcpaApplicable() && !isPersonalized(consentAds)) {
            // LDU is requested only when CCPA applies and consent is not personalized. Every other
            // case clears the options, including GDPR-only states.
            AdSettings.setDataProcessingOptions(
                arrayOf("LDU"), 0, 0
            )
            adsLog.fine {
                "$adNetwork setDataProcessingOptions: 'LDU', 0, 0"
            }
        } else {
            AdSettings.setDataProcessingOptions(arrayOf())
            adsLog.fine {
                "$adNetwork setDataProcessingOptions: empty array"
            }
        }
    }

    /**
     * Both flags follow the same value, so switching testing off also turns off debug build mode.
     */
    override val enableTesting: (Boolean) -> Unit = { enable ->
        AdSettings.setDebugBuild(enable)
        AdSettings.setTestMode(enable)
    }
}
