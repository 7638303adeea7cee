package rewardedcontroller

import kotlinx.coroutines.flow.Flow

/** The rewarded video as the ads facade drives it; [rewardedFlow] emits its state (0 idle, 1 cached, 2 shown, 3 clicked, 4 completed, 5 closed). */
interface RewardedController {
    fun showRewarded(placement: String): Boolean
    fun isRewardedReady(placement: String): Boolean
    fun enableRewarded()
    fun disableRewarded()
    fun rewardedFlow(): Flow<Int>
}
