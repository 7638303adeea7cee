/*
 * Receives MAX load callbacks for one request from ApplovinInterstitialLoader and resumes its
 * suspended loadAd: a load builds the impression info and an ApplovinInterstitial inside a success
 * result, and a failure maps the MaxError to an error result. Each resume checks isActive, so a
 * cancelled or already resumed call is not resumed again.
 */
package ads.applovin.interstitial

import app.ads.config.BidType
import app.data.model.BidRequestResult
import app.impression.BaseAdInfo
import app.interstitial.InterstitialAd
import app.impression.BidMediationType
import app.value.DoubleBox
import ads.max.AdNetworkMapper
import ads.max.MaxAdUtils
import ads.max.interstitial.MaxAdEventAdapter
import applovin.toAdError
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.lorrafen.ads.AdNetwork
import interstitial2.InterstitialEventLogger
import interstitial3.InterstitialBidParams
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import java.util.concurrent.atomic.AtomicBoolean

internal class ApplovinLoadCallback(

    private val loader: ApplovinInterstitialLoader,

    private val loadRequest: InterstitialBidParams,

    private val valsaNor: DoubleBox?,

    private val requestTimeMillis: Long,

    private val adUnitId: String,

    private val maxAd: MaxInterstitialAd,

    private val completed: AtomicBoolean,

    private val continuation: CancellableContinuation<BidRequestResult<InterstitialAd>>,

    ) : MaxAdEventAdapter() {

    override fun onAdLoaded(ad: MaxAd) {
        val requestResult = with(loader) {
            // Revenue scaled by 1000, e.g. 0.0025 gives 2.5.
            val price = ad.revenue * 1000.0

            val bidRequest = BaseAdInfo(
                adType = placement,
                id = loadRequest.impressionId,
                priceValue = price,
                floor = DoubleBox(valsaNor?.value ?: 0.0),
                timeout = requestTimeMillis,
                createdAt = clock.now(),
                network = AdNetworkMapper.toAdNetwork(ad.networkName)
                    .takeUnless { it == AdNetwork.Unknown }
                    ?: AdNetwork.AsIs(ad.networkName),
                networkPlacement = MaxAdUtils.getPricePointOrPlacement(ad),
                adUnit = this@ApplovinLoadCallback.adUnitId,
                medId = ad.getCreativeId(),
                adSource = MaxAdUtils.getAdSource(ad),
                defaultMediatorType = when (bidType) {
                    BidType.PRE_BID -> BidMediationType.ApplovinIntegrationPreBid
                    BidType.POST_BID -> BidMediationType.ApplovinIntegrationPostBid
                },
            )

            val eventLogger = InterstitialEventLogger(bidRequest, true, analytics)
            // The interstitial takes over maxAd and sets its own listener, replacing this
            // callback.
            val interstitial = ApplovinInterstitial(bidRequest, eventLogger, maxAd)

            successResult(adUnitId, valsaNor, price, interstitial)
        }
        // Marks the ad as handed over, so the loader's cancellation handler no longer destroys it.
        completed.set(false)
        if (continuation.isActive) {
            continuation.resume(requestResult)
        }
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // Destroys the ad only if it was never handed to an interstitial.
        if (completed.get()) {
            maxAd.setListener(null)
            maxAd.destroy()
        }
        val errorType = toAdError(error)
        val errorCode = error.code.toString()
        // Uses the requested unit id, not the callback's adUnitId parameter, which shadows it.
        val result = loader.errorResult(this.adUnitId, errorType, errorCode)
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
