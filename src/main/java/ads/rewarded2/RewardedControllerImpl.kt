/*
 * Runs the rewarded-ad load cycle and decides which ad a show request gets. A cycle starts in
 * runTrigger and moves on the main thread from startPreBid to onPreBidFinished, loadMediator,
 * processMediatorResult and handleBidResult, then loadPostBid and reportPostBidResult, and ends in
 * finishLoadCycle, which schedules a retry when nothing was cached. Each step reads the shared
 * loadCycleActive flag and the current ad in adCache, and each step's job handle is kept so that
 * show and the cycle end can check or cancel it. When the cached ad cannot be shown or a load is
 * still running, show falls back to a locally built lanviTec promo ad.
 */
package ads.rewarded2

import android.app.Activity
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import adconfig.isBidMediationActive
import app.cyvonor.ControllerAttemptTracker
import ads.postbid.cache.AuctionResult
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.analytics.event.Event
import common.AdController
import ads.metrics.ImpressionEvent
import app.ads.show.AdShowHost
import ads.analytics.LoadStateInfo
import kotlinx.coroutines.flow.emptyFlow
import ads.auction.WinnerSelector
import core.runOnMainThreadSync
import app.rewarded3.PlacementCallbacks
import app.rewarded3.RewardedAdController
import app.mediation.setup.MediatorDependencies
import flow.AppDispatchers
import app.impression.ImpressionData
import app.impression.BaseAdInfo
import app.impression.ImpressionId
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import rewardedlog.RewardedLog
import app.mediator.auction.FailureResult
import app.mediator.auction.LoadState
import app.mediation.rewarded.RewardedMediatorParams
import app.mediation.rewarded.RewardedResult
import app.value.DoubleBox
import mediator.MediatorResult
import app.reuse.AdReuseResult
import app.reuse.LoadedAdCache
import app.coroutines2.AppScopes
import ad.showdelay.ConfigEvent
import ad.showdelay.DelayState
import ad.showdelay.DelayStateChecker
import countdown.format.formatRange
import countdown.format.TimeStep
import rewardedcore.Rewarded

/**
 * Triggers from settings, app state, connectivity, mediator init and state, ad callbacks and the
 * show-delay feature all go through runTrigger. So a new cycle starts only when none is running
 * and no ad is cached.
 */
internal class RewardedControllerImpl(builder: MediatorDependencies) : RewardedController, AdController, AdShowHost {

    var job: Job? = null
    /**
     * Fallback promo ad. Only setLanviTecAd should replace it, because that method destroys the
     * previous instance and wires up the state forwarding.
     */
    var lanviTecAd: Rewarded? = null

    @Volatile
    var loadCycleActive = false
    /**
     * show reads this handle. While the mediator load is active and the config says to wait for
     * the mediator, show uses the promo instead of interrupting.
     */
    var mediatorJob: Job? = null
    /**
     * While this prebid load is active, show serves the promo rather than an ad.
     */
    var preBidJob: Job? = null
    var postBidJob: Job? = null
    /**
     * The delayed retry from scheduleCache. App state 100 cancels it.
     */
    var cacheJob: Job? = null

    val adSettings = builder.adSettings
    val eventTracker = builder.eventTracker
    val retryDelay = builder.retryDelay
    val mediator = builder.mediator
    val preBidProvider = builder.preBidProvider
    val postBidProvider = builder.postBidProvider
    val lanviTecProvider = builder.lanviTecProvider
    val analyticsTracker = builder.analyticsTracker
    val callbackHolder = builder.callbackHolder
    val connectivity = builder.connectivity
    val appStateSource = builder.appStateSource
    val activityProvider = builder.activityProvider
    val sessionTracker = builder.sessionTracker
    val valdeRiaStore = builder.valdeRiaStore
    val floorManager = builder.floorManager
    val configManager = builder.configManager
    val auctionLogger = builder.auctionLogger
    val showDelayFeature = builder.showDelayFeature
    /**
     * Holds the winning mediator, prebid or postbid ad as currentAd. Every callback of a cached ad
     * is routed to handleAdCallback.
     */
    val adCache = LoadedAdCache<Rewarded>(builder.config, RewardedLog, ::handleAdCallback)
    /**
     * Emitted with the impression id at the start of each step and at the cycle end. The flow has
     * no buffer, so each emit is launched in a coroutine and never blocks the caller.
     */
    val loadEvents = MutableSharedFlow<ImpressionId>()
    val loadEventFlow = loadEvents.asSharedFlow()
    val impressionEvents = MutableSharedFlow<ImpressionData>()
    private val impressionFlow = impressionEvents.asSharedFlow()
    /** The shown ads' impressions, for the ad metrics. */
    val adEvents = MutableSharedFlow<ImpressionEvent>(extraBufferCapacity = 16)
    val lock = Mutex()
    /**
     * Placement rules (wait flags, mediator timeouts, allowed names) read by show and by every
     * load step.
     */
    var placementConfig = builder.config
    /**
     * Carries the cached ad's impression at a successful cycle end, or null at a failed one. The
     * buffer of 16 lets emits complete without waiting for a slow collector.
     */
    val cacheEvents = MutableSharedFlow<ImpressionData?>(extraBufferCapacity = 16)
    val cacheFlow = cacheEvents.asSharedFlow()
    /**
     * Each step pairs startAttempt with finishAttempt for its provider. finishLoadCycle gathers
     * them with buildCycle.
     */
    val attemptTracker = ControllerAttemptTracker(AdType.REWARDED, builder.clock, RewardedLog)
    /**
     * The key lambda is evaluated by the selector, so the current bidding config is read each time
     * rather than once at construction.
     */
    val winnerSelector = WinnerSelector({ buildBidKey() }, RewardedLog)

