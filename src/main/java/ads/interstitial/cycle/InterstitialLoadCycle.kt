/*
 * Drives repeated interstitial load cycles for one load config. Each cycle runs an optional PreBid
 * stage, then the mediator, then PostBid, and ends in finishLoad. start checks preconditions under
 * configUpdateMutex and sets loading. Each stage sets loadState and the status flow, and its
 * callback (onPreBidResult, onMediatorResult then onMediatorFinished, onPostBidFinished) starts
 * the next stage; the stage entry points return at once when loading is false. The loaded ad is
 * kept only in mediatorState and mirrored into impressionDataState. forceStop can end a running
 * cycle early by consuming bids already held, and failed cycles or shows call scheduleCacheLoad to
 * launch a delayed job.
 */
package ads.interstitial.cycle

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.annotation.AnyThread
import ad.showdelay.DelayState
import ads.analytics.LoadStateInfo
import ads.analytics.LoadStateInfoImpl
import ads.auction.WinnerSelector
import ads.postbid.cache.AuctionResult
import ads.bid.toBidConfig
import app.interstitial3.InterstitialAdUnit.Companion.EASY_INTER
import interstitial5.InterstitialManagerProxy
import interstitial5.InterstitialResult
import ads.lifecycle.LoadCycleState
import ads.lifecycle.ImpressionDataResult
import ads.lifecycle.ImpressionIdResult
import ads.lifecycle.LoadCycleProperties
import ads.lifecycle.NetworkFilter
import ads.lifecycle.LoadableAd
import app.mediator.auction.FailureResult
import app.mediator.auction.LoadState
import ads.metrics.CachedEvent
import ads.metrics.AdError2
import ads.metrics.NoFillEvent
import app.cyvonor.ControllerAttemptTracker
import app.adcycle.AdCycleDependencies
import app.ads.utils.isMainThread
import app.ads.config.BidType
import app.coroutines2.AppScopes
import com.lorrafen.ads.controller.interstitial.ForceClosedState
import com.lorrafen.ads.isAdActivity
import app.impression.ImpressionData
import app.impression.ImpressionId
import app.interstitial.InterstitialAd2
import app.interstitial2.InterstitialConfig
import app.predict.ImpressionSession
import app.reuse.AdReuseResult
import app.reuse.LoadedAdCache
import app.value.DoubleBox
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.analytics.event.Event
import countdown.format.CountdownFormatter
import countdown.format.TimeStep
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * One instance serves one load config (unitId) under one mediator ad unit. configUpdateMutex comes
 * from the caller and is held for the whole of start, so anything else that locks the same mutex
 * cannot interleave with the setup of a cycle.
 */
