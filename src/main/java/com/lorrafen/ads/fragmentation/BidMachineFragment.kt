/*
 * BidMachine adapter that ties logging and test mode to one flag and sets non-personalized mode
 * from IAB consent.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import app.consent2.ConsentInfo
import io.bidmachine.BidMachine

@Keep
internal class BidMachineFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.BidMachine, context) {

    override val enableTesting: ((Boolean) -> Unit) = { enable ->
        BidMachine.setLoggingEnabled(enable)
        BidMachine.setTestMode(enable)
    }

    override val iabConsentConsumerInner: ((ConsentInfo) -> Unit) = { consent ->
        if (consent.isOptInRequired()) {
            BidMachine.setNonPersonalized(!consent.isPersonalized())
        }
    }
}
