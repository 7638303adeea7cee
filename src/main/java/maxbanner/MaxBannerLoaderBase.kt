/*
 * Prepares a pooled MAX banner view for one ad unit and suspends until that view's load listener
 * resumes the request. It also closes a load cycle by logging the collected bidding attempt and
 * finishing the tracker attempt. Subclasses fill pendingAttempt, call loadBid per ad unit and then
 * call load; loadBid stores the view in activeLoader so that load can clear it.
 */
package maxbanner

import com.applovin.mediation.MaxError
import com.lorrafen.ads.AdConfig2
import app.mediator.auction.BaseMediatorLoader
import mediator.MediatorResult
import ads.max.AppLovinSdkAdapter
import ads.max.PriceExtras
import app.ads.config2.MediatorConfig
import ads.config4.AdUnitConfig
import app.cyvonor.ControllerAttemptTracker
import ads.adunit.AdUnit
import app.adunit.AdUnitRole
import app.analytics.bidding.CyvoNorListener
import app.bidding2.BiddingAttemptDataImpl
import app.banner3.BannerHolder
import app.dependencies.Dependencies
import app.impression.ImpressionId
import lifecycle.ApplicationTracker
import app.value.DoubleBox
import ads.mediator.banner.BannerMediatorParams
import ads.mediator.banner.BidResult
import bidresult.CustomFloorData
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

internal abstract class MaxBannerLoaderBase(
    val adContext: AppLovinSdkAdapter,
    protected val config: AdUnitConfig,
    protected val bannerViewPool: BannerViewPool,
    val clock: app.time.Clock,
    protected val attemptLogger: CyvoNorListener,
    val loggerDi: Dependencies,
    val controllerAttemptTracker: ControllerAttemptTracker,
    applicationTracker: ApplicationTracker,
) : BaseMediatorLoader<BannerHolder, BannerMediatorParams>(applicationTracker) {

    /**
     * The same key is used for startAttempt in subclasses and for finishAttempt in load.
     */
    val networkType = AdConfig2.MAX_MULTI

    /**
     * Not assigned here; subclasses copy it into lastError before calling load.
     */
    var lastError2: MaxError? = null
    protected var pendingAttempt: BiddingAttemptDataImpl? = null
    private var activeLoader: MaxBannerView? = null

    override fun load(awaitPreviousLoad: Boolean): MediatorResult<BannerHolder> {
        loadJob?.cancel()

        // An attempt with no entries is dropped rather than logged, and clearing the field keeps
        // any attempt from being logged twice.
        pendingAttempt?.apply { if (bidding.isNotEmpty()) attemptLogger.track(this) }
        pendingAttempt = null
        // The banner is cleared and the attempt finished only when completeWith reports true for
        // the error result or awaitPreviousLoad is set.
        if (completeWith(BidResult.ErrorResult(getErrorReason())) || awaitPreviousLoad) {

            activeLoader?.let { loader ->
                loader.clearBanner()
            }
            activeLoader = null

            controllerAttemptTracker.finishAttempt(
                networkType,
                failReason = lastError?.message,
            )
        }

        return getResult()
    }

    protected suspend fun loadBid(
        params: BannerMediatorParams,
        usedAdUnitId: String,
        usedPrice: DoubleBox?,
        customFloor: CustomFloorData,
        preBidId: ImpressionId,
    ): BidResult {
        val startTime = clock.now()

        // If the pool yields no view, or its current view has no auctionParams, the request fails
        // at once and no listener is set.
        val selector = AdUnit(usedAdUnitId, AdUnitRole.MAIN)
        val loader = bannerViewPool.prepareBannerView(config, selector)
        val settings = bannerViewPool.getCurrentView()?.auctionParams
        if (loader == null || settings == null) {
            return BidResult.ErrorResult("No Loader.")
        }

        // Scope with its own job, parented to the caller's job
        val scopeJob = Job(coroutineContext[Job])
        val customScope = CoroutineScope(coroutineContext + scopeJob)
        // The caller resumes only when BannerLoadListener resumes this continuation, and the
        // AtomicBoolean is shared with that listener.
        return suspendCancellableCoroutine { continuation ->
            val pending = AtomicBoolean(true)

            loader.setRevenueListener(BannerRevenueListener(
                loader = adContext,
                adId = preBidId,
                startTime = startTime,
                customFloor = customFloor,
                usedAdUnitId = usedAdUnitId,
                params = params,
            ))

            loader.setListener(
                BannerLoadListener(
                    adId = preBidId,
                    startTime = startTime,
                    loader = this,
                    customFloor = customFloor,
                    usedAdUnitId = usedAdUnitId,
                    setting = settings,
                    params = params,
                    adLoader = loader,
                    pending = pending,
                    continuation = continuation,
                    bannerView = loader
                )
            )

            (config as? MediatorConfig)?.preBidBannerConfig.orEmpty().forEach { (key, value) ->
                loader.setExtraParameter(key, value)
            }

            usedPrice?.let { with(PriceExtras) { loader.setPrice(it.value) } }

            // Cleared before the request so that an error left from an earlier unit is not
            // reported for this one.
            lastError = null

            customScope.launch(Dispatchers.Main) {
                loadAdCoroutine(loader)
            }
            scopeJob.complete()

            // Stored after the load is launched, so that load() can clear this view later.
            activeLoader = loader
        }
    }
}
