package ads.rewarded2

import kotlinx.coroutines.flow.Flow

/**
 * The rewarded controller: shows its ad at a placement, tells whether one is there, and is
 * switched on and off. The facade drives it through [rewardedcontroller.RewardedController], whose
 * five calls are these under the facade's names.
 */
interface RewardedController : rewardedcontroller.RewardedController {
    fun show(placement: String): Boolean
    fun isAvailable(placement: String): Boolean
    fun start()
    fun stop()

    /** The ad's callback states (0 idle, 1 cached, 2 shown, 3 clicked, 4 completed, 5 closed). */
    fun getAdFlow(): Flow<Int>

    override fun showRewarded(placement: String): Boolean = show(placement)
    override fun isRewardedReady(placement: String): Boolean = isAvailable(placement)
    override fun enableRewarded() = start()
    override fun disableRewarded() = stop()
    override fun rewardedFlow(): Flow<Int> = getAdFlow()
}
