package maxbanner

import ads.adunit.max.AdUnitProvider
import ads.control.RetryDelay
import ads.max.AppLovinSdkAdapter
import ads.max.PriceExtras
import ads.max.PriceExtras.toExtraPair
import ads.mediator.banner.BannerMediatorParams
import ads.mediator.banner.BidResult
import app.ads.config2.ApplovinBaseConfig
import app.ads.config2.BiddingConfig
import app.ads.utils.AdApplicationTracker
import app.banner3.BannerHolder
import app.cyvonor.ControllerAttemptTracker
import app.dependencies.Dependencies
import app.impression.ImpressionId
import app.logging.BannerLog
import app.mediator.auction.BaseMediatorLoader
import app.waterfall.WaterfallListener
import bidresult.CustomFloorData
import com.lorrafen.ads.AdConfig2
import app.time.Clock
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import mediator.MediatorResult
import valsanor.GaldaLor
import valsanor.toFloors

/**
 * Main floors banner waterfall, as the interstitial's and rewarded's: the config's main floors in
 * turn (then the fallback), each one MAX banner load at the main ad unit with the floor as its
 * price and the APS bid as a local extra, a retry delay between floors; the first fill wins.
 */
internal class MainFloorsBannerMaxMediatorLoader(
    private val sdk: AppLovinSdkAdapter,
    private val baseSettings: ApplovinBaseConfig,
    private val settings: BiddingConfig,
    private val viewPool: BannerViewPool,
    private val loaderFactory: AdUnitProvider,
    auctionStore: Clock,
    mediatorConfig: Dependencies,
    private val placementSettings: MaxBannerConfig,
    controllerAttemptTracker: ControllerAttemptTracker,
    private val scheduler: WaterfallListener,
    private val auctionCache: RetryDelay,
    adRequestFactory: AdApplicationTracker,
) : BaseMediatorLoader<BannerHolder, BannerMediatorParams>(adRequestFactory) {

    val clock: Clock = auctionStore
    val dependencies: Dependencies = mediatorConfig
    val attemptTracker: ControllerAttemptTracker = controllerAttemptTracker
    val adProvider = AdConfig2.MEDIATOR
    private var currentView: MaxBannerView? = null

    override fun load(forceReload: Boolean): MediatorResult<BannerHolder> {
        loadJob?.cancel()
        if (completeWith(BidResult.ErrorResult(getErrorReason())) || forceReload) {
            currentView?.clearBanner()
            currentView = null
            attemptTracker.finishAttempt(adProvider, failReason = lastError?.message)
        }
        return getResult()
    }

    override suspend fun loadSuspending(params: BannerMediatorParams, impressionId: ImpressionId) {
        val mainFloors = settings.mainFloors
        if (mainFloors.isEmpty()) {
            BannerLog.logFine { "$TAG main floors empty -> disabled" }
            load(false)
            return
        }
        val floors = toFloors(settings)
        attemptTracker.startAttempt(adProvider, CustomFloorData(mainFloors.first(), true, false))
        runInterruptibleLoad {
            launch(Dispatchers.IO) { scheduleTMax(params.timeoutMillis, params.timeoutEnabled) }
            launch {
                for ((i, floor) in floors.withIndex()) {
                    waitForeground()
                    if (!isActive) break
                    BannerLog.logFine { "$TAG try to load main banner with floor ${floor.price}" }
                    val result = loadAttempt(params, floor, impressionId)
                    if (!isCompleted()) result.waterfallInfo?.let(scheduler::onWaterfallInfo)
                    if (result is BidResult.SuccessResult) {
                        auctionCache.reset()
                        completeWith(result)
                        break
                    }
                    if (i < floors.lastIndex) delay(auctionCache.nextDelay().milliseconds)
                }
                load(false)
            }
        }
    }

    private suspend fun loadAttempt(params: BannerMediatorParams, floor: GaldaLor, impressionId: ImpressionId): BidResult {
        val adUnit = loaderFactory.getAdUnit()
        val view = viewPool.prepareBannerView(baseSettings, adUnit)
        val auctionParams = viewPool.getCurrentView()?.auctionParams
        if (view == null || auctionParams == null) return BidResult.ErrorResult("No Loader.")
        val startTime = clock.now()
        val amazonExtra = placementSettings.load()?.toExtraPair()
        return suspendCancellableCoroutine { continuation ->
            view.setRevenueListener(BannerRevenueListener(sdk, impressionId, startTime, floor.result, adUnit.id, params))
            view.setListener(
                LoadAttemptListener(
                    impressionId, startTime, this, floor.result, adUnit.id, auctionParams, params, view,
                    AtomicBoolean(true), continuation, view
                )
            )
            with(PriceExtras) { view.setPrice(floor.price?.value) }
            amazonExtra?.let { (key, value) -> view.setLocalExtraParameter(key, value) }
            lastError = null
            currentView = view
            view.loadAd()
        }
    }

    private companion object {
        const val TAG = "MaxMediatorLoader [BANNER][Applovin Max Multiadunits] Mode(5):"
    }
}
