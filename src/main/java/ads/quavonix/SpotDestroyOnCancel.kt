/*
 * Cancellation handler for a pending spot request; it destroys the spot only while the shared flag
 * still says no ad owns it.
 */
package ads.quavonix

import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import java.util.concurrent.atomic.AtomicBoolean

internal class SpotDestroyOnCancel(
    rewardedLoader: MiterixRewardedLoader,
    private val shouldDestroy: AtomicBoolean,
    private val adSpot: InneractiveAdSpot,
) : (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        if (shouldDestroy.get()) {
            adSpot.destroy()
        }
    }
}