internal class InterstitialLoadCycle(
    di: AdCycleDependencies,
    val mediatorAdUnit: String,
    val loadConfig: LoadCycleProperties,
    val configUpdateMutex: Mutex
) : LoadableAd<InterstitialAd2, InterstitialConfig, LoadCycleState> {

    val unitId: String = loadConfig.name
    /**
     * Prefix for every log line of this instance; for example, unitId "main" with mediatorAdUnit
     * "m1" gives "[main][m1]".
     */
    val logTag: String = "[$unitId][$mediatorAdUnit]"

    /**
     * The SupervisorJob keeps one failing stage coroutine from cancelling its siblings or the
     * scope; the handler only logs. destroy cancels this scope, and after that start returns Empty
     * because the scope is no longer active.
     */
    val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Default + CoroutineExceptionHandler { _, e ->
            if (EASY_INTER.isEnabled) {
                EASY_INTER.logger.log(Level.SEVERE, "$logTag Unhandled coroutine exception: ${e.message}", e)
            }
        }
    )

    val remoteConfig = di.flags
    val analytics = di.analytics
    val availability = di.stateHolder
    val connectivity = di.connectionManager
    val foregroundChecker = di.applicationTracker
    val eventSink = di.activityTracker
    val statsStore = di.statsStore
    val threadCounter = di.threadCounter
    val closeButtonWatcher = di.closeButtonWatcher
    val retryPolicy = di.floorManager
    val appConfigProvider = di.configProvider
    val loadDelayProvider = di.showDelayFeature

    /**
     * Holds the per-cycle impression id, floor and ad unit. start calls updateAdUnit on it, showAd
     * renews the impression id after a successful show, and onMediatorResult reads the floor from
     * it.
     */
    val properties = ImpressionSession(EASY_INTER, logTag, retryPolicy)

    /**
     * Written from Default-dispatcher coroutines and from the caller's thread. It names the
     * current stage, or why the last start was refused (BACKGROUND, MEDIATOR_NOT_INITIALIZED,
     * NO_CONNECTION). finishLoad puts it back to IDLE.
     */
    @Volatile
    override var loadState: LoadCycleState = LoadCycleState.IDLE

    /**
     * Jobs of the running stages. finishLoad cancels the mediator, PreBid and PostBid jobs;
     * cacheJob is cancelled by cancelScheduledCache at the top of every start.
     */
    var mediatorJob: Job? = null
    var preBidJob: Job? = null
    var postBidJob: Job? = null
    var cacheJob: Job? = null

    /**
     * True from start until finishLoad. checkLoadPreconditions refuses a new cycle while it is
     * set, and the stage methods and finishLoad return early when it is false, so late callbacks
     * of an ended cycle do nothing.
     */
    @Volatile
    var loading = false

    /**
     * Built with a null provider while idle; each stage replaces it with one naming its
     * AdProvider, and finishLoad resets it.
     */
    val status = MutableStateFlow(buildStatus(null))
    val loadStatesFlow = status.asStateFlow()
    /**
     * finishLoad emits with tryEmit, which never suspends. With no collectors the event is
     * dropped, and once 16 events wait for a slow collector, tryEmit returns false and the event
     * is lost.
     */
    val events = MutableSharedFlow<AdError2>(extraBufferCapacity = 16)
    val eventsFlow = events.asSharedFlow()
    /**
     * Holds a single entry keyed by unitId; its value is null after the ad is cleared.
     */
    val impressionDataState = MutableStateFlow<Map<String, ImpressionData?>>(emptyMap())
    val impressionDataFlow = impressionDataState.asStateFlow()

    /**
     * Collects one attempt per provider between beginCycle in start and buildCycle in finishLoad,
     * which reports the result.
     */
    val adTracker = ControllerAttemptTracker(AdType.INTERSTITIAL, di.clock, EASY_INTER)
    var config: InterstitialConfig = di.config

    /**
     * The only store of the loaded ad; getLoadedAd, isCached, showAd and destroyAd all read it.
     */
    val mediatorState = LoadedAdCache<InterstitialAd2>(config, EASY_INTER, InterstitialEventHandler(this))
    /**
     * Built from the initial mediator config; updateConfig swaps its manager only when the
     * mediator network changes.
     */
    val mediator = InterstitialManagerProxy(di.config.mediatorConfig, loadConfig, di.mediatorDependencies.copy())

    /**
     * computeBidId runs here during construction; it only reads appConfigProvider, loadConfig and
     * mediatorAdUnit, which are already set above.
     */
    val preBidController = di.preBidFactory.createAdUnit(
        BidType.PRE_BID,
        toBidConfig(di.config.preBidConfig),
        loadConfig,
        computeBidId()
    )

    val postBidController = di.postBidFactory.createAdUnit(
        BidType.POST_BID,
        di.config.postBidConfig,
        loadConfig,
        computeBidId()
    )

    /**
     * Used by scheduleCacheLoad when useRetryDelay is true, reset after a cycle caches an ad, and
     * given a new strategy by updateConfig.
     */
    val retryDelay = di.retryDelayFactory.createRetryTimeout(di.config.retryStrategy)

    /**
     * The config is passed as a lambda so the selector always sees the value last set by
     * updateConfig.
     */
    val winnerSelector = WinnerSelector({ config }, EASY_INTER)

    init {
        // Waits until the mediator reports it is initialized, then tries the first cycle; start
        // can still refuse it through checkLoadPreconditions.
        scope.launch {
            mediator.events().await()
            if (EASY_INTER.isEnabled) {
                EASY_INTER.logger.log(Level.FINE, "$logTag Mediator init detected")
            }
            start()
        }
        scope.launch {
            // This collection runs until destroy cancels the scope.
            closeButtonWatcher.eventFlow.collect(CycleCollector(this@InterstitialLoadCycle))
        }
    }

    override val loadStates: Flow<LoadStateInfo>
        get() = loadStatesFlow

    override val impressionId: ImpressionId
        get() = properties.impressionId

    override val ad: InterstitialAd2?
        get() = getLoadedAd()

    override val impressionDataUpdates: Flow<Map<String, ImpressionData?>>
        get() = impressionDataFlow

    override val adEvents: Flow<AdError2>
        get() = eventsFlow

    /**
     * Closes the PostBid stage: it records the POSTBID attempt with the ad data or the error and
     * then ends the cycle through finishLoad. The ad itself is not stored here.
     */
    fun onPostBidFinished(
        ad: InterstitialAd2? = null,
        cachedAd: AdReuseResult<InterstitialAd2>? = null,
        error: String? = null,
        endOfCycle: Boolean
    ) {
        postBidJob?.cancel()
        adTracker.finishAttempt(
            AdProvider.POSTBID,
            ad?.impressionData,
            error,
            reuseResult = cachedAd,
            mediationType = ad?.impressionData?.mediatorType,
            mediationId = ad?.impressionData?.medId
        )
        finishLoad(endOfCycle)
    }

    fun onMediatorResult(
        result: InterstitialResult,
        preBidAd: InterstitialAd2?,
        interrupted: Boolean,
        reused: Boolean
    ) {
        // The mediator's waterfall is logged only when inter bidding is turned off in the app
        // config.
        if (!appConfigProvider.config.maxConfig.interBiddingConfig.isEnabled) {
            val waterfallInfo = result.waterfallInfo()
            if (waterfallInfo != null) {
                analytics.waterfallLogger.onWaterfallInfo(waterfallInfo)
            }
        }
        // Only Success and Failure results reach the selector; any other subtype becomes null, so
        // the selector then weighs only the PreBid ad.
        val mediatorResult =
            if (result is InterstitialResult.Success || result is InterstitialResult.Failure) result else null
        val selected = winnerSelector.select(preBidAd, mediatorResult)
        selected.onSuccess { ad ->
            if (ad == preBidAd) {
                // The PreBid ad won. onPreBidResult already stored it, so this stores it again
                // without reuse metadata.
                updateAdState(ad)
            } else {
                val cache = mediatorState
                // True only on the reuse path of loadMediator. If reuse is disabled in the cache's
                // config, nothing is stored in this branch.
                if (reused) {
                    if (cache.config.mediatorConfig.isReuseEnabled) {
                        cache.setAd(cache.reusableAd, true)
                    }
                } else {
                    val waterfallInfo = result.waterfallInfo()
                    val floorData = properties.floor
                    // A fresh mediator win is stored along with its ad unit, waterfall and the
                    // floor of this cycle, and the impression data is published directly instead
                    // of going through updateAdState.
                    cache.setAd(ad, false)
                    cache.adUnitName = ad.impressionData.adUnitId
                    cache.waterfallInfo = waterfallInfo
                    cache.customFloorData = floorData
                    impressionDataState.value = mapOf(unitId to ad.impressionData)
                }
            }
            // A non-null ad goes to onMediatorFinished, which starts PostBid at the ad's price
            // unless the load was interrupted.
            onMediatorFinished(ad, DoubleBox(ad.impressionData.price), interrupted)
        }
        selected.onFailure {
            // No winner: the retry policy is told the request failed, and the session floor stands
            // in as the price, so onMediatorFinished decides between PostBid and ending the cycle.
            retryPolicy.onRequestFailed()
            onMediatorFinished(null, properties.floor.value, interrupted)
        }
    }

    /**
     * The delay comes in milliseconds from retryDelay after failed shows, thread-limit refusals
     * and end-of-cycle failures, and from retryPolicy.reporter otherwise. For example,
     * finishLoad(false) takes the reporter's delay. The new job replaces cacheJob, and start
     * cancels it through cancelScheduledCache.
     */
    fun scheduleCacheLoad(useRetryDelay: Boolean) {
        val delay = (if (useRetryDelay) retryDelay else retryPolicy.reporter)
            .nextDelay()
        if (EASY_INTER.isEnabled) {
            EASY_INTER.logger.log(Level.FINE, "$logTag Schedule cache in: ${delay.toDuration(DurationUnit.MILLISECONDS)}")
        }
        cacheJob = scope.launch(block = ScheduleCacheSuspend(delay, this))
    }

    /**
     * Stores the ad as not reused and mirrors its impression data; a null ad clears the store and
     * leaves {unitId: null} in the flow.
     */
    fun updateAdState(ad: InterstitialAd2?) {
        mediatorState.setAd(ad, false)
        impressionDataState.value = mapOf(unitId to ad?.impressionData)
    }

    /**
     * Does nothing unless a cycle is loading.
     */
    fun forceStop(stop: Boolean, beforeShow: Boolean) {
        if (loading) {
            // && binds tighter than ||, so this means stop || (beforeShow && !isShouldWaitMediator
            // && loaded). For example, showAd passes stop=false, beforeShow=true, and the mediator
            // is stopped only when waiting is not required and an ad is already loaded.
            val stopMediator = stop || beforeShow && !config.isShouldWaitMediator && getLoadedAd() != null
            if (EASY_INTER.isEnabled) {
                EASY_INTER.logger.log(
                    Level.FINE,
                    "$logTag Force stop mediator: $stop || $beforeShow && ${!config.isShouldWaitMediator} && ${getLoadedAd() != null}"
                )
            }
            val stopResult = mediator.resolveAvailability(stopMediator, stop)
            // The mediator has no result. On a hard stop, the PostBid bid is consumed and its ad
            // destroyed; before a show, a PostBid winner replaces the loaded ad when there is a
            // bid or an ad.
            if (stopResult == LoadState.IdleState) {
                if (stop) {
                    if (EASY_INTER.isEnabled) {
                        EASY_INTER.logger.log(Level.INFO, "$logTag Load cycle interrupted: ${properties.impressionId}")
                    }
                    val bidResult = postBidController.consumeBid(true, beforeShow) as? AuctionResult.Success<InterstitialAd2>
                    bidResult?.ad?.destroy()
                } else if (postBidController.hasBid || getLoadedAd() != null) {
                    val bidResult = postBidController.consumeBid(false, beforeShow) as? AuctionResult.Success<InterstitialAd2>
                    if (EASY_INTER.isEnabled) {
                        EASY_INTER.logger.log(Level.FINE, "$logTag PostBid auction interrupted: $bidResult")
                    }
                    if (bidResult != null) {
                        updateAdState(bidResult.ad)
                    }
                }
            } else if (stopResult is LoadState.Success<*>) {
                // The mediator's result arrives together with the PreBid winner and is passed with
                // interrupted=true, so onMediatorFinished does not start PostBid. A result that is
                // not an InterstitialResult is wrapped as Success.
                val preBidAd = (preBidController.consumeBid(stop, beforeShow) as? AuctionResult.Success<InterstitialAd2>)?.ad
                val result = stopResult.result
                onMediatorResult(
                    result as? InterstitialResult
                        ?: InterstitialResult.Success(result.ad as InterstitialAd2, result.waterfallInfo(), result.price()),
                    preBidAd, true, false
                )
            } else if (stopResult is FailureResult &&
                (config.isShouldWaitMediator || getLoadedAd() == null)
            ) {
                // Rethrown to the caller only when the mediator must be waited for or nothing is
                // loaded. showAd calls forceStop outside its runCatching, so the exception leaves
                // showAd too.
                throw stopResult.exception
            }
            // Any loaded ad, whether it was there before or set above, ends the cycle as complete.
            if (getLoadedAd() != null) {
                if (EASY_INTER.isEnabled) {
                    EASY_INTER.logger.log(Level.INFO, "$logTag Load cycle interrupted: ${properties.impressionId}")
                }
                finishLoad(true)
            }
        }
    }

    /**
     * The order matters: running stages are stopped first, then the scope is cancelled, which also
     * ends the pending cache job and the init collectors. destroyAd(false) clears the ad
     * unconditionally, on AppScopes.scope, because this scope is already cancelled.
     */
    override suspend fun destroy() {
        forceStop(stop = true, beforeShow = false)
        scope.cancel()
        mediatorJob = null
        preBidJob = null
        postBidJob = null
        cacheJob = null

        destroyAd(force = false)
        if (EASY_INTER.isEnabled) {
            EASY_INTER.logger.log(Level.CONFIG, "$logTag destroyed")
        }
    }

    /**
     * Settles a running cycle first so a better PostBid or mediator ad can be shown.
     */
    override fun showAd(activity: Activity, placement: String): ImpressionDataResult {
        forceStop(stop = false, beforeShow = true)
        var result: ImpressionDataResult = ImpressionDataResult.Empty
        // On the main thread the ad is shown directly. Success resets the mediator and renews the
        // impression id. A missing ad or a refused show clears the store and schedules a reload
        // with the retry delay. Any exception yields Empty.
        if (isMainThread()) {
            result = runCatching<ImpressionDataResult> {
                val ad = getLoadedAd()
                if (EASY_INTER.isEnabled) {
                    EASY_INTER.logger.log(Level.INFO, "Show attempt ad: ${ad?.impressionData?.network}")
                }
                if (ad != null && ad.show(activity, placement)) {
                    mediator.reset()
                    properties.updateImpressionId()
                    ImpressionDataResult.Success(ad.impressionData)
                } else {
                    updateAdState(null)
                    scheduleCacheLoad(useRetryDelay = true)
                    result
                }
            }.getOrElse { result }
        } else {
            // On other threads the show is posted to the main looper and the calling thread blocks
            // until the latch is counted down. If it is interrupted, the interrupt flag is
            // restored and whatever resultRef holds (initially Empty) is returned.
            val latch = CountDownLatch(1)
            val resultRef = AtomicReference<ImpressionDataResult?>(result)
            Handler(Looper.getMainLooper()).post(ShowAttemptRunnable(resultRef, latch, this, placement, activity))
            try {
                latch.await()
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
            }
            result = resultRef.get() as ImpressionDataResult
        }
        return result
    }

    /**
     * The new config is read lazily by the selector and the stages. Both bid controllers get their
     * parts, and the mediator config is replaced after the manager check.
     */
    override fun updateConfig(config: InterstitialConfig) {
        this.config = config
        val bidConfig = toBidConfig(config.preBidConfig)
        preBidController.updateConfig(bidConfig)
        postBidController.updateConfig(config.postBidConfig)

        val mediatorConfig = config.mediatorConfig
        val manager = mediator
        // The adapter is rebuilt only when the mediator itself changes.
        if (manager.config.mediatorAdNetwork != mediatorConfig.mediatorAdNetwork) {
            manager.manager = manager.createManager(mediatorConfig)
        }
        manager.config = mediatorConfig

        retryDelay.setStrategy(config.retryStrategy)
    }

    override fun isCached(): Boolean {
        val ad = getLoadedAd()
        // This reads as (ad loaded and not showing) || mediator.canShow, so it is true even with
        // an empty store when the mediator reports it can show.
        return ad != null && !ad.isShowing() || mediator.canShow
    }

    override fun isLoading(): Boolean = loading

    override fun cancelScheduledCache() {
        cacheJob?.cancel()
        cacheJob = null
    }

    /**
     * With force=true, an ad currently on screen is left alone; with force=false, the ad is always
     * destroyed. The work runs on AppScopes.scope, so the caller does not wait for it, and the
     * cache is cleared before the ad is destroyed.
     */
    override suspend fun destroyAd(force: Boolean) {
        if (force) {
            val ad = getLoadedAd()
            if (ad != null && ad.isShowing()) return
        }
        AppScopes.scope.launch {
            val cache = mediatorState
            cache.clear()
            cache.currentAd?.destroy()
            cache.currentAd = null
        }
    }

    override fun isMediatorLoading(): Boolean {
        val job = mediatorJob
        return job != null && job.isActive
    }

    /**
     * Returns Empty at the first failed check and null when a cycle may start. Only the
     * background, mediator and connection checks record a loadState.
     */
    fun checkLoadPreconditions(): ImpressionIdResult.Empty? {
        if (!remoteConfig.serverEnabled.get()) {
            if (EASY_INTER.isEnabled) {
                EASY_INTER.logger.log(Level.INFO, "$logTag Load attempt failed: disabled on server.")
            }
            return ImpressionIdResult.Empty
        }
        if (!remoteConfig.localEnabled.get()) {
            if (EASY_INTER.isEnabled) {
                EASY_INTER.logger.log(Level.INFO, "$logTag Load attempt failed: disabled locally.")
            }
            return ImpressionIdResult.Empty
        }
        if (!foregroundChecker.isForeground) {
            if (EASY_INTER.isEnabled) {
                EASY_INTER.logger.log(Level.INFO, "$logTag Load attempt failed: app in background.")
            }
            loadState = LoadCycleState.BACKGROUND
            return ImpressionIdResult.Empty
        }
        if (!mediator.isInitialized) {
            if (EASY_INTER.isEnabled) {
                EASY_INTER.logger.log(Level.INFO, "$logTag Load attempt failed: mediator not initialized.")
            }
            loadState = LoadCycleState.MEDIATOR_NOT_INITIALIZED
            return ImpressionIdResult.Empty
        }
        if (!connectivity.isNetworkAvailable()) {
            if (EASY_INTER.isEnabled) {
                EASY_INTER.logger.log(Level.INFO, "$logTag Load attempt failed: no connection.")
            }
            loadState = LoadCycleState.NO_CONNECTION
            return ImpressionIdResult.Empty
        }
        if (loading) {
            if (EASY_INTER.isEnabled) {
                EASY_INTER.logger.log(Level.INFO, "$logTag Load attempt failed: already loading.")
            }
            return ImpressionIdResult.Empty
        }
        if (getLoadedAd() != null) {
            if (EASY_INTER.isEnabled) {
                EASY_INTER.logger.log(Level.INFO, "$logTag Load attempt failed: already loaded.")
            }
            return ImpressionIdResult.Empty
        }
        if (loadDelayProvider.stateFlow.value.isInterstitialDelayed == DelayState.DelayedState) {
            if (EASY_INTER.isEnabled) {
                EASY_INTER.logger.log(Level.INFO, "$logTag Load attempt failed: ad loading delayed.")
            }
            return ImpressionIdResult.Empty
        }
        // A null limit means no limit. With a limit of 4 and 4 active threads the load is refused;
        // this is the only check here that schedules another attempt itself.
        val threadLimit = config.threadCountLimit
        if (threadLimit != null) {
            val activeThreads = threadCounter.activeThreadCount()
            if (activeThreads >= threadLimit) {
                if (EASY_INTER.isEnabled) {
                    EASY_INTER.logger.log(
                        Level.INFO,
                        "$logTag Load attempt failed: limited by thread count [$activeThreads]"
                    )
                }
                scheduleCacheLoad(useRetryDelay = true)
                return ImpressionIdResult.Empty
            }
        }
        return null
    }

    fun buildStatus(provider: AdProvider?): LoadStateInfo {
        return LoadStateInfoImpl(AdType.INTERSTITIAL, properties.impressionId.id, provider)
    }

    /**
     * Ending a cycle more than once is harmless because of the loading check. Cancelling the stage
     * jobs does not stop the code calling this from inside one of them, since cancellation only
     * takes effect at suspension points.
     */
    @AnyThread
    fun finishLoad(endOfCycle: Boolean) {
        if (!loading) return
        if (EASY_INTER.isEnabled) {
            EASY_INTER.logger.log(
                Level.INFO,
                "$logTag Load cycle finished: ${properties.impressionId}. EndOfCycle: $endOfCycle"
            )
        }
        loadState = LoadCycleState.IDLE
        status.value = buildStatus(null)
        // Returns null when no attempt data exists; then only a warning is logged.
        val attempt = adTracker.buildCycle()
        if (attempt == null) {
            if (EASY_INTER.isEnabled) {
                EASY_INTER.logger.log(Level.WARNING, "$logTag Can't log controller attempt: no data found")
            }
        } else {
            analytics.attemptLogger.report(attempt)
        }

        mediatorJob?.cancel()
        preBidJob?.cancel()
        postBidJob?.cancel()

        loading = false

        // Success ends here: analytics get the elapsed time since cycleStartTime in 1-second
        // steps, CachedEvent is emitted, both delay sources reset and no reload is scheduled.
        val ad = getLoadedAd()
        if (ad != null) {
            val impressionData = ad.impressionData
            val event = Event.Builder("ad_interstitial_cached", false, false)
            analytics.eventParams.logEvent(event, impressionData)
            event.putValue(
                CountdownFormatter.format(analytics.cycleStartTime, analytics.clock.now(), TimeStep.STEP_1S),
                "time_1s"
            )
            event.putValue(analytics.showDelayProvider.interstitialDelaySeconds, "inter_delay")
            event.build().send(analytics.tracker)
            events.tryEmit(CachedEvent(AdType.INTERSTITIAL, DoubleBox(impressionData.price)))
            retryDelay.reset()
            retryPolicy.reporter.reset()
            return
        }
        // No ad: a failure event and NoFillEvent go out, and a reload is scheduled, using
        // retryDelay only when endOfCycle is true.
        val event = Event.Builder("ad_interstitial_failed", false, false)
        analytics.eventParams.logEvent(event, null)
        properties.onEvent(event)
        event.build().send(analytics.tracker)
        events.tryEmit(NoFillEvent(AdType.INTERSTITIAL))
        if (endOfCycle) {
            retryPolicy.onLoadCycleEnded()
        }
        scheduleCacheLoad(endOfCycle)
    }

    /**
     * Single source for the loaded ad.
     */
    fun getLoadedAd(): InterstitialAd2? = mediatorState.currentAd

    /** The loaded ad while it is on screen, as the ads that take force-close signals see it. */
    fun getShowingAd(): InterstitialAd2? = getLoadedAd()?.takeIf { it.isShowing() }

    /**
     * The force-close button was clicked: the showing ad is told, and its activity is closed.
     */
    fun onForceCloseClick() {
        getShowingAd()?.addListener(ForceClosedState.ForceClosedClicked)
        eventSink.getResumedActivity()?.takeIf { it.isAdActivity() }?.finish()
    }

    override fun stop() {
        forceStop(stop = true, beforeShow = false)
    }

    /**
     * With bidding enabled and a loadConfig of type AllowAll, mediation adUnitId "A" and
     * biddingAdUnitId "B" give "A;B" for mode ordinals 0, 2 and 3. Ordinal 1 with fixFloorAdUnits
     * [F1, F2] gives "A;F1;F2". Otherwise the result is mediatorAdUnit when mediation is enabled,
     * and null when it is not.
     */
    fun computeBidId(): String? {
        val adsConfig = appConfigProvider.config.maxConfig
        val bidding = adsConfig.interBiddingConfig
        val mediation = adsConfig.interstitialConfig
        if (bidding.isEnabled && loadConfig.type is NetworkFilter.AllowAll) {
            // The bid id joins the mediation ad unit with the bidding unit id(s).
            when (bidding.mode.ordinal) {
                0, 2, 3 -> return mediation.adUnitId + ";" + bidding.biddingAdUnitId
                1 -> return mediation.adUnitId + ";" + bidding.fixFloorAdUnits.joinToString(";")
                else -> throw NoWhenBranchMatchedException()
            }
        }
        if (mediation.isEnabled) {
            return mediatorAdUnit
        }
        return null
    }

    fun loadMediator(preBidAd: InterstitialAd2?) {
        if (!loading) return
        if (EASY_INTER.isEnabled) {
            EASY_INTER.logger.log(Level.FINE, "$logTag Load Mediator block (PreBid result $preBidAd)")
        }
        loadState = LoadCycleState.LOADING_MEDIATOR
        val provider = AdProvider.MEDIATOR
        status.value = buildStatus(provider)
        // Needs a ready mediator and a non-empty mediator ad unit; otherwise the code below
        // records a failed attempt.
        if (mediator.isReady && mediatorAdUnit.isNotEmpty()) {
            // A reusable ad skips the network load: its attempt is started and finished at once,
            // and it is handed on with reused=true.
            val reusable = mediatorState.createReuseResult()
            if (reusable != null) {
                adTracker.startAttempt(provider)
                if (EASY_INTER.isEnabled) {
                    EASY_INTER.logger.log(
                        Level.INFO,
                        "$logTag Previously loaded mediator ad is available, reusing it (count = ${reusable.count})"
                    )
                }
                adTracker.finishAttempt(
                    provider,
                    reusable.ad.impressionData,
                    reuseResult = reusable,
                    mediationType = reusable.ad.impressionData.mediatorType,
                    mediationId = reusable.ad.impressionData.medId
                )
                val ad = reusable.ad
                val price = ad.impressionData.price
                val waterfallInfo = reusable.waterfallInfo
                onMediatorResult(InterstitialResult.Success(ad, waterfallInfo, DoubleBox(price)), preBidAd, false, true)
                return
            }
            // With PreBid enabled, the price is raised by stepPercent. For example, a winner price
            // of 2.0 with stepPercent 10 gives 1.1 × 2.0 = 2.2, and without a winner minPrice
            // stands in. Without PreBid it is 0.0.
            val galdaLor: Double
            if (config.preBidConfig.isEnabled) {
                val impressionData = preBidAd?.impressionData
                val price: Double
                if (impressionData != null) {
                    price = impressionData.price
                    if (EASY_INTER.isEnabled) {
                        EASY_INTER.logger.log(Level.INFO, "[PREBID][RESULT][SUCCESS] use winner price $price")
                    }
                } else {
                    price = config.preBidConfig.minPrice
                    if (EASY_INTER.isEnabled) {
                        EASY_INTER.logger.log(Level.INFO, "[PREBID][RESULT][FAILED] use min price $price")
                    }
                }
                galdaLor = (config.mediatorConfig.stepPercent / 100.0 + 1) * price
                if (EASY_INTER.isEnabled) {
                    EASY_INTER.logger.log(
                        Level.INFO,
                        "[PREBID][RESULT][COMPUTE] $price * (1 + ${config.mediatorConfig.stepPercent} / 100.0) = $galdaLor"
                    )
                }
            } else {
                galdaLor = 0.0
            }
            mediatorJob = scope.launch(block = LoadMediatorSuspend(this, galdaLor, preBidAd))
            return
        }
        adTracker.startAttempt(provider)
        if (EASY_INTER.isEnabled) {
            EASY_INTER.logger.log(Level.INFO, "$logTag Mediator disabled or not ready")
        }
        adTracker.finishAttempt(provider, failReason = "Mediator disabled or not ready")
        // The Failure still goes through the selector, which can pick the PreBid ad.
        onMediatorResult(InterstitialResult.Failure("Mediator disabled or not ready"), preBidAd, false, false)
    }

    /**
     * galdaLor and useAdPrice go unchanged to the PostBid job. If no adapter is enabled, the stage
     * ends at once through onPostBidFinished, which finishes the cycle.
     */
    fun loadPostBid(galdaLor: DoubleBox?, useAdPrice: Boolean, endOfCycle: Boolean) {
        if (!loading) return
        if (EASY_INTER.isEnabled) {
            EASY_INTER.logger.log(Level.FINE, "$logTag Load PostBid block with galdaLor: $galdaLor")
        }
        loadState = LoadCycleState.LOADING_POSTBID
        val provider = AdProvider.POSTBID
        status.value = buildStatus(provider)
        adTracker.startAttempt(provider)
        if (!postBidController.hasEnabledAdapter()) {
            if (EASY_INTER.isEnabled) {
                EASY_INTER.logger.log(Level.INFO, "$logTag PostBid disabled")
            }
            onPostBidFinished(error = "Provider disabled.", endOfCycle = endOfCycle)
            return
        }
        postBidJob = scope.launch(block = LoadPostBidSuspend(this, endOfCycle, galdaLor, useAdPrice))
    }

    fun loadPreBid() {
        if (!loading) return
        // minPrice is read once, so a config update during the auction does not change this run.
        val minPrice = config.preBidConfig.minPrice
        if (EASY_INTER.isEnabled) {
            EASY_INTER.logger.log(Level.FINE, "$logTag Load PreBid block with minPrice: $minPrice")
        }
        loadState = LoadCycleState.LOADING_PREBID
        val provider = AdProvider.PREBID
        status.value = buildStatus(provider)
        adTracker.startAttempt(provider)
        if (!preBidController.hasEnabledAdapter()) {
            if (EASY_INTER.isEnabled) {
                EASY_INTER.logger.log(Level.INFO, "$logTag PreBid disabled")
            }
            onPreBidResult(AuctionResult.Fail("Provider disabled."))
            return
        }
        // onPreBidResult runs inside this job and cancels it, but the rest of that code still
        // runs. The mediator job it leads to is launched on scope and is not a child of this job.
        preBidJob = scope.launch {
            val result = withContext(Dispatchers.Default, PreBidResultSuspend(this@InterstitialLoadCycle, minPrice))
            onPreBidResult(result)
        }
    }

    /**
     * A null ad with a price goes through the floor checks: canAcceptFloor gives endOfCycle, and
     * canSkipFloor sends the price to PostBid with useAdPrice=false; otherwise the cycle ends. A
     * found ad, or a null ad with a null price, starts PostBid with endOfCycle=true unless
     * interrupted. When interrupted, forceStop finishes the cycle itself.
     */
    fun onMediatorFinished(ad: InterstitialAd2?, price: DoubleBox?, interrupted: Boolean) {
        mediatorJob?.cancel()
        if (EASY_INTER.isEnabled) {
            EASY_INTER.logger.log(Level.INFO, "Mediator finished with $price ")
        }
        if (price != null && ad == null) {
            val floorManager = retryPolicy
            val endOfCycle = floorManager.canAcceptFloor(price)
            if (floorManager.canSkipFloor(price)) {
                loadPostBid(price, false, endOfCycle)
                return
            }
            finishLoad(endOfCycle)
            return
        }
        if (!interrupted) {
            val adPrice = ad?.impressionData?.let { DoubleBox(it.price) }
            loadPostBid(adPrice, true, true)
        }
    }

    /**
     * A PreBid winner is stored at once, so getLoadedAd and forceStop see it while the mediator
     * runs. Both success and failure continue to the mediator, with the ad or null.
     */
    fun onPreBidResult(result: AuctionResult<InterstitialAd2>) {
        preBidJob?.cancel()
        if (EASY_INTER.isEnabled) {
            EASY_INTER.logger.log(Level.INFO, "$logTag PreBid finished with: $result")
        }
        val success: AuctionResult.Success<InterstitialAd2>?
        when (result) {
            is AuctionResult.Success -> {
                success = result
                val ad = result.ad
                updateAdState(ad)
                if (EASY_INTER.isEnabled) {
                    EASY_INTER.logger.log(Level.INFO, "$logTag PreBid succeeded with ad: ${ad.impressionData}")
                }
            }
            is AuctionResult.Fail -> {
                if (EASY_INTER.isEnabled) {
                    EASY_INTER.logger.log(Level.INFO, "$logTag PreBid auction failed with error: ${result.error}")
                }
                success = null
            }
        }
        val provider = AdProvider.PREBID
        val ad = success?.ad
        adTracker.finishAttempt(
            provider,
            ad?.impressionData,
            (result as? AuctionResult.Fail)?.error,
            reuseResult = success?.adReuse,
            mediationType = ad?.impressionData?.mediatorType,
            mediationId = ad?.impressionData?.medId
        )
        loadMediator(success?.ad)
    }

    /**
     * Holds configUpdateMutex from the scope check until the first stage is launched. Stages that
     * finish synchronously, such as a disabled PreBid or a reused mediator ad, also run under the
     * lock.
     */
    @AnyThread
    override suspend fun start(): ImpressionIdResult {
        configUpdateMutex.withLock {
            if (!scope.isActive) {
                if (EASY_INTER.isEnabled) {
                    EASY_INTER.logger.log(Level.WARNING, "$logTag Load attempt failed: scope is not active.")
                }
                return ImpressionIdResult.Empty
            }
            if (EASY_INTER.isEnabled) {
                EASY_INTER.logger.log(Level.FINE, "$logTag Load attempt")
            }
            // A manual start replaces any pending scheduled load.
            cancelScheduledCache()
            val failed = checkLoadPreconditions()
            if (failed != null) {
                return failed
            }
            if (EASY_INTER.isEnabled) {
                EASY_INTER.logger.log(Level.INFO, "$logTag Load cycle started: ${properties.impressionId}")
            }
            loading = true
            // The bid id is computed again each cycle, so the current app config applies.
            properties.updateAdUnit(computeBidId())
            analytics.onCycleStarted(properties)
            adTracker.beginCycle(properties)
            // PreBid runs only when it is enabled with a positive minPrice; a minPrice of 0.0 goes
            // straight to the mediator without a PreBid ad.
            if (config.preBidConfig.isEnabled && config.preBidConfig.minPrice > 0.0) {
                loadPreBid()
            } else {
                loadMediator(null)
            }
        }
        // Returned as soon as the first stage is launched; the cycle itself continues
        // asynchronously.
        return ImpressionIdResult.Success(properties.impressionId)
    }
}
