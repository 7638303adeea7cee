package app.admob

import adinit.BaseAdNetworkWrapper
import adinit.NetworksInitTracker
import app.admob2.AdMobConfig
import com.google.android.gms.ads.MobileAds

/**
 * Waits for this network's init to finish and then mutes ads; any failure, including a failed
 * await, is dropped.
 */
internal suspend fun BaseAdNetworkWrapper<AdMobConfig>.invoke() {
    // failures are swallowed; muting only happens once the network init has finished
    runCatching {
        NetworksInitTracker.initCompletable(adNetwork).await()

        MobileAds.setAppMuted(true)
    }
}
