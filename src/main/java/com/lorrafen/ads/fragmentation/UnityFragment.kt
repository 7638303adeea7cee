/*
 * Overrides the boolean consent consumer rather than the IAB one. Each call writes keys into a new
 * Unity MetaData and then commits it. For US_CA, the consent is stored inverted as
 * user.nonbehavioral. Every other region gets gdpr.consent and privacy.consent equal to the flag.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.unity3d.ads.UnityAds
import com.unity3d.ads.metadata.MetaData
import consent.applies.ConsentRegion
import consent5.ConsentSdkInfo
import java.util.logging.Level

@Keep
class UnityFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.Unity, context) {

    override val boolConsentConsumer: (Boolean, ConsentRegion) -> Unit = { isConsent, region ->
        val metaData = MetaData(context)
        when (region) {
            ConsentRegion.US_CA -> {
                // The flag is inverted here. With no consent (false), the user is marked
                // non-behavioral (true).
                metaData["user.nonbehavioral"] = !isConsent

                val log = ConsentSdkInfo.adsConsent
                if (log.isEnabled) log.logger.log(Level.FINE, "$adNetwork metaData[user.nonbehavioral] = ${!isConsent}}")
            }
            else -> {
                metaData["gdpr.consent"] = isConsent
                metaData["privacy.consent"] = isConsent

                val log = ConsentSdkInfo.adsConsent
                if (log.isEnabled) log.logger.log(Level.FINE, "$adNetwork metaData[gdpr.consent] = $isConsent\n    metaData[privacy.consent] = $isConsent")
            }
        }
        metaData.commit()
    }

    override val enableTesting: (Boolean) -> Unit = { applyTestingMode(it) }

    companion object {
        private fun applyTestingMode(enabled: Boolean) {
            UnityAds.setDebugMode(enabled)
        }
    }
}
