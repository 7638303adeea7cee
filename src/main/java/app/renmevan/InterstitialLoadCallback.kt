/*
 * Finishes a suspended RenmeVan interstitial load. It sits as the listener holder's delegate while
 * the ad loads and resumes the waiting coroutine with a success or an error result. On success it
 * builds the ad info, an event logger and a RenmeVanInterstitialImpl, which then takes over the
 * holder's delegate. On failure it detaches and destroys the ad only if loading is still flagged.
 */
package app.renmevan

import ads.pubnative.mapError
import app.data.model.BidRequestResult
import app.impression.BaseAdInfo
import app.interstitial.InterstitialAd2
import interstitial3.InterstitialBidParams
import interstitial2.InterstitialEventLogger
import kotlinx.coroutines.CancellableContinuation
import net.pubnative.lite.sdk.HyBidError
import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

internal class InterstitialLoadCallback(
    private val loader: RenmeVanInterstitialLoader,
    private val zone: InterstitialBidParams,
    private val price: Double,
    private val startTime: Long,
    private val zoneId: String,
    private val ad: HyBidInterstitialAd,
    private val listener: ListenerHolder,
    private val loadingFlag: AtomicBoolean,
    private val continuation: CancellableContinuation<BidRequestResult<InterstitialAd2>>,
) : InterstitialListener() {
    override fun onInterstitialLoaded() {
        // The loader passes its timeout argument in as startTime, so the timeout field receives
        // that value.
        val info = BaseAdInfo(
            adType = loader.placement,
            id = zone.impressionId,
            priceValue = price,
            timeout = startTime,
            createdAt = loader.clock.now(),
            network = loader.provider.adNetwork,
            networkPlacement = zoneId,
        )
        val events = InterstitialEventLogger(info, true, loader.sdkConfig)
        val interstitial = RenmeVanInterstitialImpl(info, events, ad, listener)

        val result = loader.successResult(zoneId, null, price, interstitial)
        // Clearing the flag marks the ad as handed over to the interstitial, so a later
        // cancellation or failure will not destroy it.
        loadingFlag.set(false)
        // Skips resuming when the coroutine was already cancelled or resumed.
        if (continuation.isActive) continuation.resume(result)
    }

    override fun onInterstitialLoadFailed(throwable: Throwable?) {
        // After a success the flag is false and the ad belongs to the interstitial, so it is left
        // alone here.
        val isLoading = loadingFlag.get()
        if (isLoading) {
            listener.delegate = null
            ad.destroy()
        }
        val error = throwable.mapError()
        // The numeric SDK error code is kept only when the throwable is a RenmeVan error; otherwise
        // it is null.
        val code = (throwable as? HyBidError)?.errorCode?.code?.toString()
        val result = loader.errorResult(zoneId, error, code)
        if (continuation.isActive) continuation.resume(result)
    }
}