    init {
        // Turning ads on starts a cycle. Turning them off stops the mediator and drops the
        // mediator ad and the promo, but only those not on screen, so an ad being watched is not
        // destroyed.
        adSettings.enabledFlow
            .onEach { enabled ->
                if (enabled) {
                    runTrigger("toggle")
                } else {
                    // forceStopMediator can rethrow a mediator failure; here that must not end the
                    // collector.
                    runCatching { forceStopMediator(true, false) }
                    val ad = getMediatorAd()
                    if (ad != null && !ad.isShowing()) {
                        adCache.clear()
                        adCache.currentAd?.destroy()
                        adCache.currentAd = null
                    }
                    val promo = lanviTecAd
                    if (promo != null && !promo.isShowing()) {
                        setLanviTecAd(null)
                    }
                }
            }
            .launchIn(AppScopes.defaultScope)

        appStateSource.observeState(true)
            .onEach { state ->
                // 100 drops a scheduled retry, 101 is the app coming to foreground
                when (state) {
                    100 -> {
                        cacheJob?.cancel()
                        cacheJob = null
                    }
                    101 -> runTrigger("app_foreground")
                }
            }
            .launchIn(AppScopes.backgroundScope)

        // drop(1) skips the state present at subscription, so only a later reconnection triggers a
        // load.
        connectivity.observeConnected()
            .drop(1)
            .filter { it }
            .onEach { runTrigger("network") }
            .launchIn(AppScopes.backgroundScope)

        // Waits once for mediator initialization, then retries a load that may have been skipped
        // while the mediator was not ready.
        AppScopes.backgroundScope.launch {
            mediator.events().await()
            RewardedLog.fine { "Mediator init detected" }
            runTrigger("mediator inited")
        }

        // Every mediator state change retries a load. runTrigger ignores it while a cycle runs or
        // an ad is cached.
        mediator.getStateFlow()
            .onEach {
                withContext(AppDispatchers.main) {
                    runTrigger("mediator")
                }
            }
            .launchIn(AppScopes.backgroundScope)

        // Any ad callback, including forwarded promo states, is a chance to start the next cycle,
        // for example after the shown ad is gone.
        AppScopes.backgroundScope.launch {
            callbackHolder.callbackState.collect { runTrigger("ad callback") }
        }

        // The show-delay feature gets its config before its state is read below, so
        // isAnyEnabled reflects this placement's config.
        showDelayFeature.dispatch(ConfigEvent.ConfigUpdate(rewardedFirstInitDelaySec = builder.config.firstInitDelaySec))
        // The delay state is observed only when some delay is enabled. Reaching ActiveState for
        // rewarded starts a load, since show refuses while DelayedState holds.
        if (DelayStateChecker.isAnyEnabled(showDelayFeature)) {
            showDelayFeature.stateFlow
                .onEach { state ->
                    if (state.isRewardedDelayed == DelayState.ActiveState) {
                        runTrigger("show delay feature")
                    }
                }
                .launchIn(AppScopes.backgroundScope)
        }
    }

    /**
     * Impression of the mediator winner last cached by processMediatorResult. setMediatorAd(null)
     * clears it. Caching a prebid or postbid ad does not set it.
     */
    val currentImpression = MutableStateFlow<ImpressionData?>(null)

