/*
 * Amazon adapter whose only SDK calls switch test mode and logging together. Its IAB consent
 * callback makes no SDK call.
 */
package com.lorrafen.ads.fragmentation

import app.coroutines2.AppScopes
import android.content.Context
import androidx.annotation.Keep
import com.amazon.device.ads.AdRegistration
import app.consent2.ConsentInfo
import com.lorrafen.ads.AdNetwork
import kotlinx.coroutines.launch
import app.constants.Defaults

@Keep
internal class AmazonFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.Amazon, context) {

    override val iabConsentConsumerInner: ((ConsentInfo) -> Unit) = { consentAds ->
        Defaults.ZERO
    }

    override val enableTesting: ((Boolean) -> Unit) = { enable ->
        AppScopes.backgroundScope.launch {
            // Both AdRegistration calls run on a background coroutine after the network reports
            // initialization, so enableTesting may be called before init.
            initCompletable.await() //wait initialization
            AdRegistration.enableTesting(enable)
            AdRegistration.enableLogging(enable)
        }
    }
}
