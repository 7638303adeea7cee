/*
 * Cancellation handler for a banner load coroutine. It passes the view to
 * OguryBannerLoader.destroyAdView, which destroys the view on the main thread only while the
 * loading flag is still set. A view already handed to a banner therefore survives.
 */
package ogury.banner

import com.ogury.ad.OguryBannerAdView
import java.util.concurrent.atomic.AtomicBoolean

internal class DestroyViewOnCancel(
    private val banner: OguryBannerLoader,
    private val loading: AtomicBoolean,
    private val adView: OguryBannerAdView,
) : (Throwable?) -> Unit {

    override fun invoke(throwable: Throwable?) {
        OguryBannerLoader.destroyAdView(banner, loading, adView)
    }
}