    /**
     * Null when rewarded bidding is off. With mode ordinal 1 the rewarded unit id is joined with
     * every fix-floor unit: unit "A" with floors ["B","C"] gives "A;B;C". Ordinals 0, 2 and 3 give
     * "A;" plus the bidding unit id. Any other ordinal throws.
     */
    fun buildBidKey(): String? {
        val config = configManager.value.maxConfig
        if (config.rewardedBiddingConfig.isEnabled) {
            return when (config.rewardedBiddingConfig.mode.ordinal) {
                1 -> config.rewardedConfig.adUnitId + ";" + config.rewardedBiddingConfig.fixFloorAdUnits.joinToString(";")
                0, 2, 3 -> config.rewardedConfig.adUnitId + ";" + config.rewardedBiddingConfig.biddingAdUnitId
                else -> throw NoWhenBranchMatchedException()
            }
        }
        return null
    }

    /**
     * Asks the mediator to stop (or report) its load. Show calls it with (false, true) and the
     * disable handler with (true, false). Because && binds first, stop is force or (allowPostBid
     * and no mediator wait and an ad cached). For example, false, true, a wait flag of false and a
     * cached ad give stop = true.
     */
    fun forceStopMediator(force: Boolean, allowPostBid: Boolean) {
        if (!loadCycleActive) return
        val stop = force || allowPostBid && !placementConfig.isShouldWaitMediator && getMediatorAd() != null
        RewardedLog.fine {
            "Force stop mediator: $force || $allowPostBid && ${!placementConfig.isShouldWaitMediator} && ${getMediatorAd() != null}"
        }
        val stopResult = mediator.getAvailability(stop, force)
        // Idle mediator. A forced stop throws away any postbid bid. Otherwise a pending postbid
        // bid, when present, becomes the current ad.
        if (stopResult == LoadState.IdleState) {
            if (force) {
                RewardedLog.info { "Load cycle interrupted: ${eventTracker.impressionId}" }
                val postBid = postBidProvider.consumeBid(true, allowPostBid) as? AuctionResult.Success<Rewarded>
                postBid?.ad?.destroy()
            } else if (postBidProvider.hasBid || getMediatorAd() != null) {
                val postBid = postBidProvider.consumeBid(false, allowPostBid) as? AuctionResult.Success<Rewarded>
                RewardedLog.fine { "PostBid auction interrupted: $postBid" }
                if (postBid != null) {
                    setMediatorAd(postBid.ad)
                }
            }
        } else if (stopResult is LoadState.Success<*>) {
            val preBid = preBidProvider.consumeBid(force, allowPostBid) as? AuctionResult.Success<Rewarded>
            processMediatorResult(stopResult.result, preBid?.ad, true, false)
        } else if (stopResult is FailureResult &&
            (placementConfig.isShouldWaitMediator || getMediatorAd() == null)
        ) {
            // A mediator failure is rethrown only when nothing else can be shown or the placement
            // must wait for the mediator. show catches it and falls back to the promo.
            throw stopResult.exception
        }
        // An ad is now cached, so the cycle is closed as complete and show can use that ad.
        if (getMediatorAd() != null) {
            RewardedLog.info { "Load cycle interrupted: ${eventTracker.impressionId}" }
            finishLoadCycle(true)
        }
    }

    /**
     * First step of a cycle. A disabled provider is reported as a failure right away, so the cycle
     * still goes on to the mediator.
     */
    fun startPreBid() {
        if (!loadCycleActive) return
        val minPrice = preBidProvider.galdaLor.minPrice
        RewardedLog.fine { "Load PreBid block with minPrice: $minPrice" }
        AppScopes.backgroundScope.launch { loadEvents.emit(eventTracker.impressionId) }
        attemptTracker.startAttempt(AdProvider.PREBID)
        if (!preBidProvider.hasEnabledAdapter()) {
            RewardedLog.info { "PreBid disabled" }
            onPreBidFinished(AuctionResult.Fail("Provider disabled."))
            return
        }
        // The activity is read before the launch. A null activity yields a Fail result, which is
        // handed back on the main thread like any other.
        val activity = activityProvider.getCurrentActivity()
        preBidJob = AppScopes.defaultScope.launch {
            // Asks the prebid provider for a rewarded ad at no less than its minimum price.
            val result = activity?.let { preBidProvider.loadRewardedAd(it, eventTracker.impressionId, DoubleBox(minPrice), false) } ?: AuctionResult.Fail("No activity.")
            withContext(AppDispatchers.main) { onPreBidFinished(result) }
        }
    }

