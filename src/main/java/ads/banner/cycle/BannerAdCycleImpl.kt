/*
 * Runs one banner load cycle. isAllowed starts it by setting loading and launching the mediator
 * load. completeMediator records the outcome, keeps any banner, and then either chains into the
 * PostBid auction through loadPostBid or ends the cycle. completePostBid keeps its banner and
 * calls finishLoadCycle, which reports the attempt, clears loading, cancels both jobs, and then
 * either reports the load or schedules a cache retry. The shared flags loading, banner,
 * mediatorFinished and pendingReset gate every step, and setBanner forwards the held banner's
 * state changes to counters, tracking and the event flows.
 */
package ads.banner.cycle

import ads.banner.Banner
import ads.banner.BannerStateEvent
import ads.banner.isShowing
import app.banner3.LazyBannerState
import app.banner3.BannerHolder
import ads.config.BannerConfigImpl
import ads.analytics.LoadStateInfoImpl
import app.logging.BannerLog
import ads.mediator.banner.BannerMediator
import ads.metrics.CachedEvent
import ads.metrics.ImpressionEvent
import ads.postbid.cache.AuctionResult.Success
import ads.banner.BannerBidLoader
import app.ads.banner.BannerAdTracker
import app.cyvonor.ControllerAttemptTracker
import app.valderia.ValdeRiaStore
import app.banner.BannerHeightController
import app.banner.BannerInfoProvider
import app.banner2.BannerController
import app.coroutines2.AppScopes
import app.impression.AdInfo2
import ads.control.resolvePrice
import app.predict.ImpressionSession
import app.state.LoadState
import app.value.DoubleBox
import bidresult.CustomFloorManager
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import app.time.Clock
import java.util.logging.Level
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * A banner ad cycle class which manages instance of waterfall system:
 * Mediator and PostBid providers.
 */
