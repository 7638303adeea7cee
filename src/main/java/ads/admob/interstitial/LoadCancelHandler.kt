/*
 * Cancellation handler for loadAd that detaches the load callback from its holder, so a late SDK
 * result is ignored.
 */
package ads.admob.interstitial

internal class LoadCancelHandler(
        loader: AdMobInterstitialLoader,
        private val holder: LoadCallbackHolder
) : Function1<Throwable?, Unit> {

    override fun invoke(cause: Throwable?) {
        // Remove Load callback reference
        holder.delegate = null
    }
}