    /**
     * The check and set of loadCycleActive run on the main thread, so triggers from background
     * collectors are handled one at a time. The start time recorded here is used by the time_1s
     * value of the cached event.
     */
    suspend fun runTrigger(reason: String) {
        withContext(AppDispatchers.mainImmediate) {
            if (!loadCycleActive && getMediatorAd() == null) {
                loadCycleActive = true
                analyticsTracker.loadStartTime = analyticsTracker.clock.now()
                startPreBid()
            }
        }
    }

    /**
     * Builds the promo on demand. Only a successful show emits its impression to shownFlow.
     */
    fun showLanviTec(placement: String, activity: Activity): Boolean {
        cacheLanviTec()
        val promo = lanviTecAd
        if (promo != null && promo.show(activity, placement)) {
            AppScopes.backgroundScope.launch { impressionEvents.emit(promo.impressionData) }
            return true
        }
        RewardedLog.info { "Show attempt failed: lanvitec show failed" }
        return false
    }

    /**
     * Closes the postbid attempt and then the cycle. When called from inside postBidJob, the
     * cancel does not stop this method, since it has no suspension point.
     */
    fun reportPostBidResult(
        ad: Rewarded? = null,
        loadedAd: AdReuseResult<Rewarded>? = null,
        error: String? = null,
        endOfCycle: Boolean
    ) {
        postBidJob?.cancel()
        attemptTracker.finishAttempt(
            AdProvider.POSTBID,
            ad?.impressionData,
            error,
            reuseResult = loadedAd
        )
        finishLoadCycle(endOfCycle)
    }

    /**
     * The checks run in this order: server flag, local flag, network (unless
     * showWithoutConnection), show delay. The ad_rewarded_needed event is logged only after all of
     * them pass, and before the placement and activity checks.
     */
    override fun show(placement: String): Boolean {
        RewardedLog.info { "Show attempt" }
        if (!adSettings.serverEnabled.get()) {
            RewardedLog.info { "Show attempt failed: disabled on server." }
        } else if (!adSettings.localEnabled.get()) {
            RewardedLog.info { "Show attempt failed: disabled locally." }
        } else if (!placementConfig.showWithoutConnection && !connectivity.isNetworkAvailable()) {
            RewardedLog.info { "Show attempt failed: network is not available" }
        } else if (showDelayFeature.stateFlow.value.isRewardedDelayed == DelayState.DelayedState) {
            RewardedLog.info { "Show attempt failed: init delay." }
        } else {
            val event = Event.Builder("ad_rewarded_needed", false, false)
            analyticsTracker.eventInfo.logEvent(event, null)
            event.putValue(placement, "placement")
            event.build().send(analyticsTracker.analytics)
            val activity = activityProvider.getCurrentActivity()
            if (!placementConfig.isNameAllowed(placement)) {
                RewardedLog.info { "Show attempt failed: placement $placement disabled." }
            } else if (activity == null) {
                RewardedLog.info { "Show attempt failed: no resumed activity." }
            } else {
                val promo = lanviTecAd
                // A promo on screen blocks any second show.
                if (promo != null && promo.isShowing()) {
                    RewardedLog.warning { "Show attempt failed: already showing promo." }
                } else {
                    val current = getMediatorAd()
                    // Only when no mediator ad is on screen. Otherwise the method falls through to
                    // the "already showing ad" warning.
                    if (current == null || !current.isShowing()) {
                        return runOnMainThreadSync(false) {
                            var shown = true
                            val preBid = preBidJob
                            // While a prebid, a mediator load the placement must wait for, or a
                            // postbid the placement must wait for is still running, the promo is
                            // served and the cycle is left untouched.
                            if (preBid != null && preBid.isActive) {
                                RewardedLog.info { "Show attempt lanvitec: prebid in progress" }
                                shown = showLanviTec(placement, activity)
                            } else {
                                val mediatorLoad = mediatorJob
                                if (mediatorLoad != null && mediatorLoad.isActive && placementConfig.isShouldWaitMediator) {
                                    RewardedLog.info { "Show attempt lanvitec: mediator in progress" }
                                    shown = showLanviTec(placement, activity)
                                } else if (loadCycleActive && placementConfig.isShouldWaitPostBid) {
                                    RewardedLog.info { "Show attempt lanvitec: postbid in progress" }
                                    shown = showLanviTec(placement, activity)
                                } else {
                                    try {
                                        // A non-forced stop. When the placement need not wait for
                                        // the mediator and an ad is already cached, the load is
                                        // cut short so that ad can be shown.
                                        forceStopMediator(false, true)
                                        val ad = getMediatorAd()
                                        RewardedLog.info { "Show attempt ad: ${ad?.impressionData?.network}" }
                                        if (ad != null && ad.show(activity, placement)) {
                                            // After a successful show the next load uses a new
                                            // impression id, and the promo is dropped because the
                                            // ad was served.
                                            eventTracker.updateImpressionId()
                                            setLanviTecAd(null)
                                            AppScopes.backgroundScope.launch {
                                                impressionEvents.emit(ad.impressionData)
                                                AdCallbackEmitSuspend(adEvents, ad).run()
                                            }
                                        } else {
                                            RewardedLog.info { "Show attempt lanvitec: failed to show ad" }
                                            // The failed ad is dropped. If the promo also fails, a
                                            // retry is scheduled with the retry delay so a new ad
                                            // gets loaded.
                                            setMediatorAd(null)
                                            shown = showLanviTec(placement, activity)
                                            if (!shown) {
                                                scheduleCache(true)
                                            }
                                        }
                                    } catch (e: Exception) {
                                        shown = showLanviTec(placement, activity)
                                    }
                                }
                            }
                            // Stays true when the ad's show succeeded. Otherwise it holds the
                            // promo's result.
                            shown
                        }
                    }
                    RewardedLog.warning { "Show attempt failed: already showing ad." }
                }
            }
        }
        return false
    }

