/*
 * On coroutine cancellation, detaches the load callback from its holder so that later SDK results
 * are dropped.
 */
package app.admob.rewarded

internal class CancelLoadHandler(
    loader: AdMobRewardedLoader,
    private val holder: RewardedLoadCallbackHolder,
) : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        holder.delegate = null
    }
}
