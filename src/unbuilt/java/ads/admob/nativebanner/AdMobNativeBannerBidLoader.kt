package ads.admob.nativebanner

import admob.toAdError
import ads.banner.AbstractBannerProvider
import ads.banner.BannerBaseBidParams
import ads.components.ConfiguredAdServices
import app.ads.banner.BannerImpressionTracker
import app.ads.config.BidType
import app.ads.utils.resolveAdUnit
import app.banner.BannerAd
import app.data.model.AdErrorType
import app.data.model.BidParams
import app.data.model.BidResult
import app.dependencies.Dependencies
import app.impression.AdSourceInfo
import app.impression.BaseAdInfo
import app.impression.BidMediationType
import app.value.DoubleBox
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
    adServices: ConfiguredAdServices,
) : AbstractBannerProvider<String, AdMobNativeBannerBidAdapter>(
    services = adServices.services,
    useCase = adServices.delegate.dependencies.bidMachineApi,
) {

    val config: Dependencies = adServices.delegate.dependencies

    override suspend fun loadInternal(
        positionParts: Pair<DoubleBox, String>?,
        bidRequest: BidParams,
        timeoutMillis: Long,
    ): BidResult<BannerAd> {
        // Assumes banner requests always carry BannerBaseBidParams; any other BidParams throws
        // ClassCastException.
        val params = bidRequest as BannerBaseBidParams
        return withContext(Dispatchers.IO) {
            // No price floor and ad unit pair means nothing to request; the empty string stands in
            // for the ad unit in the error.
            if (positionParts == null) {
                return@withContext errorSingleAd("", AdErrorType.MISSING_AD_UNIT, null)
            }

            val (galdaLorBox, adUnit) = positionParts
            val galdaLor = galdaLorBox.value

            logger.log(Level.CONFIG) { "[AdMobNativeBanner] process request with galdaLor $galdaLor & adUnit: $adUnit" }

            // Copied to a local so the null check and the later uses below see the same instance.
            val listener = listener
            if (listener == null) {
                return@withContext errorSingleAd("", AdErrorType.NOT_REGISTERED, null)
            }

            val pos = listener.position
            if (pos == null) {
                return@withContext errorSingleAd("", AdErrorType.NOT_REGISTERED, null)
            }

            val activity = listener.context

            // The continuation resumes at most once: success and failure both check isActive, so a
            // late callback after cancellation or an earlier result is dropped.
            suspendCancellableCoroutine { continuation ->
                // Stays true until a loaded ad has been handed over
                val isResumed = AtomicBoolean(true)

                val adListener = object : DelegatingAdListener() {
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        // Only clears the delegate while no loaded ad has been handed over; after
                        // hand-off the listener belongs to the banner built from this ad.
                        if (isResumed.get()) {
                            this.listener = null
                        }
                        val result = errorSingleAd(adUnit, error.toAdError(), error.code.toString())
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
                            nativeAd.destroy()
                            return@forNativeAd
                        }

                        // When adapter responses are present the ad came through mediation, so the
                        // network and ad unit come from the loaded adapter; otherwise this
                        // provider's own network and the requested ad unit are reported.
                        val impressionData = if (!nativeAd.responseInfo?.adapterResponses.isNullOrEmpty()) {
                            val loadedAdapterResponseInfo = nativeAd.responseInfo?.loadedAdapterResponseInfo
                            val adSource = AdSourceInfo.from(
                                loadedAdapterResponseInfo?.adSourceName,
                                loadedAdapterResponseInfo?.adapterClassName,
                            )
                            BaseAdInfo(
                                adType = adType,
                                id = params.impressionId,
                                price = galdaLor,
                                timeoutMillis = timeoutMillis,
                                loadedTimestamp = clock.b(),
                                network = AdSourceInfo.adNetworkOf(adSource),
                                adUnit = loadedAdapterResponseInfo?.resolveAdUnit(adSource, adUnit),
                                responseId = nativeAd.responseInfo?.responseId,
                                originalAdUnit = adUnit,
                                mediationType = when (priorityLevel) {
                                    BidType.PRE_BID -> BidMediationType.AdmobMediationPreBid
                                    BidType.POST_BID -> BidMediationType.AdmobMediationPostBid
                                },
                            )
                        } else {
                            BaseAdInfo(
                                adType = adType,
                                id = params.impressionId,
                                price = galdaLor,
                                timeoutMillis = timeoutMillis,
                                loadedTimestamp = clock.b(),
                                network = provider.getAdNetwork(),
                                adUnit = adUnit,
                                responseId = nativeAd.responseInfo?.responseId,
                                originalAdUnit = null,
                                mediationType = null,
                            )
                        }

                        val controller = BannerImpressionTracker(
                            impression = impressionData,
                            adShowListener = pos,
                            isPerformTracking = true,
                            bidRequest = params,
                            dependencies = config
                        )

                        // Marks the ad as handed over before the banner wraps adListener, so a
                        // later load failure or cancellation no longer clears the listener the
                        // banner now owns.
                        isResumed.set(false)

                        val adConfig = provider.getAdConfig()
                        val bannerAd = RemoteRepositoryImpl(
                            type = priorityLevel,
                            isContentEnabled = adConfig.isBannerContentEnabled,
                            androidImpression = impressionData,
                            controller = controller,
                            bannerView = listener,
                            ad = nativeAd,
                            adListener = adListener,
                            isManualImpressionEnabled = adConfig.isManualImpressionEnabled
                        )

                        // The reported price is the price floor from positionParts, not a price
                        // returned by the network.
                        val result = successSingleAd(adUnit, null, galdaLor, bannerAd)
                        if (continuation.isActive) {
                            continuation.resume(result)
                        }
                    }
                    .withAdListener(adListener)
                    .build()

                // Cancellation before a loaded ad is handed over clears the delegate so pending
                // callbacks reach nothing; after hand-off the listener is left in place.
                continuation.invokeOnCancellation {
                    if (isResumed.get()) {
                        adListener.listener = null
                    }
                }

                val request: AdRequest = AdRequest.Builder().build()
                adLoader.loadAd(request)
            }
        }
    }

}