    /**
     * The old promo is destroyed before being replaced. Its state changes go to callbackHolder,
     * whose callback state triggers runTrigger.
     */
    fun setLanviTecAd(ad: RewardedAdController?) {
        lanviTecAd?.destroy()
        lanviTecAd = ad
        if (ad == null) return
        ad.getStateFlow().subscribe { callbackHolder.submitEvent(it) }
    }

    /**
     * When both ads report showing, the mediator ad wins because it comes first in the list.
     */
    override fun getCurrentAd(): ImpressionData? {
        return listOf(getMediatorAd(), lanviTecAd)
            .firstOrNull { it != null && it.isShowing() }
            ?.impressionData
    }

    override fun getLoadEvents(): Flow<ImpressionId> = loadEventFlow

    // what the stability tracker follows: the rewarded ads shown and the one on screen (its loads have no load states)
    override val shownFlow: SharedFlow<ImpressionData> get() = impressionFlow
    override val loadFlow: Flow<LoadStateInfo> get() = emptyFlow()
    override fun getShowingAdInfo(): ImpressionData? = getCurrentAd()

    override fun getAdFlow(): Flow<Int> = callbackHolder.callbackState

    /**
     * start and stop only change the local flag. show checks that flag before anything else.
     */
    override fun stop() {
        adSettings.setLocalEnabled(false)
    }

    override fun getImpressionFlow(): SharedFlow<ImpressionData> = impressionFlow

    /**
     * Creates a promo only when none exists and rewarded shows are not delayed. It carries a price
     * of 0.0, and its createdAt and timeout are both the current time. With no rewarded campaign,
     * null is set, so there is still no promo.
     */
    fun cacheLanviTec() {
        if (lanviTecAd == null && showDelayFeature.stateFlow.value.isRewardedDelayed != DelayState.DelayedState) {
            val impressionId = eventTracker.impressionId
            val factory = lanviTecProvider.config
            val clock = factory.clock
            val campaign = factory.adapterConfig.getRewardedConfig()
            val lanviTec = if (campaign == null) {
                null
            } else {
                val impressionData = BaseAdInfo(
                    adType = AdType.REWARDED,
                    id = impressionId,
                    priceValue = 0.0,
                    createdAt = clock.now(),
                    timeout = clock.now(),
                    network = AdNetwork.LanviTec,
                    creativeId = campaign.creativeId
                )
                RewardedAdController(impressionData, PlacementCallbacks(), factory.sessionTracker, campaign)
            }
            if (lanviTec != null) {
                RewardedLog.info { "LanviTec rewarded created." }
            }
            setLanviTecAd(lanviTec)
        }
    }

