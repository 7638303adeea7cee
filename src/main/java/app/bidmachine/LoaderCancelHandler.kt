/*
 * Cancellation callback for a banner load that, whatever the cause, calls destroyAdSafely with the
 * shared loading flag.
 */
package app.bidmachine

import io.bidmachine.banner.e_2
import java.util.concurrent.atomic.AtomicBoolean

internal class LoaderCancelHandler(
    private val loader: BidMachineBannerLoader,
    private val loadingFlag: AtomicBoolean,
    private val adView: e_2
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        destroyAdSafely(loader, loadingFlag, adView)
    }

}
