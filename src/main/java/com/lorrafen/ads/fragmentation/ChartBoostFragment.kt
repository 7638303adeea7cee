/*
 * Sends Chartboost data-use consent objects chosen by the region's ordinal. All three objects are
 * built from the single personalization flag on every call, but only those matching the region
 * reach the SDK; other regions only log.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.privacy.model.CCPA
import com.chartboost.sdk.privacy.model.GDPR
import com.chartboost.sdk.privacy.model.LGPD
import com.lorrafen.ads.AdNetwork
import consent5.ConsentSdkInfo.Companion.adsConsent
import consent.applies.ConsentRegion

@Keep
internal class ChartBoostFragment(
    context: Context
) : BaseAdNetworkFragment(
    AdNetwork.ChartBoost, context
) {

    /**
     * Example: isPersonalized false with ordinal 2 sends GDPR NON_BEHAVIORAL and CCPA
     * OPT_OUT_SALE.
     */
    override val boolConsentConsumer: (Boolean, ConsentRegion) -> Unit = { isPersonalized, consentRegion ->
        val gdpr = GDPR(
            if (isPersonalized) GDPR.GDPR_CONSENT.BEHAVIORAL else GDPR.GDPR_CONSENT.NON_BEHAVIORAL
        )
        val ccpa = CCPA(
            if (isPersonalized) CCPA.CCPA_CONSENT.OPT_IN_SALE else CCPA.CCPA_CONSENT.OPT_OUT_SALE
        )
        val lgpd = LGPD(isPersonalized)

        // regions are matched by their position in ConsentRegion
        when (consentRegion.ordinal) {
            // Only ordinals 1, 2 and 4 are handled, so reordering or inserting constants in
            // ConsentRegion silently changes which branch runs.
            1 -> {
                Chartboost.addDataUseConsent(context, gdpr)
                adsConsent.fine {
                    "$adNetwork setPrivacy: addDataUseConsent(GDPR ${gdpr.consent})"
                }
            }
            2 -> {
                Chartboost.addDataUseConsent(context, gdpr)
                Chartboost.addDataUseConsent(context, ccpa)
                adsConsent.fine {
                    "$adNetwork setPrivacy: addDataUseConsent(GDPR ${gdpr.consent}), addDataUseConsent(CCPA ${ccpa.consent})"
                }
            }
            4 -> {
                Chartboost.addDataUseConsent(context, lgpd)
                adsConsent.fine {
                    "$adNetwork setPrivacy: addDataUseConsent(LGPD ${lgpd.consent})"
                }
            }
            else -> {
                // Ordinals 0, 3 and anything above 4 end here, and nothing is sent to the SDK.
                adsConsent.fine { "$adNetwork setPrivacy: SKIP..." }
            }
        }
    }
}
