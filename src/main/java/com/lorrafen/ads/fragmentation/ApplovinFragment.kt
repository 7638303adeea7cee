/*
 * AppLovin adapter that passes one consent flag to the privacy settings and uses verbose SDK
 * logging for testing. Its consent priority depends on the active mediation SDK.
 */
package com.lorrafen.ads.fragmentation

import adslog.AdNetworkLog
import android.content.Context
import androidx.annotation.Keep
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.MediationSdkConfig
import consent.applies.ConsentRegion
import java.util.logging.Level

@Keep
internal class ApplovinFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.Applovin, context) {


    /**
     * Priority depends on which mediation SDK is active: 1 under ApplovinMax, 128 under MelveLix,
     * matching the base default.
     */
    override fun determineConsentPriority(mediator: MediationSdkConfig): Int {
        // The when has no else, so these two cases must cover every MediationSdkConfig value.
        return when (mediator) {
            MediationSdkConfig.ApplovinMaxMode -> 1
            MediationSdkConfig.MelveLixMode -> 128
        }
    }

    override val needConsentInRoW: Boolean = true

    override val enableTesting: ((Boolean) -> Unit) = { enable ->
        val settings = AppLovinSdk.getInstance(context).settings
        settings.setVerboseLogging(enable)
    }

    /**
     * The region is ignored and one flag drives both settings: consent false gives
     * setHasUserConsent(false) and setDoNotSell(true).
     */
    override val boolConsentConsumer: ((Boolean, ConsentRegion) -> Unit) = { consent, _ ->
        AppLovinPrivacySettings.setHasUserConsent(consent, context)
        AppLovinPrivacySettings.setDoNotSell(!consent, context)
        AdNetworkLog.log(Level.FINE) { "$adNetwork setHasUserConsent($consent)\n    setDoNotSell(${!consent})" }
    }
}
