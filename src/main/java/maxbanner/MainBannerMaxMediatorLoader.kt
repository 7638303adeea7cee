/*
 * Runs one banner load through an AppLovin MAX banner view and reports the outcome to the base
 * mediator loader as a bid result. loadSuspending prepares a pooled view, picks the floor,
 * registers revenue and load listeners, sets extras and price, then starts the request on the main
 * thread. The load listener later calls completeWith, either with a success holding the wrapped ad
 * and its scaled price or with an error and the waterfall report. load() ends a pending round with
 * an error and may tear down the previous view; currentLoader and canDestroyLoader are shared by
 * both paths and the callbacks.
 */
package maxbanner

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError

import ads.max.AppLovinSdkAdapter
import ads.max.MaxWrapperAd
import ads.max.PriceExtras
import ads.max.WaterfallMapper
import ads.adunit.max.AdUnitProvider
import ads.mediator.banner.BannerMediatorParams
import ads.mediator.banner.BidResult
import app.cyvonor.ControllerAttemptTracker
import app.ads.banner.BannerImpressionTracker
import app.ads.config2.ApplovinBaseConfig
import app.ads.config2.BiddingConfig
import app.ads.utils.AdApplicationTracker
import app.banner3.BannerHolder
import app.dependencies.Dependencies
import app.impression.ImpressionId
import app.mediator.auction.BaseMediatorLoader
import app.pricing.GaldaLorSourceImpl
import app.value.DoubleBox
import ads.max.interstitial.AmazonMediatorLoader
import ads.max.PriceExtras.toExtraPair
import bidresult.CustomFloorData
import com.lorrafen.ads.AdConfig2
import com.lorrafen.ads.AdType2
import app.time.Clock
import mediator.MediatorResult

