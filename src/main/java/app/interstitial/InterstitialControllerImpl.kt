/*
 * Runs interstitial ads. It builds a load pool from one dependency bundle, keeps the pool loading
 * in response to trigger flows, checks each show request against a chain of limits, and shows
 * either a pooled ad or a single fallback LanviTec ad held in currentAd. Construction order
 * matters: the property initializers, including scope and mutex, run before the init block, which
 * builds the pool through createLoadCycle and so launches every collector into scope.
 * hasAdProvider is the show path. It calls checkShowConditions, then tries the pool or falls back
 * to showLanviTec, and reports the outcome as analytics events. switchLoadCycle replaces the pool
 * and the scope together, and the object lock of createLanviTec and setCurrentAd guards currentAd.
 */
package app.interstitial

import com.lorrafen.ads.MediationSdkConfig
import android.app.Activity
import ads.config5.MultiPlacementConfig
import ads.metrics.AdError2
import ad.showdelay.ConfigEvent
import ad.showdelay.DelayState
import ads.lifecycle.AdPool
import ads.lifecycle.ImpressionDataResult
import ads.lifecycle.ImpressionIdResult
import ads.lifecycle.LoadCycleState
import ads.lifecycle.LoadableAd
import ads.analytics.LoadStateInfo
import app.ads.log.ShowCheckLog
import app.ads.show.AdShowHost
import app.valderia.ValdeRiaStore
import app.mediator.auction.MediatorException
import app.coroutines2.AppScopes
import interstitial.BiddableInterstitial
import interstitial.PlacementListenerAdapter
import com.lorrafen.ads.ValdeRiaResetCollector
import app.impression.AdInfo2
import app.impression.BaseAdInfo
import app.impression.ImpressionData
import app.impression.ImpressionId
import app.interstitial2.InterstitialConfig
import ads.interstitial.cycle.MultiLoadCycleController
import ads.interstitial.cycle.SingleLoadCycleController
import app.adcycle.AdCycleDependencies
import app.interstitial3.InterstitialAdUnit
import logging.LogWrapper
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType2
import com.lorrafen.analytics.event.Event
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex

/**
 * Both host interfaces are served from one AdCycleDependencies bundle. Each collaborator field
 * below is read from it once, at construction.
 */