    /**
     * Because of the flag check, only the first call ends a cycle; later calls return. Stopping
     * all three step jobs and clearing the flag here means no late result can start another step.
     */
    @AnyThread
    fun finishLoadCycle(endOfCycle: Boolean) {
        if (!loadCycleActive) return
        RewardedLog.info { "Load cycle finished: ${eventTracker.impressionId}. EndOfCycle: $endOfCycle" }
        val scope = AppScopes.backgroundScope
        scope.launch { loadEvents.emit(eventTracker.impressionId) }
        val attemptData = attemptTracker.buildCycle()
        if (attemptData == null) {
            RewardedLog.warning { "Can't log controller attempt: no data found" }
        } else {
            analyticsTracker.attemptLogger.report(attemptData)
        }
        preBidJob?.cancel()
        mediatorJob?.cancel()
        postBidJob?.cancel()
        loadCycleActive = false
        // A cached ad makes the cycle a success. The ad_rewarded_cached event gets the load time
        // in 1 s buckets from the start time set in runTrigger, and the retry backoff is reset.
        val ad = getMediatorAd()
        if (ad != null) {
            val impressionData = ad.impressionData
            val event = Event.Builder("ad_rewarded_cached", false, false)
            analyticsTracker.eventInfo.logEvent(event, impressionData)
            event.putValue(
                formatRange(analyticsTracker.loadStartTime, analyticsTracker.clock.now(), TimeStep.STEP_1S),
                "time_1s"
            )
            event.build().send(analyticsTracker.analytics)
            scope.launch { cacheEvents.emit(ad.impressionData) }
            retryDelay.reset()
            return
        }
        // Failed cycle. On endOfCycle the floor manager is told the floors are exhausted. Then a
        // retry is scheduled: endOfCycle picks retryDelay, otherwise the floor manager's reporter
        // supplies the delay.
        scope.launch { cacheEvents.emit(null) }
        val event = Event.Builder("ad_rewarded_failed", false, false)
        analyticsTracker.eventInfo.logEvent(event, null)
        eventTracker.onEvent(event)
        event.build().send(analyticsTracker.analytics)
        if (endOfCycle) {
            floorManager.onLoadCycleEnded()
        }
        scheduleCache(endOfCycle)
    }

    fun getMediatorAd(): Rewarded? = adCache.currentAd

    /**
     * Second step. It receives the prebid winner, or null when the prebid failed, and always ends
     * by passing a result to processMediatorResult.
     */
    @MainThread
    fun loadMediator(prebidResult: Rewarded?) {
        if (!loadCycleActive) return
        RewardedLog.fine { "Load Mediator block (PreBid result $prebidResult)" }
        val scope = AppScopes.backgroundScope
        scope.launch { loadEvents.emit(eventTracker.impressionId) }
        // An unready mediator is reported as a failed attempt and a failure result, so the prebid
        // winner can still be selected.
        if (!mediator.isReady) {
            attemptTracker.startAttempt(AdProvider.MEDIATOR)
            RewardedLog.info { "Mediator disabled or not ready" }
            attemptTracker.finishAttempt(AdProvider.MEDIATOR, failReason = "Mediator not initialized.")
            processMediatorResult(RewardedResult.Failure("Mediator not initialized."), prebidResult, false, false)
            return
        }
        // A mediator ad kept from an earlier cycle is reused as a success at its recorded price,
        // without a new request. reuse = true makes processMediatorResult re-cache the reusable
        // ad.
        val loadedAd = adCache.createReuseResult()
        if (loadedAd != null) {
            attemptTracker.startAttempt(AdProvider.MEDIATOR)
            RewardedLog.info { "Previously loaded mediator ad is available, reusing it (count = ${loadedAd.count})" }
            attemptTracker.finishAttempt(
                AdProvider.MEDIATOR,
                loadedAd.ad.impressionData,
                reuseResult = loadedAd
            )
            val ad = loadedAd.ad
            val price = ad.impressionData.price
            processMediatorResult(
                RewardedResult.Success(ad, loadedAd.waterfallInfo, DoubleBox(price)),
                prebidResult,
                false,
                true
            )
            return
        }
        // The floor for the mediator is the prebid winner's price, or the prebid minimum price,
        // raised by stepPercent. For example, a price of 2.0 with stepPercent 10 gives 1.1 * 2.0 =
        // 2.2. The floor is 0.0 when the feature is off.
        val galdaLor: Double
        if (preBidProvider.galdaLor.isEnabled) {
            val price: Double
            val impressionData = prebidResult?.impressionData
            if (impressionData != null) {
                price = impressionData.price
                RewardedLog.info { "[PREBID][RESULT][SUCCESS] use winner price $price" }
            } else {
                price = preBidProvider.galdaLor.minPrice
                RewardedLog.info { "[PREBID][RESULT][FAILED] use min price $price" }
            }
            galdaLor = (placementConfig.mediatorConfig.stepPercent / 100.0 + 1) * price
            RewardedLog.info {
                "[PREBID][RESULT][COMPUTE] $price * (1 + ${placementConfig.mediatorConfig.stepPercent} / 100.0) = $galdaLor"
            }
        } else {
            galdaLor = 0.0
        }
        val activity = activityProvider.getCurrentActivity()
        val mediatorConfig = placementConfig.mediatorConfig
        val params = RewardedMediatorParams(mediatorConfig.timeoutEnabled, mediatorConfig.timeoutMillis, eventTracker.floor, DoubleBox(galdaLor))
        // The load runs in the background and the result is handed back on the main thread. A null
        // activity becomes a Failure result.
        mediatorJob = scope.launch {
            val result = activity?.let { mediator.showRewarded(it, params, eventTracker.impressionId, attemptTracker) }
            withContext(AppDispatchers.main) {
                processMediatorResult(result ?: RewardedResult.Failure("No activity."), prebidResult, false, false)
            }
        }
    }

