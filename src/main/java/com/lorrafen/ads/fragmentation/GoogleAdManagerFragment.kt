/*
 * Records a cookie-consent flag for Google ads in the app's default shared preferences, writing or
 * clearing it on each consent update.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import androidx.core.content.edit
import com.lorrafen.ads.AdNetwork
import app.consent2.ConsentInfo
import consent5.ConsentSdkInfo.Companion.adsConsent
import app.viewbinding.defaultPrefs

@Keep
internal class GoogleAdManagerFragment(
    context: Context
) : BaseAdNetworkFragment(
    AdNetwork.GoogleAdManager, context
) {

    override val needConsentInRoW: Boolean = true

    override val iabConsentConsumerInner: (ConsentInfo) -> Unit = { consentAds ->
        val preferences = context.defaultPrefs()
        if (consentAds.isOptInRequired()
            && !isPersonalized(consentAds)
        ) {
            // This is written only when opt-in is required and consent is not personalized.
            preferences.edit { putInt("gad_has_consent_for_cookies", 0) }
            adsConsent.fine {
                "$adNetwork sharedPreferences gad_has_consent_for_cookies = 0"
            }
        } else {
            // The key is removed rather than overwritten, so a 0 left by an earlier
            // non-personalized update does not persist after consent changes.
            preferences.edit { remove("gad_has_consent_for_cookies") }
            adsConsent.fine {
                "$adNetwork sharedPreferences remove gad_has_consent_for_cookies"
            }
        }
    }
}
