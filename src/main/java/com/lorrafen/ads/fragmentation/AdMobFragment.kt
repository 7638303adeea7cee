/*
 * AdMob adapter that mirrors the IAB consent result into a key of the app's default shared
 * preferences. It asks for consent outside regulated regions too.
 */
package com.lorrafen.ads.fragmentation

import adslog.AdNetworkLog
import android.content.Context
import androidx.annotation.Keep
import androidx.core.content.edit
import com.lorrafen.ads.AdNetwork
import app.consent2.ConsentInfo
import app.viewbinding.defaultPrefs
import java.util.logging.Level

@Keep
internal class AdMobFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.AdMob, context) {

    override val needConsentInRoW: Boolean = true

    override val iabConsentConsumerInner: ((ConsentInfo) -> Unit) = { consentAds ->
        val preferences = context.defaultPrefs()
        if (consentAds.isOptInRequired() && !consentAds.isPersonalized()) {
            preferences.edit {
                putInt("gad_has_consent_for_cookies", 0)
            }.also {
                AdNetworkLog.log(Level.FINE) { "$adNetwork sharedPreferences gad_has_consent_for_cookies = 0" }
            }
        } else {
            preferences.edit {
                remove("gad_has_consent_for_cookies")
            }.also {
                AdNetworkLog.log(Level.FINE) { "$adNetwork sharedPreferences remove gad_has_consent_for_cookies" }
            }
        }
    }
}