internal class BannerAdCycleImpl(// Settings
    internal var settings: BannerConfigImpl,
    clock: Clock,
    private val cycleId: Int,
    // components
    internal val mediatorProvider: BannerMediator,
    internal val postBidProvider: BannerBidLoader,
    internal val bannerTracker: BannerAdTracker,
    private val eventFlow: MutableSharedFlow<Any>,
    // states
    private val adState: BannerController,
    // counters and helpers
    internal val config: ImpressionSession,
    private val counters: ValdeRiaStore,
    internal val cooldown: BannerHeightController,
    private val misclickDetector: LoadState,
    internal val loadPolicy: CustomFloorManager,
    private val eventsHolder: LazyBannerState,
) : BannerCycleState {

    /**
     * Collector of the current banner's state flow; setBanner cancels it before switching banners
     * so only one banner's events are counted.
     */
    private var bannerJob: Job? = null
    private var banner: Banner? = null
    /**
     * Volatile so a write in one thread is seen by isLoading readers in another; it is true from
     * an accepted isAllowed until finishLoadCycle.
     */
    @Volatile
    private var loading: Boolean = false
    private var mediatorJob: Job? = null
    private var postBidJob: Job? = null
    /**
     * Set after a show and consumed by the next accepted isAllowed, so only a cycle that follows a
     * show gets a new impression id.
     */
    private var pendingReset: Boolean = false
    /**
     * Reported by isExpired; set when the mediator completes and cleared when a new cycle starts
     * or setLoading is called.
     */
    private var mediatorFinished: Boolean = false
    internal val impressionTracker = BannerInfoProvider()
    /**
     * Private writable flow for cycle events; bannerFlow is the read-only view returned by
     * getScope.
     */
    private val cycleEvents = MutableSharedFlow<Any>()
    private val bannerFlow = cycleEvents.asSharedFlow()

    internal val loadType = AdProvider.POSTBID
    internal val loadController = ControllerAttemptTracker(AdType.BANNER, clock, BannerLog)
    /**
     * Written by setPlacement and passed into the PostBid bid parameters by PostBidLoader.
     */
    internal var auctionId: String = ""

    /**
     * Computed on every read, so it picks up the impression id after updateImpressionId.
     */
    internal val logTag: String
        get() = "[AdCycle][$cycleId][${config.impressionId.id}]"

    // region CycleState

    override fun getScope(): SharedFlow<Any> = bannerFlow

    override fun isExpired(): Boolean {
        return mediatorFinished
    }

    override val isLoading: Boolean get() = loading

    override fun getBanner(): Banner? = banner

    /**
     * Refuses a new cycle while loading, showing or holding an unshown banner; otherwise resets
     * the cycle state, reports the request and starts the mediator step.
     */
    override fun isAllowed(placement: String?): Boolean {
        when {
            loading -> {
                BannerLog.log(Level.INFO) { "$logTag Load attempt failed: already loading." }
                return false
            }

            banner?.isShowing() == true -> {
                BannerLog.log(Level.INFO) { "$logTag Load attempt failed: already showing" }
                return false
            }

            banner != null -> {
                BannerLog.log(Level.INFO) { "$logTag Load attempt failed: already loaded" }
                return false
            }

            else -> {
                mediatorFinished = false
                loading = true
                impressionTracker.setAdaptiveType(null)
                // A load after cancelLoad with no show in between keeps the same impression id,
                // because pendingReset is still false.
                if (pendingReset) {
                    pendingReset = false
                    config.updateImpressionId()
                }
                config.updateAdUnit(placement)

                BannerLog.log(Level.INFO) { "$logTag Load cycle started" }

                // The request is reported and beginCycle is called before any startAttempt, so the
                // attempts are recorded against this cycle.
                bannerTracker.reportRequest(config)
                loadController.beginCycle(config)
            }
        }

        if (!loading) {
            return true
        }

        // Start mediator block
        BannerLog.log(Level.INFO) { "$logTag Load Mediator block" }
        AppScopes.uiScope.launch(block = MediatorEmitCoroutine(cycleEvents, this))
        loadController.startAttempt(AdProvider.MEDIATOR, config.floor)

        // If the mediator is not ready, completeMediator(null, issue, null) has no banner and no
        // floor, so it goes straight to loadPostBid(null, true, true); the cycle still counts as
        // started.
        if (!mediatorProvider.isReady) {
            BannerLog.log(Level.INFO) { "$logTag Mediator disabled or not ready" }
            completeMediator(null, "Not initialized.", null)
            return true
        }

        BannerLog.log(Level.INFO) { "$logTag Try to load mediator with FloorTarget: 0.0" }
        // The job is kept so that finishLoadCycle can cancel a mediator load still running when
        // the cycle ends.
        mediatorJob = AppScopes.backgroundScope.launch(block = MediatorLoadCoroutine(this))
        return true
    }

    /**
     * Despite its name, this performs the show. It first calls setLoading(false, calledByUser =
     * true), which can adopt a finished PostBid bid as the banner and end the cycle. It then sets
     * pendingReset and returns the result of show, or false if no banner is held.
     */
    override fun isMediatorReady(): Boolean {
        if (!isPrecached()) {
            BannerLog.log(Level.FINE) { "$logTag Show skipped: either loading or already showing" }
            return false
        }
        BannerLog.log(Level.INFO) { "$logTag Show" }
        setLoading(false, calledByUser = true)
        pendingReset = true
        return banner?.show() ?: false
    }

    /**
     * Example: loading is true and shouldWaitPostBid is true, so the result is false even with a
     * banner held. Once loading is false, a held unshown banner or a pending PostBid bid makes it
     * true.
     */
    override fun isPrecached(): Boolean {
        return (!loading || !settings.shouldWaitPostBid)
                && (banner != null || postBidProvider.hasBid) && banner?.isShowing() != true
    }

    override fun setPlacement(placement: String) {
        auctionId = placement
    }

    override fun setPrebid(price: DoubleBox?) {
        /* no-op */
    }

    /**
     * Impression data is exposed only while the banner is showing.
     */
    override fun getAdInfo(): AdInfo2? {
        return banner?.takeIf { it.isShowing() }?.impressionData
    }

    override fun setListener(settings: BannerConfigImpl) {
        this.settings = settings
    }

    /**
     * setBanner(null) destroys the held banner, even one that is showing.
     */
    override fun cancelLoad() {
        if (banner != null) {
            BannerLog.log(Level.INFO) { "$logTag Hide" }
            setBanner(null)
        }
    }

    override fun setLoading(interrupt: Boolean, calledByUser: Boolean) {
        // Cleared even when no cycle is loading.
        mediatorFinished = false
        if (!loading) {
            return
        }

        // The PostBid bid is consumed in paused mode and its ad destroyed, the cycle is ended
        // without a refresh, and the held banner is dropped.
        if (interrupt) {
            //Mediator should be interrupted immediately
            BannerLog.log(Level.INFO) { "$logTag Load cycle interrupted" }

            (postBidProvider.consumeBid(
                paused = true,
                isConsumed = calledByUser
            ) as? Success)?.ad?.destroy()

            finishLoadCycle(endOfCycle = true, skipRefresh = true)
            cancelLoad()
            return
        }

        /*
         * Handles finished cache-postbid request if not showing yet.
         * - If ad not shown yet, set to current ad
         * - If ad is already shown, don't update
         */
        if (postBidProvider.hasBid || banner != null) {
            // A finished PostBid bid replaces the current banner only when its ad is not already
            // showing.
            when (val postBidResult = postBidProvider.consumeBid(
                paused = false,
                isConsumed = calledByUser
            )) {
                is Success<BannerHolder> -> {
                    val ad = postBidResult.ad.takeUnless { it.isShowing() }
                    if (ad != null) {
                        BannerLog.log(Level.FINE) { "$logTag PostBid auction interrupted" }
                        setBanner(ad)
                    }
                }

                else -> Unit
            }
        }

        // The cycle ends here only when a banner is now held; otherwise the running loads
        // continue.
        if (banner != null) {
            BannerLog.log(Level.INFO) { "$logTag Load cycle interrupted" }
            finishLoadCycle(endOfCycle = true, skipRefresh = true)
        }
    }

    // endregion

    internal fun finishLoadCycle(endOfCycle: Boolean, skipRefresh: Boolean) {
        // Makes repeated calls no-ops, for example a completePostBid that arrives after an
        // interrupt has already ended the cycle.
        if (!loading) {
            return
        }
        BannerLog.log(Level.INFO) { "$logTag Load cycle finished. EndOfCycle: $endOfCycle" }
        AppScopes.uiScope.launch {
            cycleEvents.emit(LoadStateInfoImpl(AdType.BANNER, config.impressionId.id))
        }
        // buildCycle can yield null, in which case only a warning is logged.
        val attempt = loadController.buildCycle()
        if (attempt != null) {
            bannerTracker.adRequest.report(attempt)
        } else {
            BannerLog.log(Level.WARNING) { "Can't log controller attempt: no data found" }
        }
        // loading is cleared before the jobs are cancelled, so later completion calls from them
        // stop at their own loading guards.
        loading = false
        mediatorJob?.cancel()
        postBidJob?.cancel()
        // On success, the retry timer, retry policy and floor reporter are reset and the failure
        // path is skipped; skipRefresh only suppresses triggerSwapIfIdle.
        val currentBanner = banner
        if (currentBanner != null) {
            bannerTracker.reportLoaded(currentBanner.impressionData, impressionTracker)
            eventFlow.tryEmit(CachedEvent(AdType.BANNER, DoubleBox(currentBanner.resolvePrice())))
            if (!skipRefresh) {
                adState.triggerSwapIfIdle()
            }
            adState.cacheRetryTimer.cancel()
            adState.cacheRetryPolicy.reset()
            adState.customFloorProvider.reporter.reset()
            return
        }
        // On failure, onLoadCycleEnded runs only at the end of a cycle, and scheduleCacheRetry
        // receives the same flag as isCacheLoad.
        bannerTracker.reportFailure(config)
        if (endOfCycle) {
            loadPolicy.onLoadCycleEnded()
        }
        adState.scheduleCacheRetry(isCacheLoad = endOfCycle)
    }

    /**
     * Does nothing once the cycle has ended; galdaLor and isMediatorPrice are passed unchanged
     * into PostBidLoadCoroutine.
     */
    internal fun loadPostBid(galdaLor: DoubleBox?, isMediatorPrice: Boolean, endOfCycle: Boolean) {
        if (!loading) {
            return
        }
        BannerLog.log(Level.INFO) { "$logTag Load PostBid block with galdaLor: $galdaLor" }
        AppScopes.uiScope.launch(block = PostBidEmitCoroutine(cycleEvents, this))
        loadController.startAttempt(loadType)
        // With no enabled adapter, completePostBid ends the cycle at once with an issue and no
        // banner.
        if (!postBidProvider.hasEnabledAdapter()) {
            BannerLog.log(Level.INFO) { "$logTag PostBid disabled or not ready" }
            completePostBid(issue = "Provider not initialized.", endOfCycle = endOfCycle)
            return
        }
        postBidJob = AppScopes.backgroundScope.launch(
            block = PostBidLoadCoroutine(this, endOfCycle, galdaLor, isMediatorPrice)
        )
    }

    /**
     * Example: no banner with floor 1.5 gives endOfCycle = canAcceptFloor(1.5); if
     * canSkipFloor(1.5) is true, PostBid runs with isMediatorPrice false, otherwise the cycle
     * ends. A banner priced 2.0 leads to loadPostBid(2.0, true, true).
     */
    internal fun completeMediator(
        mediatorBanner: BannerHolder? = null,
        issue: String? = null,
        floorPrice: DoubleBox? = null,
    ) {
        loadController.finishAttempt(
            AdProvider.MEDIATOR,
            mediatorBanner?.impressionData,
            issue,
            mediationType = mediatorBanner?.impressionData?.mediatorType,
        )
        mediatorFinished = true
        // Null when the mediator returned no banner.
        val mediatorPrice = mediatorBanner?.impressionData?.let { DoubleBox(it.price) }
        BannerLog.log(Level.CONFIG) { "[AdCycle] Mediator finished. Price: ${mediatorPrice?.value ?: 0.0}" }
        // The price-update start and end triggers bracket the broadcast so listeners see one
        // batched change.
        // Shares the mediator price with every registered banner cycle
        for ((_, cycle) in adState.precacheCycle.cycles) {
            cycle.setPrebid(mediatorPrice)
        }
        if (mediatorBanner != null) {
            setBanner(mediatorBanner)
            adState.onBannerLoaded(AdProvider.MEDIATOR, mediatorBanner.impressionData)
        }
        // A swap can be triggered here while PostBid is still about to run.
        if (isPrecached()) {
            adState.triggerSwapIfIdle()
        }
        if (floorPrice != null && mediatorBanner == null) {
            val endOfCycle = loadPolicy.canAcceptFloor(floorPrice)
            if (loadPolicy.canSkipFloor(floorPrice)) {
                loadPostBid(floorPrice, isMediatorPrice = false, endOfCycle = endOfCycle)
                return
            }
            finishLoadCycle(endOfCycle, skipRefresh = false)
            return
        }
        loadPostBid(
            mediatorBanner?.impressionData?.let { DoubleBox(it.price) },
            isMediatorPrice = true,
            endOfCycle = true
        )
    }

    /**
     * Records the PostBid attempt, keeps any banner it produced, and always ends the cycle through
     * finishLoadCycle.
     */
    internal fun completePostBid(
        postBidBanner: Banner? = null,
        issue: String? = null,
        endOfCycle: Boolean,
    ) {
        loadController.finishAttempt(
            loadType,
            postBidBanner?.impressionData,
            issue,
            mediationType = postBidBanner?.impressionData?.mediatorType,
        )
        if (postBidBanner != null) {
            setBanner(postBidBanner)
            adState.onBannerLoaded(loadType, postBidBanner.impressionData)
        }
        finishLoadCycle(endOfCycle, skipRefresh = false)
    }

    /**
     * Identical banners are ignored. A showing banner cannot be replaced by another banner, but
     * setting null always clears and destroys it.
     */
    internal fun setBanner(newBanner: Banner?) {
        if (banner == newBanner) {
            return
        }
        if (newBanner != null && banner?.isShowing() == true) {
            BannerLog.log(Level.SEVERE) { "$logTag Already showing, set banner is skipped" }
            return
        }
        // The collector is cancelled before destroy, so state changes from the old banner are not
        // counted.
        bannerJob?.cancel()
        bannerJob = null
        banner?.destroy()
        banner = newBanner
        if (newBanner != null) {
            bannerJob = newBanner.getStateFlow().flow
                .onEach { state ->
                    eventsHolder.stateFlow.tryEmit(BannerStateEvent(state, newBanner))
                    // Every state is forwarded to eventsHolder; only states 1 and 2 update
                    // counters.
                    when (state) {
                        // impression
                        1 -> {
                            counters.bannerImpressionCount++
                            bannerTracker.logImpression(newBanner.impressionData, settings.mediatorConfig.mediatorAdNetwork.network)
                            // Unlike the tryEmit calls elsewhere, emit can suspend the collector
                            // running on the UI scope.
                            eventFlow.emit(ImpressionEvent(AdType.BANNER, DoubleBox(newBanner.resolvePrice())))
                        }

                        // click
                        2 -> {
                            counters.bannerClickCount++
                            BannerLog.log(Level.FINE) { "[MisclickDetector] onClick" }
                            // Each click re-arms the detector with the current wall-clock time.
                            misclickDetector.enabled = true
                            misclickDetector.timestampMillis = System.currentTimeMillis()
                        }
                    }
                }
                .launchIn(AppScopes.uiScope)
        }
    }
}
