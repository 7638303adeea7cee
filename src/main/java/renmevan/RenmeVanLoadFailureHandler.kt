/*
 * Cancellation handler for a banner load. It ignores the cause and passes the view, the pending
 * flag and the delegating listener to RenmeVanBannerLoader.destroyAdView.
 */
package renmevan

import java.util.concurrent.atomic.AtomicBoolean
import net.pubnative.lite.sdk.views.HyBidAdView

internal class RenmeVanLoadFailureHandler(
    val provider: RenmeVanBannerLoader,
    val isActive: AtomicBoolean,
    val adView: HyBidAdView,
    val listener: DelegatingBannerListener,
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        RenmeVanBannerLoader.destroyAdView(provider, isActive, adView, listener)
    }
}
