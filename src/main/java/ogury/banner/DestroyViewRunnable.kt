/*
 * Main-thread task posted by destroyAdView. It reads the loading flag when it runs rather than
 * when it was posted, so a banner that took over the view in between keeps it.
 */
package ogury.banner

import com.ogury.ad.OguryBannerAdView
import java.util.concurrent.atomic.AtomicBoolean

internal class DestroyViewRunnable(
    private val loading: AtomicBoolean,
    private val adView: OguryBannerAdView,
) : Runnable {

    override fun run() {
        if (loading.get()) {
            adView.destroy()
        }
    }
}
