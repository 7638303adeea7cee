/*
 * Cancellation handler for a rewarded load coroutine: it unregisters the pending load listener
 * from the shared router, so a late SDK result no longer reaches it.
 */
package ironsource.rewarded2

import ads.ironsource.IronSourceListenerRouter

internal class RemoveListenerOnCancel(
    loader: IronSourceRewardedLoader,
    private val loadListener: IronSourceRewardedLoadListener,
) : (Throwable?) -> Unit {

    override fun invoke(throwable: Throwable?) {
        IronSourceListenerRouter.rewardedVideoListeners.remove(loadListener)
    }
}
