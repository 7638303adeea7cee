/*
 * Loads one AdMob native ad for a banner slot and suspends until the SDK reports a loaded ad or a
 * load failure. The ad-unit pair, the registered listener and its auction parameters are checked
 * first, and each missing piece gives an error result. The native-ad callback builds impression
 * info, an impression tracker and a NativeBannerAd from the adapter's settings. An AtomicBoolean
 * shared by the callbacks records whether the ad has been handed over, which decides whether the
 * delegate's listener is cleared.
 */
package ads.admob.nativebanner

import admob.LoadErrorMapper
import ads.banner.AbstractBannerProvider
import ads.banner.BannerBaseBidParams
import app.ads.banner.BannerImpressionTracker
import app.ads.config.BidType
import app.ads.utils.resolvePlacement
import app.banner3.BannerHolder
import app.data.model.AdErrorType
import app.data.model.BidRequestResult
import app.dependencies.Dependencies
import app.impression.AdSourceInfo
import app.impression.BaseAdInfo
import app.impression.BidMediationType
import app.value.DoubleBox
import app.time.Clock
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdOptions
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

internal class AdMobNativeBannerBidLoader(
    provider: AdMobNativeBannerBidAdapter,
    clock: Clock,
    private val dependencies: Dependencies,
) : AbstractBannerProvider<String, AdMobNativeBannerBidAdapter>(provider, clock) {

    override suspend fun loadAd(
        adUnitParams: Pair<DoubleBox, Any>?,
        bidParams: BannerBaseBidParams,
        requestTime: Long,
    ): BidRequestResult<BannerHolder> {
        // Keeps the DoubleBox as it is and turns the second element into the ad-unit string with
        // toString; a null pair stays null and is rejected below.
        val positionParts = adUnitParams?.let { it.first to it.second.toString() }
        val params = bidParams
        val timeoutMillis = requestTime
        // The rest of the load, including the checks below, runs on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            if (positionParts == null) {
                // No ad unit is known yet, so the error result carries an empty ad-unit string.
                return@withContext errorResult("", AdErrorType.MISSING_AD_UNIT, null)
            }

            val (galdaLorBox, adUnit) = positionParts
            val galdaLor = galdaLorBox.value

            logger.log(Level.CONFIG) { "[AdMobNativeBanner] process request with galdaLor $galdaLor & adUnit: $adUnit" }

            val listener = listener
            if (listener == null) {
                return@withContext errorResult("", AdErrorType.NOT_REGISTERED, null)
            }

            // Both the listener and its auction parameters are required, since the parameters
            // become the tracker's position; either one being null yields NOT_REGISTERED.
            val pos = listener.auctionParams
            if (pos == null) {
                return@withContext errorResult("", AdErrorType.NOT_REGISTERED, null)
            }

            val activity = listener.context

            // Suspends until one of the SDK callbacks resumes the continuation; every resume is
            // guarded by isActive, so only the first outcome completes the call and a later
            // callback, or one after cancellation, is dropped.
            suspendCancellableCoroutine { continuation ->
                // Stays true until a loaded ad has been handed over
                val isResumed = AtomicBoolean(true)

                val adListener = object : DelegatingAdListener() {
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        // Clears the delegate's listener only before hand-over; once a
                        // NativeBannerAd owns adListener, a failure leaves it in place.
                        if (isResumed.get()) {
                            this.listener = null
                        }
                        // The SDK error is mapped to an AdErrorType, and its numeric code is kept
                        // as text.
                        val result = errorResult(adUnit, LoadErrorMapper.toAdError(error), error.code.toString())
                        if (continuation.isActive) {
                            continuation.resume(result)
                        }
                    }
                }

                val adLoader = AdLoader
                    .Builder(activity, adUnit)
                    .withNativeAdOptions(
                        NativeAdOptions
                            .Builder()
                            .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                            .setRequestMultipleImages(false)
                            .build()
                    )
                    .forNativeAd { nativeAd ->
                        if (!continuation.isActive) {
                            // The call was cancelled or already resumed, so the ad has no receiver
                            // and is destroyed instead of being returned.
                            nativeAd.destroy()
                            return@forNativeAd
                        }

                        // When the response lists adapter responses, the network and placement
                        // come from the adapter that loaded the ad, and the mediation type follows
                        // bidType (for example, POST_BID gives AdmobMediationPostBid); otherwise
                        // the provider's own network and the ad unit are used.
                        val impressionData = if (!nativeAd.responseInfo?.adapterResponses.isNullOrEmpty()) {
                            val loadedAdapterResponseInfo = nativeAd.responseInfo?.loadedAdapterResponseInfo
                            val adSource = AdSourceInfo.AdNetworkMapper.lookup(
                                loadedAdapterResponseInfo?.adSourceName,
                                loadedAdapterResponseInfo?.adapterClassName,
                            )
                            BaseAdInfo(
                                placement,
                                params.impressionId,
                                galdaLor,
                                timeout = timeoutMillis,
                                createdAt = clock.now(),
                                network = AdSourceInfo.AdNetworkMapper.toAdNetwork(adSource),
                                networkPlacement = loadedAdapterResponseInfo?.let { resolvePlacement(it, adSource, adUnit) },
                                creativeId = nativeAd.responseInfo?.responseId,
                                medId = adUnit,
                                defaultMediatorType = when (bidType) {
                                    BidType.PRE_BID -> BidMediationType.AdmobMediationPreBid
                                    BidType.POST_BID -> BidMediationType.AdmobMediationPostBid
                                },
                            )
                        } else {
                            BaseAdInfo(
                                placement,
                                params.impressionId,
                                galdaLor,
                                timeout = timeoutMillis,
                                createdAt = clock.now(),
                                network = provider.adNetwork,
                                networkPlacement = adUnit,
                                creativeId = nativeAd.responseInfo?.responseId,
                            )
                        }

                        val controller = BannerImpressionTracker(
                            impression = impressionData,
                            position = pos,
                            revenueEnabled = true,
                            loadParams = params,
                            di = dependencies
                        )

                        // Marks the hand-over before adListener is passed to the ad, so later
                        // failures and cancellation stop clearing its listener.
                        isResumed.set(false)

                        // Settings follow the adapter's bidType, and isSmart decides regularWidth.
                        val adConfig = provider.settings
                        val bannerAd = NativeBannerAd(
                            adType = bidType,
                            template = adConfig.template,
                            adInfo = impressionData,
                            impressionTracker = controller,
                            container = listener,
                            nativeAd = nativeAd,
                            listener = adListener,
                            regularWidth = adConfig.isSmart
                        )

                        val result = successResult(adUnit, null, galdaLor, bannerAd)
                        if (continuation.isActive) {
                            continuation.resume(result)
                        }
                    }
                    .withAdListener(adListener)
                    .build()

                // Cancellation before hand-over detaches the delegate's listener; a loaded ad may
                // still arrive, and the isActive check above destroys it.
                continuation.invokeOnCancellation {
                    if (isResumed.get()) {
                        adListener.listener = null
                    }
                }

                val request: AdRequest = AdRequest.Builder().build()
                // Starts the asynchronous load; results arrive only through forNativeAd or
                // onAdFailedToLoad.
                adLoader.loadAd(request)
            }
        }
    }

}
