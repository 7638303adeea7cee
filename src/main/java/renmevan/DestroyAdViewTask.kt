package renmevan

import java.util.concurrent.atomic.AtomicBoolean
import net.pubnative.lite.sdk.views.HyBidAdView

/**
 * Posted to the main thread by [RenmeVanBannerLoader.destroyAdView]; it checks loading again on
 * run, since the load may have finished after posting.
 */
internal class DestroyAdViewTask(
    private val isActive: AtomicBoolean,
    private val listener: DelegatingBannerListener,
    private val adView: HyBidAdView
) : Runnable {
    override fun run() {
        if (isActive.get()) {
            listener.listener = null
            adView.destroy()
        }
    }
}
