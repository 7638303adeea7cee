/*
 * Pushes consent to LevelPlay and reports a mediator-specific priority to the base class. The
 * consent path picks one of three call sets by region. CCPA sends both consent and the do_not_sell
 * metadata, opt-in sends only the metadata, and all other cases send only consent.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.MediationSdkConfig
import com.unity3d.mediation.LevelPlay
import app.consent2.ConsentInfo
import consent5.ConsentSdkInfo.Companion.adsConsent

@Keep
internal class IronSourceFragment(
    context: Context
) : BaseAdNetworkFragment(
    AdNetwork.IronSource, context
) {

    /**
     * The when has no else branch, so adding a MediationSdkConfig value will not compile until it
     * is given a priority here.
     */
    override fun determineConsentPriority(mediator: MediationSdkConfig): Int = when (mediator) {
        MediationSdkConfig.ApplovinMaxMode -> 128
        MediationSdkConfig.MelveLixMode -> 1
    }

    override val iabConsentConsumerInner: (ConsentInfo) -> Unit = { consentAds ->
        val isPersonalized = isPersonalized(consentAds)
        when {
            consentAds.isCcpaApplicable() -> {
                LevelPlay.setConsent(isPersonalized)
                // The metadata value is the string inverse of the flag; for example, not
                // personalized gives "true".
                LevelPlay.setMetaData("do_not_sell", if (isPersonalized) "false" else "true")
                adsConsent.fine {
                    "$adNetwork setConsent($isPersonalized)\n" +
                        "    setMetaData do_not_sell ${if (isPersonalized) "false" else "true"}"
                }
            }
            consentAds.isOptInRequired() -> {
                LevelPlay.setMetaData("do_not_sell", if (isPersonalized) "false" else "true")
                adsConsent.fine {
                    "$adNetwork setMetaData do_not_sell ${if (isPersonalized) "false" else "true"}"
                }
            }
            else -> {
                LevelPlay.setConsent(isPersonalized)
                adsConsent.fine {
                    "$adNetwork setConsent($isPersonalized)"
                }
            }
        }
    }

    override val enableTesting: (Boolean) -> Unit = { enable ->
        LevelPlay.setAdaptersDebug(enable)
    }
}
