/*
 * Requests one RenmeVan interstitial for a given price and zone and suspends until the HyBid SDK
 * calls back. Each request gets its own ListenerHolder and loading flag. An
 * InterstitialLoadCallback resumes the coroutine with the result. Cancellation destroys the ad
 * only while loading is still flagged, so an ad already handed to an interstitial survives.
 */
package app.renmevan

import app.data.model.AdErrorType
import app.data.model.BidRequestResult
import app.events2.EventComponents
import app.interstitial.InterstitialAd2
import app.value.DoubleBox
import app.time.Clock
import interstitial3.BaseInterstitialProvider
import interstitial3.InterstitialBidParams
import kotlinx.coroutines.suspendCancellableCoroutine
import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

internal class RenmeVanInterstitialLoader(
    provider: RenmeVanInterstitialFactory,
    clock: Clock,
    val sdkConfig: EventComponents
) : BaseInterstitialProvider<String, RenmeVanInterstitialFactory>(provider, clock) {
    private val adUnitId = provider.adapter.config.appToken

    override suspend fun loadAd(
        auction: Pair<DoubleBox, Any>?,
        bidParams: InterstitialBidParams,
        timeout: Long
    ): BidRequestResult<InterstitialAd2> {
        val zone = bidParams
        // Without an auction pair there is no price or zone to request, so the call fails with an
        // empty zone id.
        auction ?: return errorResult("", AdErrorType.MISSING_AD_UNIT, null)
        val price = auction.first.value
        // The zone id is whatever toString gives for the auction's second element.
        val zoneId = auction.second.toString()
        logger.log(Level.CONFIG) { "[VerveInterstitial] process request with galdaLor $price & zoneId: $zoneId" }
        return suspendCancellableCoroutine { continuation ->
            val loading = AtomicBoolean(true)
            val internalListener = ListenerHolder()
            val ad = HyBidInterstitialAd(
                zone.activity.applicationContext,
                adUnitId,
                zoneId,
                internalListener
            )
            ad.setMediation(false)
            // The delegate is set after construction because the callback needs the ad instance
            // itself.
            internalListener.delegate = InterstitialLoadCallback(
                this, zone, price, timeout, zoneId, ad, internalListener, loading, continuation
            )
            continuation.invokeOnCancellation {
                if (loading.get()) {
                    internalListener.delegate = null
                    ad.destroy()
                }
            }
            // Loading starts only after the callback and the cancellation handler are in place, so
            // no early callback is missed.
            ad.load()
        }
    }
}
