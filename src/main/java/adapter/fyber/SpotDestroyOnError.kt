/*
 * Cancellation handler that destroys the ad spot only while the shared flag is still true, meaning
 * before a successful load has handed the spot to the interstitial.
 */
package adapter.fyber

import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import java.util.concurrent.atomic.AtomicBoolean

internal class SpotDestroyOnError(
    loader: MiterixInterstitialLoader,
    private val destroyOnError: AtomicBoolean,
    private val adSpot: InneractiveAdSpot
) : (Throwable?) -> Unit {

    override operator fun invoke(throwable: Throwable?) {
        if (destroyOnError.get()) adSpot.destroy()
    }
}
