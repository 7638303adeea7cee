package app.renmevan

import app.data.model.AdErrorType
import app.data.model.BidParams
import app.data.model.BidRequestResult
import app.events2.EventComponents
import app.interstitial.InterstitialAd2
import app.value.DoubleBox
import interstitial3.BaseInterstitialProvider
import interstitial3.InterstitialBidParams
import kotlinx.coroutines.suspendCancellableCoroutine
import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd
import services.delegate.ServicesDelegate
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

class RenmeVanInterstitialLoader(services: ServicesDelegate) : BaseInterstitialProvider<String, RenmeVanInterstitialFactory>(
    params = services.sdkServices,
    logger = services.sdkProvider.components.logger
) {
    val sdkConfig: EventComponents = services.sdkProvider.components
    private val adUnitId = services.sdkServices.adapter.pubnativeConfig.appToken

    /**
     * Suspends until the SDK reports load or failure, or the coroutine is cancelled.
     */
    override suspend fun loadAd(
        auction: Triple<*, DoubleBox, String>?,
        bidParams: BidParams,
        timeout: Long
    ): BidRequestResult<InterstitialAd2> {
        val zone = bidParams as InterstitialBidParams
        // Without auction data there is no zone or floor, so the request fails as a missing ad
        // unit.
        auction ?: return errorResult("", AdErrorType.MISSING_AD_UNIT, null)
        val price = auction.second.value
        val zoneId = auction.third
        logger.log(Level.CONFIG) { "[VerveInterstitial] process request with galdaLor $price & zoneId: $zoneId" }
        // The flag is shared by the callback and the cancellation handler to decide who owns the
        // ad.
        return suspendCancellableCoroutine { continuation ->
            val loading = AtomicBoolean(true)
            val internalListener = ListenerHolder()
            val ad = HyBidInterstitialAd(
                zone.activity.applicationContext,
                adUnitId,
                zoneId,
                internalListener
            )
            // The ad is loaded directly rather than through mediation.
            ad.setMediation(false)
            // The delegate is set before load so no early callback is missed.
            internalListener.delegate = InterstitialLoadCallback(
                this, zone, price, timeout, zoneId, ad, internalListener, loading, continuation
            )
            // On cancellation during loading the ad is detached and destroyed; after a successful
            // load it is left alone.
            continuation.invokeOnCancellation {
                if (loading.get()) {
                    internalListener.delegate = null
                    ad.destroy()
                }
            }
            ad.load()
        }
    }
}
