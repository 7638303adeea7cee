/*
 * Maps integer states to actions on the owner: cancel its job, enable it, or disable it; other
 * states are ignored.
 */
package ads.rewarded2

class RewardedStateFixJob(
    private val owner: RewardedJobHolder
) {

    fun onState(state: Int) {
        when (state) {
            3 -> {
                owner.job?.cancel()
                owner.job = null
            }
            2 -> owner.enable()
            4,
            7,
            8 -> owner.disable()
        }
    }
}
