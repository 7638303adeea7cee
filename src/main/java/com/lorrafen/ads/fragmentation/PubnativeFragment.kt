/*
 * Only the testing switch is overridden for PubNative, passed straight to HyBid's test mode. No
 * consent lambda is defined in this class.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import net.pubnative.lite.sdk.HyBid

@Keep
class PubnativeFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.PubNative, context) {

    override val enableTesting: (Boolean) -> Unit = { applyTestingMode(it) }

    companion object {
        private fun applyTestingMode(enabled: Boolean) {
            HyBid.setTestMode(enabled)
        }
    }
}
