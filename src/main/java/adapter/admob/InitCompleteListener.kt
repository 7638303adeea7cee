/*
 * Bridges the Google Mobile Ads initialization callback to the app: on completion it runs the
 * success action, then records AdMob as initialized in NetworksInitTracker.
 */
package adapter.admob

import adinit.InitSuccessAction
import adinit.NetworksInitTracker
import com.lorrafen.ads.AdNetwork
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/*
 * Listener to be invoked when the initialization is complete.
 * @see MobileAds#initialize(Context, OnInitializationCompleteListener)
 */
class InitCompleteListener(private val callback: InitSuccessAction) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        // The status argument is never inspected, so this runs the same way for any per-adapter
        // outcome.
        this.callback()
        NetworksInitTracker.onNetworkInitialized(AdNetwork.AdMob, "GoogleAdManagerWrapper")
    }
}
