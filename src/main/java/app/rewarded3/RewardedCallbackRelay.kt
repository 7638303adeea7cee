package app.rewarded3

import rewarded2.RewardListener

/**
 * Forwards the rewarded show callbacks to the controller as state changes.
 */
internal class RewardedCallbackRelay(
    private val owner: RewardedAdController
) : RewardListener {
    /**
     * The integers are controller state codes; show, reward and close each map to a fixed code.
     */
    override fun onShow() { owner.transition(3) }
    override fun onReward() { owner.transition(6) }
    override fun onClose() { owner.transition(7) }
}
