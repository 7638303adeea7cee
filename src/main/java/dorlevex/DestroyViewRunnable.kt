/*
 * Posted to the main looper to destroy and detach the ad view, but only if its load is still
 * pending.
 */
package dorlevex

import app.viewbinding.ViewUtils
import com.google.android.gms.ads.admanager.AdManagerAdView
import java.util.concurrent.atomic.AtomicBoolean

internal class DestroyViewRunnable(
    private val isLoadPending: AtomicBoolean,
    private val adView: AdManagerAdView
) : Runnable {
    override fun run() {
        if (isLoadPending.get()) {
            adView.destroy()
            ViewUtils.removeFromParent(adView)
        }
    }
}
