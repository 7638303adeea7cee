/*
 * Bridges the SDK's initialization-complete callback to the app. It runs the success action first,
 * then records GoogleAdManager as initialized with the tracker, whatever the returned status says.
 */
package app.admob

import adinit.InitSuccessAction
import adinit.NetworksInitTracker
import com.lorrafen.ads.AdNetwork
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

internal class InitCompleteListener(private val callback: InitSuccessAction) : OnInitializationCompleteListener {

    override fun onInitializationComplete(status: InitializationStatus) {
        callback.invoke()
        NetworksInitTracker.onNetworkInitialized(AdNetwork.GoogleAdManager, "AdMobWrapper")
    }

}
