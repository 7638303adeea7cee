/*
 * Connects the Verizon ads SDK to the shared ad-network setup, forwarding consent values and a
 * testing flag that sets its log level.
 */
package com.lorrafen.ads.fragmentation

import a8.b_2
import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.verizon.ads.DataPrivacy
import com.verizon.ads.VASAds

@Keep
class VerizonFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.VERIZON, context) {

    /**
     * Builds on the SDK's current privacy settings, so only GDPR scope, GDPR consent and CCPA
     * values are replaced.
     */
    override val iabConsentConsumer: (b_2) -> Unit = { consentAds ->
        val dataPrivacy =
            DataPrivacy.Builder(VASAds.getDataPrivacy())
                .setGdprScope(consentAds.d())
                .setGdprConsent(consentAds.a())
                .setCcpaPrivacy(consentAds.c())
                .build()
        VASAds.setDataPrivacy(dataPrivacy)
    }

    override val enableTesting: BooleanConsumer = { enable ->
        val logLevel = if (enable) 2 else 6
        VASAds.setLogLevel(logLevel)
    }

}
