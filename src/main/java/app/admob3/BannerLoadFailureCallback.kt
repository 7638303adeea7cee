package app.admob3

import com.google.android.gms.ads.AdView
import java.util.concurrent.atomic.AtomicBoolean

/** Destroys the banner view when the load is cancelled. */
internal class BannerLoadFailureCallback(
    private val loader: AdMobBannerLoader,
    private val pending: AtomicBoolean,
    private val adView: AdView
) : (Throwable?) -> Unit {

    /**
     * Runs on cancellation; destruction is skipped if a loaded ad already took over the view.
     */
    override fun invoke(failure: Throwable?) {
        AdMobBannerLoader.destroyViewSafely(loader, pending, adView)
    }
}
