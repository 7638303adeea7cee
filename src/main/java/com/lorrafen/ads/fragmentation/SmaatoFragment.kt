/*
 * Forwards consent to Smaato only where opt-in is required, as the LGPD consent flag; elsewhere
 * nothing is set. Unlike the other fragments here, it also passes true and AppScopes.uiScope to
 * the base constructor.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import app.consent2.ConsentInfo
import app.coroutines2.AppScopes
import com.lorrafen.ads.AdNetwork
import com.smaato.sdk.core.SmaatoSdk
import consent5.ConsentSdkInfo
import java.util.logging.Level

@Keep
class SmaatoFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.Smaato, context, true, AppScopes.uiScope) {

    override val iabConsentConsumerInner: (ConsentInfo) -> Unit = { applyIabConsent(it) }

    companion object {
        private fun SmaatoFragment.applyIabConsent(it: ConsentInfo) {
            if (it.isOptInRequired()) {
                // A personalized user enables LGPD consent (true), and a non-personalized one
                // disables it (false).
                SmaatoSdk.setLgpdConsentEnabled(isPersonalized(it))

                val log = ConsentSdkInfo.adsConsent
                if (log.isEnabled) log.logger.log(Level.FINE, "$adNetwork setPrivacy: setLgpdConsentEnabled(${isPersonalized(it)})")
            }
        }
    }
}
