/*
 * Runs when the load coroutine is cancelled; if the shared flag shows the ad was not yet handed
 * over, it detaches the ad's listener and destroys the ad.
 */
package ads.bidmachine2

import io.bidmachine.rewarded.RewardedAd
import java.util.concurrent.atomic.AtomicBoolean

internal class CancellationHandler(
    loader: BidMachineRewardedLoader,
    isCancelled: AtomicBoolean,
    bidMachineAd: RewardedAd,
) : (Throwable?) -> Unit {
    private val isCancelled: AtomicBoolean = isCancelled
    private val bidMachineAd: RewardedAd = bidMachineAd

    public override fun invoke(it: Throwable?) {
        if (this.isCancelled.get()) {
            bidMachineAd.setListener(null)
            bidMachineAd.destroy()
        }
    }
}
