/*
 * Receives the result of one AdMob interstitial load and resumes the suspended loadAd call with
 * it. A failure is mapped to an error result carrying the SDK error code. A success is turned into
 * BaseAdInfo, an event logger and an AdMobInterstitial controller, wrapped in a success result.
 * Both paths resume only while the continuation is active, so a result arriving after cancellation
 * is dropped.
 */
package ads.admob.interstitial

import admob.LoadErrorMapper
import app.ads.config.BidType
import app.impression.AdSourceInfo
import app.ads.utils.resolvePlacement
import app.data.model.BidRequestResult
import app.interstitial.InterstitialAd as InterstitialAd2
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import app.impression.BaseAdInfo
import app.impression.BidMediationType
import interstitial3.InterstitialBidParams
import interstitial2.InterstitialEventLogger
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class AdMobLoadCallback(
        private val loader: AdMobInterstitialLoader,
        private val request: InterstitialBidParams,
        private val adUnitId: String,
        private val galdaLor: Double,
        private val startTime: Long,
        private val continuation: CancellableContinuation<BidRequestResult<InterstitialAd2>>,
        private val holder: LoadCallbackHolder
) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // Clears the holder's link so the holder forwards nothing further to this callback.
        holder.delegate = null

        val error = LoadErrorMapper.toAdError(loadAdError)
        val result = loader.errorResult(adUnitId, error, loadAdError.code.toString())
        // Resuming an already resumed or cancelled continuation would throw, so a late result is
        // discarded instead.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        val wrapper = loader.provider
        val adType = loader.placement

        val adData: BaseAdInfo
        if (interstitialAd.responseInfo.adapterResponses.isNotEmpty()) {
            // Mediation adapters were used, so take the network info from the loaded adapter
            val networkAdapterData = interstitialAd.responseInfo.loadedAdapterResponseInfo

            // The class_name credential, when present, takes precedence over the adapter class
            // name; both are null when no adapter loaded.
            val className = networkAdapterData?.let { adapterResponseInfo ->
                adapterResponseInfo.credentials?.getString("class_name")
                    ?: adapterResponseInfo.adapterClassName
            }
            val mediationInfo =
                AdSourceInfo.AdNetworkMapper.lookup(networkAdapterData?.adSourceName, className)

            // The requested galdaLor is recorded as the price, and startTime is stored in the
            // timeout field.
            adData = BaseAdInfo(
                adType = adType,
                id = request.impressionId,
                priceValue = galdaLor,
                timeout = startTime,
                createdAt = loader.clock.now(),
                network = AdSourceInfo.AdNetworkMapper.toAdNetwork(mediationInfo),
                networkPlacement = networkAdapterData?.let { adapterResponse ->
                    resolvePlacement(adapterResponse, mediationInfo, adUnitId)
                },
                creativeId = interstitialAd.responseInfo.responseId,
                medId = adUnitId,
                defaultMediatorType = with(loader.bidType) {
                    // Mediator type follows the loader's bid type, the same mapping
                    // AdMobPaidEventListener uses for its impression data.
                    when (this) {
                        BidType.PRE_BID -> BidMediationType.AdmobMediationPreBid
                        BidType.POST_BID -> BidMediationType.AdmobMediationPostBid
                    }
                })
        } else {
            // No mediation was used. Use wrapper info
            adData = BaseAdInfo(
                adType = adType,
                id = request.impressionId,
                priceValue = galdaLor,
                timeout = startTime,
                createdAt = loader.clock.now(),
                network = wrapper.adNetwork,
                networkPlacement = adUnitId,
                creativeId = interstitialAd.responseInfo.responseId,
                medId = null,
                defaultMediatorType = null
            )
        }

        // Logger and controller are built only on success; the controller takes over the SDK ad
        // and attaches its own callbacks to it.
        val eventLogger = InterstitialEventLogger(adData, true, loader.settings)
        val controller = AdMobInterstitial(
            bidType = loader.bidType,
            adData = adData,
            eventLogger = eventLogger,
            adMobLogger = wrapper.wrapper.adMobLogger,
            interstitial = interstitialAd
        )

        // No bid object is passed; the requested galdaLor serves as the result price.
        val result = loader.successResult(
            adUnit = adUnitId,
            bid = null,
            price = galdaLor,
            ad = controller
        )
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