    /**
     * Last step. Whatever the outcome, reportPostBidResult ends the cycle with the endOfCycle
     * value the caller chose.
     */
    @MainThread
    fun loadPostBid(galdaLor: DoubleBox?, hasWinner: Boolean, endOfCycle: Boolean) {
        if (!loadCycleActive) return
        RewardedLog.fine { "Load PostBid block with galdaLor: $galdaLor" }
        AppScopes.backgroundScope.launch { loadEvents.emit(eventTracker.impressionId) }
        attemptTracker.startAttempt(AdProvider.POSTBID)
        if (!postBidProvider.hasEnabledAdapter()) {
            RewardedLog.info { "PostBid disabled" }
            reportPostBidResult(error = "Provider disabled.", endOfCycle = endOfCycle)
            return
        }
        val activity = activityProvider.getCurrentActivity()
        postBidJob = AppScopes.defaultScope.launch {
            val result = activity?.let { postBidProvider.loadRewardedAd(it, eventTracker.impressionId, galdaLor, false) } ?: AuctionResult.Fail("No activity.")
            withContext(AppDispatchers.main) {
                when (result) {
                    is AuctionResult.Success -> {
                        // A postbid winner replaces the current ad before the cycle is closed, so
                        // finishLoadCycle sees it as cached.
                        setMediatorAd(result.ad)
                        reportPostBidResult(result.ad, result.adReuse, endOfCycle = endOfCycle)
                    }
                    is AuctionResult.Fail -> reportPostBidResult(error = result.error, endOfCycle = endOfCycle)
                }
            }
        }
    }

    /**
     * Decides what follows the mediator. When there is no winner but a floor price, the floor
     * manager chooses between a postbid at that price and ending the cycle. A winner starts a
     * postbid floored at its price with endOfCycle true, unless forceCache is set; then
     * forceStopMediator closes the cycle. When both the ad and the price are null, a postbid is
     * started without a floor.
     */
    fun handleBidResult(ad: Rewarded?, price: DoubleBox?, forceCache: Boolean) {
        mediatorJob?.cancel()
        if (price != null && ad == null) {
            val manager = floorManager
            val endOfCycle = manager.canAcceptFloor(price)
            if (manager.canSkipFloor(price)) {
                loadPostBid(price, false, endOfCycle)
                return
            }
            finishLoadCycle(endOfCycle)
            return
        }
        if (!forceCache) {
            loadPostBid(ad?.impressionData?.let { DoubleBox(it.price) }, true, true)
        }
    }

    /**
     * Called on the main thread whether the prebid succeeded, failed or was disabled. A winner is
     * cached at once, so show and forceStopMediator can use it before the mediator finishes.
     */
    fun onPreBidFinished(result: AuctionResult<out Rewarded>) {
        preBidJob?.cancel()
        RewardedLog.info { "PreBid finished with $result" }
        val success = when (result) {
            is AuctionResult.Success -> {
                val ad = result.ad
                setMediatorAd(ad)
                RewardedLog.info { "PreBid winner price: ${ad.impressionData.price}" }
                result
            }
            is AuctionResult.Fail -> {
                RewardedLog.info { "PreBid auction failed with error: ${result.error}" }
                null
            }
        }
        attemptTracker.finishAttempt(
            AdProvider.PREBID,
            success?.ad?.impressionData,
            (result as? AuctionResult.Fail)?.error,
            reuseResult = success?.adReuse
        )
        loadMediator(success?.ad)
    }

