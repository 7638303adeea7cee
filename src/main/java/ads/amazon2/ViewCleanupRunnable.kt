/*
 * Disconnects the listener proxy and cleans up the SDK view, but only while loadedFlag is true.
 * After onAdLoaded clears the flag, running it does nothing.
 */
package ads.amazon2

import com.amazon.device.ads.DTBAdView
import java.util.concurrent.atomic.AtomicBoolean

internal class ViewCleanupRunnable(
    private val loadedFlag: AtomicBoolean,
    private val listener: AmazonBannerListenerProxy,
    private val adView: DTBAdView?
) : Runnable {

    override fun run() {
        if (loadedFlag.get()) {
            listener.delegate = null
            adView?.cleanup()
        }
    }
}
