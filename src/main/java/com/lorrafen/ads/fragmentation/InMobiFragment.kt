/*
 * Applies consent to InMobi, deferring the opt-in case until the SDK is initialized. If opt-in
 * applies before initialization, the consent is parked in an atomic reference. A coroutine started
 * at construction waits on the base class's initialization signal. It then replays the parked
 * value through the same consumer, which by then takes the initialized path.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import ads.easyads.EasyAdsLogging
import com.lorrafen.ads.AdNetwork
import com.inmobi.compliance.InMobiPrivacyCompliance
import com.inmobi.sdk.InMobiSdk
import app.consent2.ConsentInfo
import consent5.ConsentSdkInfo.Companion.adsConsent
import kotlinx.coroutines.launch
import flow.Scopes.uiScope
import java.util.concurrent.atomic.AtomicReference

@Keep
internal class InMobiFragment(
    context: Context
) : BaseAdNetworkFragment(
    AdNetwork.InMobi, context
) {

    /**
     * Holds at most one pending consent. A later set replaces an earlier one, so only the latest
     * is replayed.
     */
    private val consentAds = AtomicReference<ConsentInfo?>(null)

    init {
        uiScope.launch {
            initCompletable.await()
            // getAndSet(null) takes and clears the value in one atomic step, so a parked consent
            // is applied at most once.
            consentAds.getAndSet(null)?.let { notInitializedIabConsent ->
                EasyAdsLogging.config {
                    "$adNetwork consent: APPLY, network initialized"
                }
                iabConsentConsumerInner(notInitializedIabConsent)
            }
        }
    }

    override val enableTesting: (Boolean) -> Unit = { enable ->
        InMobiSdk.setLogLevel(if (enable) InMobiSdk.LogLevel.DEBUG else InMobiSdk.LogLevel.ERROR)
    }

    override val iabConsentConsumerInner: (ConsentInfo) -> Unit = { consentAds ->
        when {
            consentAds.isCcpaApplicable() -> {
                // Unlike the opt-in branch, this call does not wait for initialization. CCPA also
                // takes precedence when opt-in is required too.
                InMobiPrivacyCompliance.setDoNotSell(!isPersonalized(consentAds))
                adsConsent.fine {
                    "$adNetwork setDoNotSell(${!isPersonalized(consentAds)})"
                }
            }
            consentAds.isOptInRequired() -> {
                if (isInitialized()) {
                    InMobiSdk.setIsAgeRestricted(!isPersonalized(consentAds))
                    adsConsent.fine {
                        "$adNetwork setIsAgeRestricted(${!isPersonalized(consentAds)})"
                    }
                } else {
                    // keep the consent until the network is initialized
                    EasyAdsLogging.config {
                        "$adNetwork consent: WAIT for initialization..."
                    }
                    this.consentAds.set(consentAds)
                }
            }
            else -> {
                // not applicable in other cases
            }
        }
    }
}
