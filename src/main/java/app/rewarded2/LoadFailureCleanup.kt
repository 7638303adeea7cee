package app.rewarded2

import com.applovin.mediation.ads.MaxRewardedAd
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Releases the rewarded ad when the request is cancelled while it is still loading.
 */
internal class LoadFailureCleanup(
    loader: RewardedLoader,
    val loadingFlag: AtomicBoolean,
    val rewardedAd: MaxRewardedAd
) : (Throwable?) -> Unit {

    /**
     * The cause is ignored. Cleanup depends only on whether onAdLoaded has cleared the flag.
     */
    override fun invoke(cause: Throwable?) {
        if (loadingFlag.get()) {
            rewardedAd.apply {
                setListener(null)
                destroy()
            }
        }
    }
}
