/*
 * Main-thread task that destroys the ad view only if loading is still set when it runs.
 */
package app.applovin

import com.applovin.mediation.ads.MaxAdView
import java.util.concurrent.atomic.AtomicBoolean

internal class DestroyAdViewTask(
    private val loading: AtomicBoolean,
    private val adView: MaxAdView?
) : Runnable {
    override fun run() {
        if (loading.get()) {
            adView?.destroy()
        }
    }
}