    /**
     * Only checks that some ad object exists and the placement is allowed. It does not check the
     * enabled flags, the network or whether an ad is already on screen, all of which show does
     * check.
     */
    override fun isAvailable(placement: String): Boolean {
        return (getMediatorAd() != null || lanviTecAd != null) && placementConfig.isNameAllowed(placement)
    }

    /**
     * Compares the prebid winner with the mediator outcome. Waterfall info goes to analytics only
     * when bid mediation is off. Any result that is neither Success nor Failure is passed to the
     * selector as null.
     */
    fun processMediatorResult(result: MediatorResult<*>, prebid: Rewarded?, force: Boolean, reuse: Boolean) {
        RewardedLog.config { "Process mediator result: $result & prebid: $prebid" }
        val resultWaterfall = (result as? MediatorResult.Success<*>)?.waterfallInfo() ?: (result as? MediatorResult.Failure<*>)?.waterfallInfo()
        if (!isBidMediationActive(configManager.value.maxConfig.rewardedBiddingConfig)) {
            resultWaterfall?.let { analyticsTracker.onWaterfallInfo(it) }
        }
        val mediatorResult = if (result is MediatorResult.Success<*> || result is MediatorResult.Failure<*>) result else null
        @Suppress("UNCHECKED_CAST")
        winnerSelector.select(prebid, mediatorResult as MediatorResult<Rewarded>?)
            .onSuccess { winner ->
                if (winner == prebid) {
                    setMediatorAd(winner)
                } else {
                    val cache = adCache
                    if (reuse) {
                        // On reuse, the reusable ad is put back only when reuse is enabled in the
                        // cache's own config.
                        if (cache.config.mediatorConfig.isReuseEnabled) {
                            cache.setAd(cache.reusableAd, true)
                        }
                    } else {
                        val waterfall = resultWaterfall
                        val customFloorData = eventTracker.floor
                        cache.setAd(winner, false)
                        cache.adUnitName = winner.impressionData.adUnitId
                        cache.waterfallInfo = waterfall
                        cache.customFloorData = customFloorData
                        currentImpression.value = winner.impressionData
                    }
                }
                handleBidResult(winner, DoubleBox(winner.impressionData.price), force)
            }
            .onFailure {
                // No winner from either side. The floor manager records the failure, and the
                // current floor decides whether a postbid is still attempted.
                floorManager.onRequestFailed()
                handleBidResult(null, eventTracker.floor.value, force)
            }
    }

    /**
     * The delay comes from retryDelay when immediate and from the floor manager's reporter
     * otherwise. After the delay runTrigger runs; it does nothing if a cycle started or an ad was
     * cached in the meantime.
     */
    fun scheduleCache(immediate: Boolean) {
        val delayMillis = (if (immediate) retryDelay else floorManager.reporter).nextDelay()
        RewardedLog.fine { "Schedule cache in: $delayMillis" }
        cacheJob = AppScopes.backgroundScope.launch {
            delay(delayMillis)
            runTrigger("retry")
        }
    }

    /**
     * Clearing the ad also clears currentImpression. Setting a non-null ad leaves
     * currentImpression as it was.
     */
    fun setMediatorAd(ad: Rewarded?) {
        if (ad == null) {
            currentImpression.value = null
        }
        adCache.setAd(ad, false)
    }

    /**
     * Receives every callback of a cached ad. For example, the third-type callback that brings the
     * count from 4 to 5 sends ad_5rewarded. Every callback then goes to callbackHolder, whose
     * state flow triggers a new load attempt.
     */
    fun handleAdCallback(ad: Rewarded, callback: Int) {
        if (callback == 3) {
            // An impression is counted (the session start and the stats read the count); only the 5th, 10th
            // and 30th send a milestone event.
            valdeRiaStore.rewardedImpressionCount++
            when (valdeRiaStore.rewardedImpressionCount) {
                5 -> "ad_5rewarded"
                10 -> "ad_10rewarded"
                30 -> "ad_30rewarded"
                else -> null
            }?.let { Event.Builder(it, false, false).build().send(analyticsTracker.analytics) }
        }
        callbackHolder.submitEvent(callback)
    }

    override fun start() {
        adSettings.setLocalEnabled(true)
    }
}
