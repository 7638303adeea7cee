package app.admob3

import app.viewbinding.ViewUtils
import com.google.android.gms.ads.BaseAdView
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runnable to destroy a banner ad view on the main thread.
 */
internal class DestroyBannerTask(
    private val pending: AtomicBoolean,
    private val adView: BaseAdView
) : Runnable {

    override fun run() {
        // Pending is checked again on the main thread, since a load may have finished after the
        // post.
        if (pending.get()) {
            adView.destroy()
            ViewUtils.removeFromParent(adView)
        }
    }
}
