package network.ironsource

import ads.ironsource.IronSourceListenerRouter

// Unregisters the load callback once the pending request is cancelled.
internal class ListenerCleanup(
        loader: IronSourceInterstitialLoader,
        private val listener: IronSourceLoadCallback
) : (Throwable?) -> Unit {
    /**
     * The cancellation cause is ignored; the same removal runs whatever error is passed.
     */
    override fun invoke(error: Throwable?) {
        IronSourceListenerRouter.interstitialListeners -= listener
    }


}
