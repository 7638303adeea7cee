/*
 * Runs destroyBanner's cleanup on the main thread. loadingFlag is read at run time, so a banner
 * that finished loading after this was posted is kept; otherwise it is unhooked, destroyed and its
 * ad unit freed.
 */
package app.ads.ironsource

import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout
import java.util.concurrent.atomic.AtomicBoolean

internal class BannerDestroyRunnable(
    private val layout: ISDemandOnlyBannerLayout,
    private val provider: IronSourceBannerProvider,
    private val adUnit: String,
    private val loadingFlag: AtomicBoolean
) : Runnable {
    override fun run() {
        if (loadingFlag.get()) {
            layout.removeBannerListener()
            IronSource.destroyISDemandOnlyBanner(adUnit)
            provider.loadedUnits.remove(adUnit)
        }
    }
}
