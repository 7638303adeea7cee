package testing

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import identification.Identification
import kotlinx.coroutines.CompletableDeferred
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The device is online, and its Play services know the ad id (Robolectric's device has none). */
fun onlineWithAdId(context: Context) {
    val connectivity = context.getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    val adInfo = Identification::class.java.getDeclaredField("adInfoState").apply { isAccessible = true }
    @Suppress("UNCHECKED_CAST")
    (adInfo.get(Identification.getOrCreate(context)) as CompletableDeferred<AdvertisingIdClient.Info>)
        .complete(AdvertisingIdClient.Info("ad-id", false))
}
