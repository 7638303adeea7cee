/*
 * Cancellation callback for a banner load coroutine: whatever the cause, it passes the loader,
 * loading flag and view to destroyIfCancelled.
 */
package app.applovin

import com.applovin.mediation.ads.MaxAdView
import java.util.concurrent.atomic.AtomicBoolean

internal class AdViewCancelHandler(
    private val loader: ApplovinBannerLoader,
    private val loading: AtomicBoolean,
    private val adView: MaxAdView
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        ApplovinBannerLoader.destroyIfCancelled(loader, loading, adView)
    }
}
