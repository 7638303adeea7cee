/*
 * Cancellation handler for loadAd. It detaches the listener and destroys the pending BidMachine ad
 * unless onAdLoaded has already cleared the shared flag.
 */
package ads.bidmachine.interstitial

import io.bidmachine.interstitial.InterstitialAd
import java.util.concurrent.atomic.AtomicBoolean

internal class DestroyOnCancel(
    loader: BidMachineInterstitialLoader,
    private val completed: AtomicBoolean,
    private val ad: InterstitialAd
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (completed.get()) {
            ad.setListener(null)
            ad.destroy()
        }
    }
}
