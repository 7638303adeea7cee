/*
 * Main-thread half of destroyAdSafely: when it runs, it clears the listener, then destroys and
 * detaches the view, but only if loading is still flagged.
 */
package app.bidmachine

import app.viewbinding.ViewUtils
import io.bidmachine.banner.e_2
import java.util.concurrent.atomic.AtomicBoolean

internal class DestroyAdRunnable(
    private val loadingFlag: AtomicBoolean,
    private val adView: e_2
) : Runnable {
    override fun run() {
        if (loadingFlag.get()) {
            adView.setListener(null)
            adView.destroy()
            ViewUtils.removeFromParent(adView)
        }
    }

}
