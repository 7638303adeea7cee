/*
 * Applies consent decisions and a testing switch to the Mintegral SDK through the two lambdas the
 * base fragment invokes. The consent lambda chooses one of three branches from the consent info.
 * Where CCPA applies, it sets consent status and then do-not-track. Where opt-in is required, it
 * sets ID acquisition and do-not-track from the personalization decision. Everywhere else, it sets
 * only consent status. Each SDK call goes through a wrapper that reruns a block on the UI thread
 * if it throws. The testing lambda hands the debug flag write to the UI thread.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import app.consent2.ConsentInfo
import com.applovin.sdk.AppLovinSdkUtils
import com.lorrafen.ads.AdNetwork
import com.mbridge.msdk.MBridgeConstans
import com.mbridge.msdk.out.MBridgeSDKFactory
import ads.easyads.EasyAdsBase
import java.util.logging.Level

@Keep
class MintegralFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.Mintegral, context) {

    /**
     * Captures the constructor's context, because the consent branches need it for
     * setConsentStatus and for the context form of setDoNotTrackStatus.
     */
    override val iabConsentConsumerInner: (ConsentInfo) -> Unit = { applyIabConsentWithContext(context, it) }

    override val enableTesting: (Boolean) -> Unit = { applyTestingMode(it) }

    // Retries the call on the UI thread if it fails on the current one
    private fun safeCallOnBackgroundThread(block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            // The whole block runs again from its first statement, so any SDK call it made before
            // throwing is repeated. A second failure is not caught by this method.
            AppLovinSdkUtils.runOnUiThread { block() }
        }
    }

    companion object {
        private fun MintegralFragment.applyIabConsent(it: ConsentInfo) {
            val isPersonalized = isPersonalized(it)

            // Both flags come from one value, so they always disagree. For example, a personalized
            // user gets setAllowAcquireIds(true) and setDoNotTrackStatus(false).
            MBridgeSDKFactory.getMBridgeSDK().setAllowAcquireIds(isPersonalized)
            MBridgeSDKFactory.getMBridgeSDK().setDoNotTrackStatus(!isPersonalized)

            val log = EasyAdsBase.adsLog
            if (log.isEnabled) log.logger.log(Level.FINE, "$adNetwork setAllowAcquireIds($isPersonalized), setDoNotTrackStatus(${!isPersonalized})")
        }

        private fun MintegralFragment.applyConsentStatus(context: Context) {
            MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(context)
            val log = EasyAdsBase.adsLog
            if (log.isEnabled) log.logger.log(Level.FINE, "$adNetwork setConsentStatus(context)")
        }

        private fun applyTestingMode(enabled: Boolean) {
            AppLovinSdkUtils.runOnUiThread {
                MBridgeConstans.DEBUG = enabled
            }
        }

        private fun MintegralFragment.applyIabConsentWithContext(context: Context, consentAds: ConsentInfo) {
            when {
                // CCPA is tested first, so consent that is both CCPA-applicable and
                // opt-in-required takes this branch and never reaches the opt-in branch.
                consentAds.isCcpaApplicable() -> {
                    safeCallOnBackgroundThread {
                        applyConsentStatus(context)
                    }
                    // This is a separate wrapped call, so a failure in the consent-status block
                    // does not stop the do-not-track flag from being sent.
                    safeCallOnBackgroundThread {
                        val isDoNotTrack = !isPersonalized(consentAds)
                        MBridgeSDKFactory.getMBridgeSDK().setDoNotTrackStatus(context, isDoNotTrack)
                        val log = EasyAdsBase.adsLog
                        if (log.isEnabled) log.logger.log(Level.FINE, "$adNetwork setDoNotTrackStatus($isDoNotTrack)")
                    }
                }
                consentAds.isOptInRequired() -> safeCallOnBackgroundThread {
                    applyIabConsent(consentAds)
                }
                else -> safeCallOnBackgroundThread {
                    applyConsentStatus(context)
                }
            }
        }
    }
}
