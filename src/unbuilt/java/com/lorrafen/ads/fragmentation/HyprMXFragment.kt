/*
 * Connects the HyprMX SDK to the shared ad-network setup: a boolean consent choice becomes
 * HyprMX's given or declined status, and the testing flag switches the SDK's debug logs on or off.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.hyprmx.android.sdk.consent.ConsentStatus
import com.hyprmx.android.sdk.core.HyprMX
import com.hyprmx.android.sdk.utility.HyprMXLog

@Keep
class HyprMXFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.HYPRMX, context) {

    override val boolConsentConsumer: BooleanConsumer = { granted ->
        val hypeConsent =
            if (granted) ConsentStatus.CONSENT_GIVEN else ConsentStatus.CONSENT_DECLINED
        HyprMX.setConsentStatus(hypeConsent)
    }

    override val enableTesting: BooleanConsumer = {
        HyprMXLog.enableDebugLogs(it)
    }

}