internal class MainBannerMaxMediatorLoader(
    private val adapter: AppLovinSdkAdapter,
    private val config: ApplovinBaseConfig,
    private val biddingConfig: BiddingConfig,
    private val bannerViewPool: BannerViewPool,
    private val adUnitController: AdUnitProvider,
    private val priceCeiling: GaldaLorSourceImpl,
    private val clock: Clock,
    private val loggerDi: Dependencies,
    private val amazonLoader: AmazonMediatorLoader,
    private val controllerAttemptTracker: ControllerAttemptTracker,
    applicationTracker: AdApplicationTracker
) : BaseMediatorLoader<BannerHolder, BannerMediatorParams>(
    applicationTracker
) {

    private val mediator = AdConfig2.MEDIATOR
    private var currentLoader: MaxBannerView? = null
    /**
     * Starts true and is set false once an ad has loaded. While it is false, a failed load keeps
     * the banner, and load() clears the current view only when a reload is forced.
     */
    private val canDestroyLoader = AtomicBoolean(true)

    override fun load(
        forceAdReload: Boolean
    ): MediatorResult<BannerHolder> {
        // The pending round is completed with the base loader's error reason before any teardown;
        // getResult() then returns what the base class holds.
        completeWith(getErrorReason().let { BidResult.ErrorResult(it) })
        // A loaded banner survives this call unless the caller forces a reload.
        if (forceAdReload || canDestroyLoader.get()) {
            currentLoader?.let {
                it.clearBanner()
                currentLoader = null
            }
        }
        return getResult()
    }

    override suspend fun loadSuspending(
        params: BannerMediatorParams,
        impressionId: ImpressionId,
    ) = loadInternal(params, impressionId)

    private suspend fun loadInternal(params: BannerMediatorParams, impressionId: ImpressionId) {
        val adUnit = adUnitController.getAdUnit()
        val bannerView = bannerViewPool.prepareBannerView(config, adUnit)
        val currentRequest = bannerViewPool.getCurrentView()
        val settings = currentRequest?.auctionParams
        // Both a prepared view and auction params on the pool's current view are needed, since the
        // params feed the impression tracker. Without either, the round fails at once.
        if (bannerView == null || settings == null) {
            completeWith(BidResult.ErrorResult("No Loader."))
            return
        }

        val loadStartTime = clock.now()
        val floorData = when {
            // With bidding off, an enabled custom floor from the params is used; otherwise it
            // falls back to ENABLED_EMPTY.
            !biddingConfig.isEnabled -> params.customFloor.takeIf { it.isEnabled } ?: CustomFloorData.ENABLED_EMPTY
            biddingConfig.mode == BiddingConfig.BiddingMode.CustomFloors2 -> {
                // the floor target is fixed at zero, so this resolves to the default floor
                val floorTarget = DoubleBox(0.0)
                if (floorTarget != DoubleBox(0.0)) CustomFloorData(floorTarget, true, false) else CustomFloorData.DEFAULT
            }
            else -> CustomFloorData.DEFAULT
        }
        coroutineScope {

            // Opened before the listeners are set. Each callback closes it with finishAttempt: the
            // error message on failure, the ad info on success.
            controllerAttemptTracker.startAttempt(mediator, floorData, loadStartTime)

            // The ad unit id is passed on only when bidding is on; otherwise the revenue listener
            // and ad info get null.
            val unitId = if (biddingConfig.isEnabled) config.adUnitId else null
            val revenueListener =
                BannerRevenueListener(
                    adapter,
                    impressionId,
                    loadStartTime,
                    floorData,
                    unitId,
                    params
                )
            bannerView.setRevenueListener(revenueListener)
            bannerView.setListener(object : BaseAdViewListener() {
                override fun onAdLoadFailed(
                    adUnitId: String,
                    error: MaxError
                ) {
                    controllerAttemptTracker.finishAttempt(mediator, null, error.message)
                    if (canDestroyLoader.get()) {
                        // The view is cleared only while no ad has loaded yet, so a later failure
                        // does not wipe a banner that already loaded.
                        bannerView.clearBanner()
                    }
                    lastError = error

                    val message = error.message
                    val waterfall =
                        WaterfallMapper.toWaterfallReport(
                            error.waterfall,
                            impressionId,
                            AdType2.BANNER
                        )
                    completeWith(BidResult.ErrorResult(message, waterfall))
                }

                override fun onAdLoaded(ad: MaxAd) {
                    val adType = AdType2.BANNER
                    val adLoadedTime = clock.now()
                    val adInfo = MaxWrapperAd.fromMaxAd(
                        ad,
                        adType,
                        impressionId,
                        loadStartTime,
                        adLoadedTime,
                        floorData,
                        unitId,
                        null
                    )
                    val impressionTracker =
                        BannerImpressionTracker(
                            adInfo,
                            settings,
                            false,
                            params,
                            loggerDi
                        )
                    // The price source reaches the wrapper only when bidding is off.
                    val priceRange = if (!biddingConfig.isEnabled) priceCeiling else null
                    val adWrapper = BannerAd2(bannerView, adInfo, impressionTracker, priceRange)
                    // From here on, failures and unforced load() calls no longer clear the view
                    // holding this ad.
                    canDestroyLoader.set(false)
                    controllerAttemptTracker.finishAttempt(mediator, adInfo, null, floorData, null, adInfo.mediatorType, adInfo.matryoshkaAdUnit)
                    val waterfall = WaterfallMapper.toWaterfallReport(
                        ad.waterfall,
                        impressionId,
                        adType
                    )
                    // Revenue is scaled by 1000, so a revenue of 0.0025 gives a price of 2.5.
                    val price = DoubleBox(ad.revenue * 1000)
                    completeWith(BidResult.SuccessResult(adWrapper, waterfall, price))
                }
            })

            // When the other loader returns extras, they are set as a local parameter before
            // loadAd so that they go with this request.
            amazonLoader.load()?.also {
                val localExtra = it.toExtraPair()
                bannerView.setLocalExtraParameter(localExtra.first, localExtra.second)
            }

            // Price extras are also set before loadAd. With bidding on in any mode other than
            // CustomFloors2, no price is set.
            if (!biddingConfig.isEnabled) {
                val fixedPrice = priceCeiling.priceFor(AdType2.BANNER)
                bannerView.setExtraParameter("mCv4b", fixedPrice?.toString())
                with(PriceExtras) { bannerView.setPrice(floorData.value?.value) }
            } else if (biddingConfig.mode == BiddingConfig.BiddingMode.CustomFloors2) {
                with(PriceExtras) { bannerView.setPrice(floorData.value?.value) }
            }

            // Only the call that starts the request runs on the main dispatcher. The outcome
            // arrives later through the listener, not from this call.
            withContext(Dispatchers.Main) {
                bannerView.loadAd()
            }

            // Stored so that the next load() can clear this view.
            currentLoader = bannerView
        }

    }

}