internal class InterstitialControllerImpl(
    val dependencies: AdCycleDependencies,
) : InterstitialHost, AdShowHost {

    var pendingState: Job? = null
    /**
     * The fallback LanviTec ad, or null. Within this class it is assigned only in setCurrentAd,
     * which destroys the previous ad. The show checks treat it as a source beside the pool.
     */
    var currentAd: BiddableInterstitial? = null
        private set

    val flags = dependencies.flags
    val lanviTec = dependencies.lanviTec
    val showContext = dependencies.showContext
    val lastShowTimer = dependencies.lastShowTimer
    val stateHolder = dependencies.stateHolder
    val networkMonitor = dependencies.connectionManager
    val sessionCounter = dependencies.applicationTracker
    val activityTracker = dependencies.activityTracker
    val interDelayRepo = dependencies.statsStore
    val levelAttemptLimiter = dependencies.levelAttemptLimiter
    val userActionLimiter = dependencies.userActionLimiter
    val interDelayUpdater = dependencies.interDelayUpdater
    val statsProvider = dependencies.statsProvider

    /**
     * Carries info on ads shown by both the pooled path and the LanviTec path. With no replay and
     * no buffer, emit waits for current collectors, and a value emitted while none are subscribed
     * is lost.
     */
    val shownEvents = MutableSharedFlow<AdInfo2>()
    override val shownFlow: SharedFlow<AdInfo2> = shownEvents
    val loadEvents = MutableSharedFlow<LoadStateInfo>()
    override val loadFlow: Flow<LoadStateInfo> = loadEvents
    /**
     * Up to 16 pool ad events are buffered, so the forwarding collector in createLoadCycle can
     * emit without waiting on slow subscribers until the buffer fills.
     */
    val impressionEvents = MutableSharedFlow<AdError2>(extraBufferCapacity = 16)
    val impressionFlow: SharedFlow<AdError2> = impressionEvents

    val initDelayController = dependencies.showDelayFeature
    /**
     * Created on first access, which happens when createLoadCycle forwards the pool's impressions.
     * As a StateFlow it keeps only the latest map, so slow readers may miss intermediate maps.
     */
    val eventSink: Lazy<MutableStateFlow<Map<String, ImpressionData?>>> = lazy { MutableStateFlow(emptyMap()) }
    /**
     * The same Mutex is handed to every load cycle controller built here, including those built
     * later by switchLoadCycle.
     */
    val mutex = Mutex()
    /**
     * switchLoadCycle replaces this after cancelling it, because launchIn on a cancelled scope
     * would start nothing.
     */
    var scope: CoroutineScope = CoroutineScope(Dispatchers.Default + Job())
    /**
     * Assigned in init and again in switchLoadCycle. Readers go through this field, so they see
     * the pool that is current when they read it.
     */
    var loadCycleController: AdPool<InterstitialAd2, InterstitialConfig, LoadCycleState>
    /**
     * Set once from dependencies.config in init and not reassigned in this class. A multi
     * placement switch leaves the delays and allowed placement names unchanged.
     */
    var placementConfig: InterstitialConfig

    init {
        val config = dependencies.config
        // This needs scope, mutex and the collaborator fields, which already hold values because
        // the property initializers above run before the init block.
        loadCycleController = createLoadCycle(dependencies, config.mediatorConfig.multiPlacementConfig)

        initDelayController.dispatch(
            ConfigEvent.ConfigUpdate(
                interstitialFirstInitDelaySec = config.firstInitDelaySec
            )
        )

        // config.delay is in milliseconds, but the store takes whole seconds, truncated: 30000 ms
        // gives 30, and 1500 ms gives 1.
        interDelayRepo.interstitialDelaySeconds = TimeUnit.MILLISECONDS.toSeconds(config.delay).toInt()
        placementConfig = config
    }

    /**
     * Builds a pool for the given multi placement config and wires it up: triggers, stops, and
     * forwarding of its impressions, ad events and load states into this controller's flows. Every
     * collector launches into the scope field as it is at call time, so a caller replacing the
     * scope must do so before calling this.
     */
    fun createLoadCycle(
        c: AdCycleDependencies,
        g: MultiPlacementConfig
    ): AdPool<InterstitialAd2, InterstitialConfig, LoadCycleState> {
        // An enabled multi placement config gets a pool over several placements. Otherwise a
        // single cycle runs over one ad unit id.
        val loadCycleController = if (g.isEnabled) {
            MultiLoadCycleController(c, g, mutex)
        } else {
            // the single cycle's ad unit is the interstitial unit of the mediator the config names (the proxy's manager)
            val adUnit = when (c.config.mediatorConfig.mediatorAdNetwork) {
                MediationSdkConfig.MelveLixMode -> c.mediatorDependencies.galdaLor.config.interstitialConfig.adUnitId
                MediationSdkConfig.ApplovinMaxMode -> c.configProvider.config.maxConfig.interstitialConfig.adUnitId
            }
            SingleLoadCycleController(c, adUnit, mutex)
        }

        // Every trigger source drives the same load cycle action
        val enabledFlow = flags.enabledFlow
        // Connectivity drops its first value, the state current at subscription, so only later
        // changes reach the trigger. The enabled, session and delay flows are passed in whole.
        merge(
            StartFlagFlow(enabledFlow),
            ResumeValueFlow(sessionCounter.observeState(true)),
            ReadyFlagFlow(networkMonitor.observeConnected().drop(1)),
            ActiveStateFlow(initDelayController.stateFlow)
        )
            .onEach { LoadCycleTriggerContinuation(this, loadCycleController).run() }
            .launchIn(scope)

        // The first session state value is dropped here, so it reaches the trigger flow above but
        // not this stopper. Every later value reaches the stopper as well.
        merge(sessionCounter.observeState(true).drop(1))
            .onEach { LoadCycleStopper(loadCycleController).run() }
            .launchIn(scope)

        // Stopping on the enabled flag also hides, through LoadCycleStopAndHide, which receives
        // this controller as well as the pool.
        merge(StopFlagFlow(enabledFlow))
            .onEach { LoadCycleStopAndHide(this, loadCycleController).run() }
            .launchIn(scope)

        // This collector does not depend on the pool. Each state value from stateHolder goes to
        // ValdeRiaResetCollector, built with the last show timer and the clock.
        TriggerFlow(stateHolder.stateFlow)
            .onEach(ValdeRiaResetCollector(lastShowTimer, dependencies.clock))
            .launchIn(scope)

        // The pool's flows are forwarded into this controller's own flows. Subscribers of
        // loadFlow, impressionFlow and the eventSink value therefore keep the same object when
        // switchLoadCycle replaces the pool.
        loadCycleController.getImpressions()
            .onEach(eventSink.value::emit)
            .launchIn(scope)

        loadCycleController.getAdEvents()
            .onEach(impressionEvents::emit)
            .launchIn(scope)

        loadCycleController.getLoadStates()
            .onEach(loadEvents::emit)
            .launchIn(scope)

        return loadCycleController
    }

    /**
     * Pool ads come first, then the LanviTec ad. The null check covers an absent currentAd, and
     * the first ad found showing supplies the info, or the result is null if none is showing.
     */
    override fun getShowingAdInfo(): AdInfo2? {
        return loadCycleController.getAds()
            .plus(currentAd)
            .firstOrNull { it != null && it.isShowing() }
            ?.getShowingAdInfo()
    }

    override val stateFlow: Flow<Int>
        get() = stateHolder.stateFlow

    /**
     * && binds tighter than ||. The result is true if config allows the placement and the pool
     * holds it, or if a LanviTec ad exists and may show there.
     */
    override fun hasAdSource(placement: String): Boolean {
        return placementConfig.isNameAllowed(placement) && loadCycleController.containsPlacement(placement) ||
                currentAd != null && lanviTec.canShow(placement)
    }

    /**
     * Runs the limit checks in a fixed order and stops at the first failure, returning false, so
     * one failure reports one reason. The server, local and network failures only log. The later
     * failures also call onFailure with a reason key, plus the delay in ms for the interval check.
     * true means every check passed, or the level attempt rule let the first show through.
     */
    fun checkShowConditions(
        placement: String,
        logger: LogWrapper,
        onFailure: (String, Long?) -> Unit
    ): Boolean {
        // 0. Check limiters
        val flags = flags
        if (!flags.serverEnabled.get()) {
            if (logger.isEnabled) {
                logger.logger.log(Level.INFO, "Show attempt failed: disabled on server.")
            }
            return false
        }
        if (!flags.localEnabled.get()) {
            if (logger.isEnabled) {
                logger.logger.log(Level.INFO, "Show attempt failed: disabled locally.")
            }
            return false
        }
        // 0.2 Проверка на наличие сети
        if (placementConfig.isShowWithoutConnection.not() && networkMonitor.isNetworkAvailable().not()) {
            if (logger.isEnabled) {
                logger.logger.log(Level.INFO, "Show attempt failed: network is not available")
            }
            return false
        }
        // 0.3 Проверка инициализации
        if (initDelayController.stateFlow.value.isInterstitialDelayed == DelayState.DelayedState) {
            if (logger.isEnabled) {
                logger.logger.log(Level.INFO, "Show attempt failed: limited by init delay.")
            }
            onFailure.invoke("init_delay", null)
            return false
        }
        // 0.4 Между интерами
        val curTime = System.currentTimeMillis() - lastShowTimer.lastEventMillis.get()
        if (curTime < placementConfig.delay) {
            if (logger.isEnabled) {
                logger.logger.log(Level.INFO, "Show attempt failed: limited by interstitial.")
            }

            onFailure.invoke("inter_time", placementConfig.delay)
            return false
        }
        // 0.5 включен ли таргет
        if (placementConfig.isNameAllowed(placement).not()) {
            if (logger.isEnabled) {
                logger.logger.log(Level.INFO, "Show attempt failed: placement $placement disabled.")
            }
            onFailure.invoke("placement_disabled", null)
            return false
        }
        // 0.6 сколько действий пользователя предшествовали показу
        val userLimiter = userActionLimiter
        val counter = userLimiter.storage.userActionCounter
        // A limit of 0 or less turns this check off, and a null cached count passes. With count 7,
        // cached 5 and limit 3, 7 - 5 = 2 < 3 fails with action_delay. At count 8 the check
        // passes.
        if (userLimiter.limit > 0) {
            val usedActionCount = userLimiter.cachedCount
            if (usedActionCount != null && counter.count - usedActionCount < userLimiter.limit) {
                val log = InterstitialAdUnit.EASY_INTER
                if (log.isEnabled) {
                    log.logger.log(
                        Level.FINE,
                        "Show attempt failed: user action not passed, userActionCount=${counter.count}, usedActionCount=$usedActionCount, limit=${userLimiter.limit}"
                    )
                }
                if (logger.isEnabled) {
                    logger.logger.log(Level.INFO, "Show attempt failed: limited by user action count.")
                }
                onFailure.invoke("action_delay", null)
                return false
            }
        }
        // 0.7 показать первый интер не раньше какого уровня
        if (interDelayRepo.interstitialWasShownFlow().get().not()) {
            val levelLimiter = levelAttemptLimiter
            if (levelLimiter.config.levelAttempt > 0) {
                val clientLevelAttempt = levelLimiter.store.levelRecorder.levelState.levelAttemptFlow().get()
                val configLevelAttempt = levelLimiter.config.levelAttempt
                val firstPlacements = levelLimiter.config.firstPlacements

                // With configLevelAttempt 3, a client value of 2 fails. A value of 3 passes only
                // for a placement in a non-empty firstPlacements, and 4 or more passes for any
                // placement. Each failing branch falls through to the shared level_attempt failure
                // below.
                if (clientLevelAttempt < configLevelAttempt) {
                    val log = InterstitialAdUnit.EASY_INTER
                    if (log.isEnabled) {
                        log.logger.log(
                            Level.FINE,
                            "Show attempt failed: first show not passed, limit not reached, clientLevelAttempt=$clientLevelAttempt, configLevelAttempt=$configLevelAttempt"
                        )
                    }
                } else if (clientLevelAttempt == configLevelAttempt && firstPlacements.isEmpty()) {
                    val log = InterstitialAdUnit.EASY_INTER
                    if (log.isEnabled) {
                        log.logger.log(
                            Level.FINE,
                            "Show attempt failed: first show not passed, limit reached, but firstPlacements is empty, placement=$placement"
                        )
                    }
                } else {
                    // allow first show through firstPlacements
                    if (clientLevelAttempt != configLevelAttempt || placement in firstPlacements) {
                        // No check follows this one, so returning here equals passing every check.
                        return true
                    }
                    val log = InterstitialAdUnit.EASY_INTER
                    if (log.isEnabled) {
                        log.logger.log(
                            Level.FINE,
                            "Show attempt failed: first show not passed, limit reached, but placement is not first, placement=$placement, firstPlacements=$firstPlacements"
                        )
                    }
                }

                if (logger.isEnabled) {
                    logger.logger.log(Level.INFO, "Show attempt failed: blocked by level attempt")
                }

                onFailure.invoke("level_attempt", null)
                return false
            }
        }
        return true
    }

    /**
     * Runs checkShowConditions, sends a needed event, then tries to show and maps every outcome to
     * one issue string. The result is true only when that string is success. Any other string is
     * sent as the issue of a failed event.
     */
    override fun hasAdProvider(placement: String): Boolean {
        val analytics = showContext.scope
        val paramsProvider = showContext.eventStorage
        // 1. Проверка лимитеров
        val log = InterstitialAdUnit.EASY_INTER

        if (log.isEnabled) {
            log.logger.log(Level.INFO, "Show attempt ($placement)")
        }

        // Receives the reason key, and the optional delay, of each check failure that reports one.
        val pl = LimitedEventLogger(this, placement)

        if (!checkShowConditions(placement, log, pl)) {
            return false
        }

        // Sent only after all limit checks pass. Each needed event is then followed either by a
        // true result or by one failed event below.
        val neededEvent = Event.Builder("ad_interstitial_needed", false, false)
        paramsProvider.logEvent(neededEvent, null)
        neededEvent.putValue(placement, "placement")
        neededEvent.build().send(analytics)

        // 3. активная активити
        val resumedActivity = activityTracker.getResumedActivity()
        // The branches are tested in order and the first match picks the issue. No resumed
        // activity gives background, a pool ad already showing gives showing, and otherwise the
        // placement's own cycle decides. Past the first branch resumedActivity is non-null, as the
        // show calls require.
        val issue: String = if (resumedActivity == null) {
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "Show attempt failed($placement): no resumed activity.")
            }
            "background"
        } else if (loadCycleController.getAds().any { it.isShowing() }) {
            val showingLog = InterstitialAdUnit.EASY_INTER
            if (showingLog.isEnabled) {
                showingLog.logger.log(Level.WARNING, "Show attempt failed($placement): already showing.")
            }
            "showing"
        } else {
            val loadCycle = loadCycleController.getAd(placement)
            if (loadCycle == null) {
                val cycleLog = InterstitialAdUnit.EASY_INTER
                if (cycleLog.isEnabled) {
                    cycleLog.logger.log(Level.INFO, "Show attempt failed($placement): no load cycle")
                }
                "no_fill"
            } else if (loadCycle.isMediatorLoading() && placementConfig.isShouldWaitMediator) {
                val cycleLog = InterstitialAdUnit.EASY_INTER
                if (cycleLog.isEnabled) {
                    cycleLog.logger.log(Level.INFO, "Show attempt failed($placement): wait mediator")
                }
                "no_fill"
            } else if (loadCycle.isLoading() && placementConfig.isShouldWaitPostBid) {
                if (currentAd != null) {
                    val cycleLog = InterstitialAdUnit.EASY_INTER
                    if (cycleLog.isEnabled) {
                        cycleLog.logger.log(Level.INFO, "Show attempt lanvitec: postbid in progress")
                    }
                    showLanviTec(placement, loadCycle, resumedActivity, "wait_postbid")
                } else {
                    val cycleLog = InterstitialAdUnit.EASY_INTER
                    if (cycleLog.isEnabled) {
                        cycleLog.logger.log(Level.INFO, "Show attempt failed($placement): load in progress")
                    }
                    loadCycle.loadState.issue
                }
            } else {
                // 10. try show
                try {
                    // showAd may return a non-success result or throw. A failed result and both
                    // not-ready exceptions fall back to LanviTec, each with its own reason, while
                    // any other exception ends as no_fill.
                    val result = loadCycle.showAd(resumedActivity, placement)
                    if (result is ImpressionDataResult.Success) {
                        // After a pooled success, the first-show level rule stops applying and the
                        // cached count that the user action check measures from is refreshed. The
                        // LanviTec ad is also dropped, and setCurrentAd destroys it.
                        interDelayRepo.interstitialWasShownFlow().set(true)
                        userActionLimiter.updateCachedCount()
                        setCurrentAd(null)
                        // Launched on the app-wide scope, so cancelling this controller's scope in
                        // switchLoadCycle does not drop it.
                        AppScopes.scope.launch(block = ShowInterstitialEmitter(shownEvents, result))
                        "success"
                    } else {
                        val cycleLog = InterstitialAdUnit.EASY_INTER
                        if (cycleLog.isEnabled) {
                            cycleLog.logger.log(Level.INFO, "Show attempt lanvitec: failed to show ad")
                        }
                        showLanviTec(placement, loadCycle, resumedActivity, "no_fill")
                    }
                } catch (e: MediatorException.BiddingNotReadyException) {
                    val cycleLog = InterstitialAdUnit.EASY_INTER
                    if (cycleLog.isEnabled) {
                        cycleLog.logger.log(Level.INFO, "Show attempt lanvitec: mediator bidding in progress")
                    }
                    showLanviTec(placement, loadCycle, resumedActivity, "loading_bidding")
                } catch (e: MediatorException.MainNotReadyException) {
                    val cycleLog = InterstitialAdUnit.EASY_INTER
                    if (cycleLog.isEnabled) {
                        cycleLog.logger.log(Level.INFO, "Show attempt lanvitec: mediator main in progress")
                    }
                    showLanviTec(placement, loadCycle, resumedActivity, "loading_mediator")
                } catch (e: Exception) {
                    "no_fill"
                }
            }
        }

        // Compared by value. showLanviTec can also return success, so a LanviTec show yields true
        // too.
        return if (issue == "success") {
            true
        } else {
            val failedEvent = Event.Builder("ad_interstitial_needed_failed", false, false)
            paramsProvider.logEvent(failedEvent, null)
            failedEvent.putValue(placement, "placement")
            failedEvent.putValue(issue, "issue")
            failedEvent.build().send(analytics)
            false
        }
    }

    /**
     * Tries the LanviTec fallback and returns the issue string that hasAdProvider reports.
     * createLanviTec does nothing when an ad already exists, so the ad shown is either the
     * existing one or a new one tagged with the cycle's impression id. On a failed show, the
     * cycle's load state issue wins over reason unless the cycle is IDLE. When LanviTec may not
     * show at all, reason is returned unchanged.
     */
    fun showLanviTec(
        placement: String,
        ad: LoadableAd<InterstitialAd2, InterstitialConfig, LoadCycleState>,
        activity: Activity,
        reason: String
    ): String {
        return if (lanviTec.canShow(placement)) {
            createLanviTec(ad.impressionId)
            val cpInterstitial = currentAd
            if (cpInterstitial != null && cpInterstitial.show(activity, placement)) {
                // Launched on the app-wide scope, so the emission outlives this call.
                AppScopes.scope.launch(block = LanviTecEmitter(shownEvents, cpInterstitial))
                "success"
            } else {
                val log = InterstitialAdUnit.EASY_INTER

                if (log.isEnabled) {
                    log.logger.log(Level.INFO, "Show attempt failed: lanvitec show failed")
                }

                if (ad.loadState != LoadCycleState.IDLE) {
                    ad.loadState.issue
                } else {
                    reason
                }
            }
        } else {
            val log = InterstitialAdUnit.EASY_INTER

            if (log.isEnabled) {
                log.logger.log(Level.INFO, "Show attempt failed: not cached & LanviTec conditions are not met")
            }

            reason
        }
    }

    /** A load asked for from outside runs as the controller's own load triggers do. */
    override fun loadInterstitial() {
        // Runs in this controller's scope, so a switchLoadCycle that happens first cancels it
        // along with the triggers.
        scope.launch { LoadCycleTriggerContinuation(this@InterstitialControllerImpl, loadCycleController).run() }
    }

    override fun onShown() {
        // The facade's enableInterstitial() and disableInterstitial() (InterstitialHost) switch
        // local enablement on and off; checkShowConditions reads this flag.
        flags.setLocalEnabled(true)
    }

    override fun onClosed() {
        flags.setLocalEnabled(false)
    }

    /**
     * Returns at once. The update runs on Dispatchers.Default inside the app-wide scope, so a pool
     * switch does not cancel it.
     */
    override fun updateInterDelay() {
        AppScopes.scope.launch {
            withContext(Dispatchers.Default) { interDelayUpdater.updateInterDelay() }
        }
    }

    /**
     * One caller at a time: the load cycle's triggers call this on a worker thread while a show
     * calls it on the main thread, and neither may replace (so destroy) the ad the other just made.
     */
    @Synchronized
    fun createLanviTec(impressionId: ImpressionId) {
        // LanviTec interstitial
        if (currentAd == null &&
            initDelayController.stateFlow.value.isInterstitialDelayed != DelayState.DelayedState
        ) {
            // Reached only when no LanviTec ad exists and the init delay is not holding. Otherwise
            // the call leaves currentAd as it is.
            val provider = lanviTec.components
            val clock = provider.clock
            val resp = provider.lanviTecProvider.getInterstitialConfig()
            // A null config from the provider yields null, and setCurrentAd(null) below then
            // leaves currentAd null.
            val cpInterstitial = resp?.let {
                // The price is fixed at 0.0, and createdAt and timeout are both read from the
                // clock at creation.
                val impressionData = BaseAdInfo(
                    adType = AdType2.INTERSTITIAL,
                    id = impressionId,
                    priceValue = 0.0,
                    createdAt = clock.now(),
                    timeout = clock.now(),
                    network = AdNetwork.LanviTec,
                    creativeId = it.creativeId
                )

                BiddableInterstitial(impressionData, PlacementListenerAdapter(), it)
            }

            if (cpInterstitial != null) {
                val log = InterstitialAdUnit.EASY_INTER

                if (log.isEnabled) {
                    log.logger.log(Level.INFO, "LanviTec interstitial created.")
                }
            }
            // This runs under this method's lock. setCurrentAd takes the same object lock again,
            // which JVM monitors allow because they are reentrant.
            setCurrentAd(cpInterstitial)
        }
    }

    /**
     * Shows nothing and sends no events. It is false when the pool lacks the placement and the
     * LanviTec ad is absent, already showing or not allowed there. Otherwise it needs
     * activityTracker to find an activity for the given ids, and every limit check to pass.
     */
    override fun hasCreativeId(placement: String): Boolean {
        if (!loadCycleController.containsPlacement(placement) &&
            (currentAd == null || currentAd?.isShowing() == true || !lanviTec.canShow(placement))
        ) {
            return false
        }

        return activityTracker.findActivity(intArrayOf(101, 102), null) != null &&
                checkShowConditions(placement, ShowCheckLog.LOGGER, UnusedKeyLambda())
    }

    /**
     * Destroys the held ad before storing the new one, so at most one LanviTec ad is kept. Each
     * non-null ad's state flow is collected on the app-wide scope, and every state goes to
     * LanviTecContinuation for this controller.
     */
    @Synchronized
    fun setCurrentAd(ad: BiddableInterstitial?) {
        currentAd?.destroy()
        currentAd = ad
        if (ad == null)
            return

        ad.getStateFlow().flow
            .onEach { LanviTecContinuation(this).handleState(it) }
            .launchIn(AppScopes.scope)
    }

    companion object {
        /**
         * Runs one load of the given pool after resetting stats and recording the load start. On
         * success, if LanviTec may show for a null placement, it prepares a LanviTec ad tagged
         * with the new impression id, and createLanviTec keeps any existing one.
         */
        internal suspend fun reloadLoadCycle(
            controller: InterstitialControllerImpl,
            config: AdPool<InterstitialAd2, InterstitialConfig, LoadCycleState>
        ) {
            controller.statsProvider.getStats().reset()
            controller.dependencies.loadTracker.onLoadStarted()
            val result = config.load()
            if (result is ImpressionIdResult.Success && controller.lanviTec.canShow(null)) {
                controller.createLanviTec(result.impressionId)
            }
        }

        /**
         * Old and new multi placement configs are compared by equality, and an equal pair keeps
         * the running pool. Only g2 builds the new pool, and g serves only the comparison.
         */
        internal suspend fun switchLoadCycle(
            controller: InterstitialControllerImpl,
            c: AdCycleDependencies,
            g: MultiPlacementConfig,
            g2: MultiPlacementConfig
        ) {
            if (g == g2) {
                val log = InterstitialAdUnit.EASY_INTER

                if (log.isEnabled) {
                    log.logger.log(Level.INFO, "LoadCycleController switch is not needed: multi placement configs are identical")
                }
                return
            }

            val log = InterstitialAdUnit.EASY_INTER

            if (log.isEnabled) {
                log.logger.log(Level.INFO, "LoadCycleController switch")
            }

            val adPool = controller.loadCycleController
            // The old pool is destroyed before its collectors stop, so nothing launched for it
            // outlives the swap in this controller's scope.
            adPool.destroy()

            // Cancelling stops every trigger and forwarding collector that createLoadCycle
            // launched. Collectors on the app-wide scope, such as those set up in setCurrentAd,
            // keep running.
            controller.scope.cancel()
            controller.scope = CoroutineScope(Dispatchers.Default + Job())
            // The new scope must already be assigned here, because createLoadCycle launches all
            // its collectors into the scope field.
            controller.loadCycleController = controller.createLoadCycle(c, g2)
        }
    }
}
