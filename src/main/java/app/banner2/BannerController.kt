package app.banner2

import app.activity2.ActivityTracker
import adcyclechain.AdCycleChain
import adcyclechain.SwapResult
import adevents.CacheRetryEvent
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import androidx.annotation.MainThread
import androidx.annotation.Px
import androidx.compose.foundation.text.b3_2
import androidx.compose.runtime.k
import androidx.window.embedding.j0_2
import androidx.window.embedding.s0_2
import appstate.AppStateTracker
import appstate.isMainThread
import bannerapi.BannerAdController
import bannerdeps.BannerDependencies
import bannerevents.BannerEvent
import app.logging.BannerLog
import bannerplacement.PlacementProvider
import bannerscope.BannerScopes
import bannersettings.BannerEnabledState
import bannersettings.RetryDelayProvider
import bannersize.BannerSizeProvider
import bannerstrategy.BannerStrategyConfig
import bannertimer.CountdownTimer
import bannertimer.RefreshTimer
import bannerview.BannerHost
import bannerview.BannerPaddings
import bannerview.BannerState
import bannerview.BannerView
import bannerview.BannerViewBinder
import bannerview.ShowRules
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import common.ConfigProvider
import common.runOnMainThread
import connectivity.ConnectivityMonitor
import customfloor.CustomFloorProvider
import flow.AppDispatchers
import impression.ImpressionData
import initdelay.InitDelayCommand
import initdelay.InitDelayController
import initdelay.InitDelayStatus
import initdelay.isDelayEnabled
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mediator.MediatorManager
import postbid.PostBidManager
import preload.LoadStartListener
import rz.g0_2
import app.session.SessionTracker
import threads.ThreadCounter
import viewtasks.BannerViewTask
import analyticsevents.BannerAnalytics

class BannerController(params: BannerDependencies) : BannerHost, BannerAdController {

    internal val appContext: AppStateTracker = params.appState

    internal var strategyConfig: BannerStrategyConfig = params.strategyConfig
    private val activityProvider: ActivityTracker = params.activityTracker
    internal val sessionTracker: SessionTracker = params.sessionTracker
    private val networkMonitor: ConnectivityMonitor = params.connectivityMonitor
    private val sdkRegistry: MediatorManager = params.mediatorManager
    private val viewManager: PostBidManager = params.postBidManager
    private val pauseLifecycle: PostBidManager = params.postBidCacheManager
    private val analyticsTracker: BannerAnalytics = params.analytics
    private val cacheRetryPolicy: RetryDelayProvider = params.retryDelayProvider
    private val enabledState: BannerEnabledState = params.enabledState
    private val threadLimiter: ThreadCounter = params.threadCounter

    private val placementProvider: PlacementProvider = params.placementProvider
    private val configProvider: ConfigProvider = params.configProvider
    private val networkLoader: LoadStartListener = params.loadStartListener
    private val bidMachineLoader: io.bidmachine.internal.b_2 = params.bidMachine
    private val customFloorProvider: CustomFloorProvider = params.customFloorProvider
    private val initDelayController: InitDelayController = params.initDelayController

    // size
    private val adaptiveSizeProvider: BannerSizeProvider = params.sizeProvider

    // shared render logic
    private val viewBinder: BannerViewBinder = params.viewBinder

    /**
     * Buffered so tryEmit in scheduleCacheRetry succeeds without suspending while up to 16 events
     * are unconsumed.
     */
    private val cacheEvents = MutableSharedFlow<CacheRetryEvent>(extraBufferCapacity = 16)

    private val cacheEventsFlow = cacheEvents.asSharedFlow()

    // ad cycle logic
    private val adCycle = AdCycleChain("[AdCycle]", params.mediatorCycleProvider, this, cacheEvents)

    // precache cycle logic
    private val precacheCycle = AdCycleChain("[PrecachePostBid]", params.postBidCycleProvider, this, cacheEvents)

    // banner view
    private val bannerResumed = AtomicBoolean(false)
    private val showRequested = AtomicBoolean(false)
    private val bannerShown = AtomicBoolean(false)
    private var activityRef = WeakReference<Activity>(null)
    internal var bannerView: BannerView? = null

    private var loadJob: Job? = null

    // refresh rate
    private val refreshState = RefreshRateState(strategyConfig.refreshStrategies(), sessionTracker)
    private var lastRefresh: RefreshTimer? = null

    // ad callback
    override val bannerFlow: Flow<BannerEvent> = adCycle.bannerEvents

    private val impressionSink = MutableSharedFlow<ImpressionData>()
    override val impressionFlow: SharedFlow<ImpressionData> = impressionSink.asSharedFlow()

    // swap
    private val swapEvents = SwapTimer(
        SwapBannerFunction(0, this, BannerController::class.java, "onSwapRequest", "onSwapRequest()V", 0)
    )

    // timers
    private val cacheRetryTimer = DelayedTask(
        appContext,
        ShowYReference(0, this, BannerController::class.java, "startLoadCycle", "startLoadCycle()V", 0),
        "[Delayed][AdCycle]"
    )
    private val precacheRetryTimer = DelayedTask(
        appContext,
        ShowAReference(0, this, BannerController::class.java, "startPrecachePostBid", "startPrecachePostBid()V", 0),
        "[Delayed][PrecachePostBid]"
    )

    private var lastPrice = 0.0
    private var lastRetryPrice = 0.0

    init {
        // network restored
        TrueFilterFlow(networkMonitor.availabilityFlow().drop(1))
            .onEach {
                startLoadCycle()
                startPrecachePostBid()
            }
            .launchIn(BannerScopes.workScope)

        // banner disabled
        FalseFilterFlow(enabledState.enabledFlow.drop(1))
            .onEach {
                withContext(AppDispatchers.background, InitCoroutine(this@BannerController))
            }
            .launchIn(BannerScopes.workScope)

        sdkRegistry.initEvents
            .onEach {
                val log = BannerLog.logger
                if (log.enabled) {
                    log.logger.log(Level.FINE, "Mediator init detected")
                }
                val view = bannerView
                if (view != null) {
                    val activity = activityRef.get()
                    // Attaches a view created before the mediator was initialized, unless the SDK
                    // already reports a banner attached.
                    if (activity != null && !sdkRegistry.sdk.isBannerAttached()) {
                        sdkRegistry.attach(activity, view)
                    }
                }
                startLoadCycle()
            }
            .launchIn(BannerScopes.uiScope)

        // State 101 from appContext triggers both load cycles; canLoad still filters out invalid
        // cases.
        appContext.stateFlow(true)
            .onEach { state ->
                if (state == 101) {
                    startLoadCycle()
                    startPrecachePostBid()
                }
            }
            .launchIn(BannerScopes.workScope)

        initDelayController.handle(InitDelayCommand.Configure(strategyConfig.initDelaySeconds()))
        // The state collector is installed only when a delay is enabled; without it, loads are not
        // gated by the delay.
        if (isDelayEnabled(initDelayController)) {
            initDelayController.state
                .onEach { state ->
                    if (state.status is InitDelayStatus.Finished) {
                        startLoadCycle()
                        startPrecachePostBid()
                    }
                }
                .launchIn(BannerScopes.workScope)
        }
    }

    private val lastImpression = MutableStateFlow<ImpressionData?>(null)

    @Px
    override fun getHeight(): Int {
        return adaptiveSizeProvider.getHeightPx(activityProvider.currentActivity()
            ?: appContext.context, null)
    }

    fun onBannerLoaded(adProvider: AdProvider, impressionData: ImpressionData) {
        lastPrice = impressionData.price
        val log = BannerLog.logger
        if (log.enabled) {
            log.logger.log(Level.CONFIG, "[AdCycle] Banner loaded: $adProvider; price: $lastPrice")
        }

        // Each loaded banner raises the barrier count and re-evaluates the refresh strategy, which
        // may change swap and precache timings used in swapAd.
        refreshState.barrierRemains++
        refreshState.update()
        if (log.enabled) {
            log.logger.log(Level.CONFIG, "[RefreshRate] barrier count increased: ${refreshState.barrierRemains}")
        }

        lastImpression.value = impressionData
    }

    /**
     * Returns null when custom floors are disabled; otherwise "adUnitId;floor", where a
     * multi-floor type joins floors with ';', e.g. unit "u1" and floors 0.5 and 1.0 give
     * "u1;0.5;1.0". Throws if the config is not Ready.
     */
    fun getAdUnitKey(): String? {
        val config = (configProvider.getConfig() as ConfigProvider.Ready).config
        return if (config.customFloorConfig().isEnabled()) {
            val adUnitId: String
            val floor: String
            when (config.customFloorConfig().type().ordinal) {
                0 -> {
                    adUnitId = config.bannerConfig().adUnitId
                    floor = config.customFloorConfig().floor()
                }
                1 -> {
                    adUnitId = config.bannerConfig().adUnitId
                    floor = config.customFloorConfig().floors().joinToString(separator = ";")
                }
                2, 3 -> {
                    adUnitId = config.bannerConfig().adUnitId
                    floor = config.customFloorConfig().floor()
                }
                else -> throw NoWhenBranchMatchedException()
            }
            "$adUnitId;$floor"
        } else {
            null
        }
    }

    override fun showAd(placement: String, paddings: BannerPaddings, gravity: Int) {
        val log = BannerLog.logger
        if (log.enabled) {
            log.logger.log(Level.FINE, "Show attempt")
        }

        if (!enabledState.serverEnabled.get()) {
            // check enabled on server
            if (log.enabled) {
                log.logger.log(Level.INFO, "Show attempt failed: disabled on server")
            }
        } else if (!enabledState.localEnabled.get()) {
            // check enabled locally
            if (log.enabled) {
                log.logger.log(Level.INFO, "Show attempt failed: disabled locally")
            }
        } else if (getHeight() <= 0) {
            // banner param validation
            if (log.enabled) {
                log.logger.log(Level.SEVERE, "Show attempt failed: unsupported banner height")
            }
        } else if (!strategyConfig.isPlacementEnabled(placement)) {
            // placement enabled
            if (log.enabled) {
                log.logger.log(Level.INFO, "Show attempt failed: placement $placement disabled.")
            }
        } else {
            // resolve visible activity
            val activity = activityProvider.findActivity(intArrayOf(100, 101, 102), b3_2(2))
            if (activity == null) {
                if (log.enabled) {
                    log.logger.log(Level.WARNING, "Show attempt failed: no valid activity found")
                }
            } else if (showRequested.getAndSet(true)) {
                // request banner show
                if (log.enabled) {
                    log.logger.log(Level.INFO, "Show attempt failed: show already requested")
                }
            } else if (isMainThread()) {
                onShowRequest(placement, paddings, gravity, activity)
            } else {
                Handler(Looper.getMainLooper()).post(ShowTask(gravity, activity, this, placement, paddings))
            }
        }
    }

    @MainThread
    private fun onShowRequest(
        placement: String,
        paddings: BannerPaddings,
        gravity: Int,
        targetActivity: Activity,
    ) {
        val log = BannerLog.logger
        activityRef = WeakReference(targetActivity)
        if (bannerView != null) {
            // Reuse disabled: the existing view is destroyed, so the branch below always creates a
            // fresh one for the new activity.
            if (!strategyConfig.isReuseEnabled()) {
                // (precond) disabled in config
                if (log.enabled) {
                    log.logger.log(Level.CONFIG, "Reuse denied: disabled in config")
                }
                destroyBannerView()
            } else {
                // (options) banner view rules hasn't changed
                val container: FrameLayout = targetActivity.findViewById(android.R.id.content)
                // Reuse is allowed only when activity identity, content container identity,
                // height, gravity and paddings all equal the existing view's values; any
                // difference destroys and recreates the view.
                val rules = ShowRules(
                    targetActivity.hashCode(),
                    container.hashCode(),
                    getHeight(),
                    gravity,
                    paddings
                )
                val view = bannerView
                if (rules == view?.let {
                        ShowRules(it.context.hashCode(), it.container.hashCode(), it.bannerHeight, it.gravity, it.paddings)
                    }) {
                    if (log.enabled) {
                        log.logger.log(Level.CONFIG, "Reuse allowed: all conditions are met")
                    }
                } else {
                    if (log.enabled) {
                        log.logger.log(Level.CONFIG, "Reuse denied: show rules changed")
                    }
                    destroyBannerView()
                }
            }
        }
        // (rule) reuse banner view
        if (bannerView != null) {
            showBannerView(placement)
        } else {
            createBannerView(gravity, targetActivity, placement, paddings)
        }
        // Runs on both the reuse and the create path; loadBanner cancels any earlier job first, so
        // repeated show calls never stack activity-event collectors.
        loadBanner(targetActivity)
    }

    override fun hide() {
        val log = BannerLog.logger
        if (log.enabled) {
            log.logger.log(Level.INFO, "Hide attempt")
        }
        // Clearing the flag first means a hide without a matching show is a no-op, and a later
        // showAd can be accepted again even before the posted main-thread work below has run.
        if (!showRequested.getAndSet(false)) {
            if (log.enabled) {
                log.logger.log(Level.CONFIG, "Hide attempt failed: already hidden")
            }
            return
        }

        if (isMainThread()) {
            // Each failed precondition destroys the view instead of hiding it, so the next show
            // always rebuilds it; only when every check passes is the view kept and merely hidden
            // for reuse.
            when {
                // (precond) disabled in config
                !strategyConfig.isReuseEnabled() -> {
                    if (log.enabled) log.logger.log(Level.CONFIG, "Reuse denied: disabled in config")
                    destroyBannerView()
                }

                // (precond) enabled locally
                !enabledState.isEnabled() -> {
                    if (log.enabled) log.logger.log(Level.CONFIG, "Reuse denied: banner disabled")
                    destroyBannerView()
                }

                // (precond) banner view must exist (hard invariant)
                bannerView == null -> {
                    if (log.enabled) log.logger.log(Level.CONFIG, "Reuse denied: banner destroyed")
                    destroyBannerView()
                }

                // (precond) activity exists and not finishing
                activityRef.get().let { it == null || it.isFinishing } -> {
                    if (log.enabled) log.logger.log(Level.CONFIG, "Reuse denied: activity is finishing")
                    destroyBannerView()
                }

                else -> {
                    if (log.enabled) log.logger.log(Level.CONFIG, "Reuse allowed: all conditions are met")
                    hideBannerView()
                }
            }

        } else {
            // Same decision as the main-thread branch, evaluated when the posted block runs, so
            // state may have changed since hide() was called.
            Handler(Looper.getMainLooper()).post {
                when {
                    // (precond) disabled in config
                    !strategyConfig.isReuseEnabled() -> {
                        if (log.enabled) log.logger.log(Level.CONFIG, "Reuse denied: disabled in config")
                        destroyBannerView()
                    }

                    // (precond) enabled locally
                    !enabledState.isEnabled() -> {
                        if (log.enabled) log.logger.log(Level.CONFIG, "Reuse denied: banner disabled")
                        destroyBannerView()
                    }

                    // (precond) banner view must exist (hard invariant)
                    bannerView == null -> {
                        if (log.enabled) log.logger.log(Level.CONFIG, "Reuse denied: banner destroyed")
                        destroyBannerView()
                    }

                    // (precond) activity exists and not finishing
                    activityRef.get().let { it == null || it.isFinishing } -> {
                        if (log.enabled) log.logger.log(Level.CONFIG, "Reuse denied: activity is finishing")
                        destroyBannerView()
                    }

                    else -> {
                        if (log.enabled) log.logger.log(Level.CONFIG, "Reuse allowed: all conditions are met")
                        hideBannerView()
                    }
                }
            }
        }
    }

    internal fun createBannerView(
        gravity: Int,
        targetActivity: Activity,
        placement: String,
        paddings: BannerPaddings,
    ) {
        // At most one banner view exists; callers that want a new one must destroy the old one
        // first.
        if (bannerView != null) {
            return
        }
        val log = BannerLog.logger
        if (log.enabled) {
            log.logger.log(
                Level.INFO,
                "Create banner view (" +
                        "mediatorAdaptive=${adaptiveSizeProvider.isAdaptive(AdProvider.MEDIATOR)}, " +
                        "postBidAdaptive=${adaptiveSizeProvider.isAdaptive(AdProvider.POSTBID)})"
            )
        }

        analyticsTracker.onBannerCreate()

        val parent: FrameLayout = targetActivity.findViewById(android.R.id.content)
        val height = getHeight()
        // The field is assigned inside also() before attach and register, so anything reached from
        // those calls already sees the new view.
        val bannerView = BannerView(
            parent,
            height,
            gravity,
            paddings,
            viewBinder,
            strategyConfig.viewConfig(),
            bidMachineLoader,
            sessionTracker
        ).also {
            this.bannerView = it
        }

        // When the mediator is not yet initialized, attachment is deferred to the initEvents
        // collector in init, which attaches once initialization is reported.
        if (sdkRegistry.sdk.isInitialized) {
            sdkRegistry.attach(
                targetActivity,
                bannerView
            )
        }
        viewManager.register(bannerView)
        pauseLifecycle.register(bannerView)

        showBannerView(placement)
    }

    @MainThread
    private fun showBannerView(placement: String) {
        // Guards against double show: the refresh timer and cycle onShow calls must run once per
        // visible period.
        if (bannerShown.getAndSet(true)) {
            return
        }
        val log = BannerLog.logger
        if (log.enabled) {
            log.logger.log(Level.INFO, "Show banner view")
        }
        lastRefresh = RefreshTimer(strategyConfig.refreshTimerConfig(), RefreshSwapTask(this, placement))
        adCycle.onShow(placement)

        precacheCycle.onShow(placement)

        bannerView?.let { runOnMainThread(BannerViewTask(it, 2)) }

        // Resume must come after bannerShown is set, because resumeBanner and canLoad both require
        // the shown flag.
        resumeBanner()
    }

    @MainThread
    private fun hideBannerView() {
        // Pause is called before the shown flag is observed false elsewhere, so swap and refresh
        // timers stop whenever the view stops being shown.
        if (bannerShown.getAndSet(false)) {
            pauseBanner()
            val log = BannerLog.logger
            if (log.enabled) {
                log.logger.log(Level.INFO, "Hide banner view")
            }
            lastRefresh = null
            bannerView?.let { runOnMainThread(k(it, 3)) }
        }
    }

    internal fun destroyBannerView() {
        if (bannerView == null) {
            return
        }
        // Hide runs first so timers are paused and the resumed flag is cleared before the cycles
        // and timers are torn down.
        this.hideBannerView()

        val log = BannerLog.logger
        if (log.enabled) {
            log.logger.log(Level.INFO, "Destroy banner view")
        }

        loadJob?.cancel()
        loadJob = null

        activityRef.clear()

        analyticsTracker.onBannerDestroy()

        cacheRetryTimer.cancel()
        precacheRetryTimer.cancel()

        swapEvents.stop()

        adCycle.stop()
        adCycle.reset()
        precacheCycle.stop()
        precacheCycle.reset()

        // Clears impression state on the work scope because emitting on the shared flow can
        // suspend.
        BannerScopes.workScope.launch(block = ImpressionResetBlock(impressionSink))

        // unregister triggers and active ad
        sdkRegistry.unregister()
        viewManager.unregister()
        pauseLifecycle.unregister()
        bannerView?.let { runOnMainThread(s0_2(it, 3)) }
        // Cleared last; the removal task above captured the view, and earlier steps such as
        // hideBannerView still need a non-null field.
        bannerView = null
    }

    internal fun loadBanner(activity: Activity) {
        loadJob?.cancel()
        val activityEvents = ActivityEventMapper(ActivityEventFilter(activityProvider.activityEvents(), activity))
        loadJob = g0_2(LoadJobRetry(2), activityEvents.onEach(ActivityEventAction(this)))
            .launchIn(BannerScopes.uiScope)
    }

    @MainThread
    private fun resumeBanner() {
        // Resumes only while shown and only on the false-to-true transition of bannerResumed, so
        // repeated resumes do not restart loads or timers.
        if (bannerShown.get() && !bannerResumed.getAndSet(true)) {
            val log = BannerLog.logger
            if (log.enabled) {
                log.logger.log(Level.INFO, "Resume banner")
            }

            bannerView?.setState(BannerState.RESUMED)
            swapEvents.resume()
            lastRefresh?.resume()

            startLoadCycle()

            startPrecachePostBid()
        }
    }

    @MainThread
    private fun pauseBanner() {
        if (bannerResumed.getAndSet(false)) {
            val log = BannerLog.logger
            if (log.enabled) {
                log.logger.log(Level.INFO, "Pause banner")
            }

            bannerView?.setState(BannerState.PAUSED)
            swapEvents.pause()
            lastRefresh?.pause()
        }
    }

    /**
     * Starts a swap immediately only when no swap countdown exists; while a countdown is pending,
     * the swap is left to that countdown.
     */
    fun triggerSwapIfIdle() {
        if (swapEvents.timer == null) {
            swapEvents.callback()
        }
    }

    fun swapAd(
        startProvider: String,
        currentChain: AdCycleChain,
        preloadChain: AdCycleChain,
    ) {
        val log = BannerLog.logger
        val result: SwapResult

        // The ready cycle is looked up by id; a missing id or a cycle absent from the map both end
        // as a failed swap.
        val provider = currentChain.readyCycleId()
        val cycles = currentChain.cycles
        val adCycle = provider?.let { cycles[it] }
        if (adCycle == null) {
            if (log.enabled) {
                log.logger.log(Level.SEVERE, currentChain.tag + " showAd: adCycle is null")
            }
            result = SwapResult(false, null)
        } else if (adCycle.show()) {
            val impressionData = adCycle.banner?.impressionData

            // On success the shown cycle is recorded and every other cycle in the chain is
            // released, so only the displayed ad keeps its resources.
            currentChain.shownId = provider
            for ((id, cycle) in cycles) {
                if (id != provider) cycle.release()
            }
            result = SwapResult(true, impressionData)
        } else {
            result = SwapResult(false, null)
        }

        if (result.success) {
            if (log.enabled) {
                log.logger.log(Level.INFO, "$startProvider Swap success")
            }
            val impressionData = result.impressionData
            if (impressionData != null) {
                BannerScopes.workScope.launch(block = ImpressionEmitBlock(impressionSink, result))
            }
            val network: AdNetwork? = impressionData?.network

            val refreshMillis = refreshState.currentStrategy.showTimeMillis(network)
            if (log.enabled) {
                log.logger.log(Level.FINE, "[RefreshRate] TimeShowMillis: $refreshMillis")
            }

            // Only one swap countdown may exist; an existing timer is kept rather than replaced,
            // and a new timer starts ticking only if swapping is currently resumed, otherwise it
            // waits for resume.
            if (swapEvents.timer != null) {
                if (log.enabled) {
                    log.logger.log(Level.WARNING, "[Swap] Timer already exists")
                }
            } else {
                val timer = CountdownTimer(refreshMillis, log, j0_2(swapEvents, 1))
                swapEvents.timer = timer
                if (swapEvents.isResumed) {
                    if (log.enabled) {
                        log.logger.log(Level.CONFIG, "[Swap] Timer start")
                    }
                    timer.resume()
                }
            }

            // start preload
            preloadChain.reset()

            val cacheTime = refreshState.currentStrategy.precacheTimeoutMillis()
            if (log.enabled) {
                log.logger.log(Level.FINE, "[RefreshRate] PrecacheTimeoutMillis: $cacheTime")
            }
            if (log.enabled) {
                log.logger.log(Level.INFO, "Schedule pre cache load in $cacheTime")
            }
            // Scheduling this timer also blocks startLoadCycle until it fires, since that method
            // refuses to load while cacheRetryTimer.job is set.
            cacheRetryTimer.schedule(cacheTime)
            if (strategyConfig.precachePostBidConfig().isEnabled()) {
                val postBidTime = strategyConfig.precachePostBidConfig().delayMillis()
                if (log.enabled) {
                    log.logger.log(Level.INFO, "Schedule precache postBid load in $postBidTime")
                }
                precacheRetryTimer.schedule(postBidTime)
            }
        } else {
            if (log.enabled) {
                log.logger.log(Level.CONFIG, "$startProvider Swap skipped")
            }
        }
    }

    fun startLoadCycle() {
        val log = BannerLog.logger
        if (log.enabled) {
            log.logger.log(Level.INFO, "[AdCycle] Load attempt")
        }

        if (!canLoad()) {
            return
        }
        if (!sdkRegistry.sdk.isInitialized) {
            // check mediator is initialized
            if (log.enabled) {
                log.logger.log(Level.INFO, "Load attempt failed: mediator not initialized")
            }
        } else if (cacheRetryTimer.job != null) {
            // check cache loader delays
            if (log.enabled) {
                log.logger.log(Level.INFO, "Load attempt failed: delayed load in progress")
            }
        } else if (adCycle.status().isLoading) {
            if (log.enabled) {
                log.logger.log(Level.INFO, "Load attempt failed: another adCycle is loading")
            }
        } else {
            val maxThreads = strategyConfig.maxThreadCount()
            if (maxThreads != null) {
                val count = threadLimiter.activeCount()
                // Hitting the thread limit turns into a scheduled retry rather than a dropped
                // load, so loading resumes after the retry delay.
                if (count >= maxThreads) {
                    if (log.enabled) {
                        log.logger.log(Level.INFO, "Load attempt failed: limited by thread count [$count]")
                    }
                    scheduleCacheRetry(isCacheLoad = true)
                    return
                }
            }
            // start cache cycle
            networkLoader.onLoadStarted()
            // lastPrice is reset only when load actually starts; a refused load keeps the previous
            // price.
            if (adCycle.load(getAdUnitKey())) {
                lastPrice = 0.0
            }
        }
    }

    fun scheduleCacheRetry(
        isCacheLoad: Boolean,
    ) {
        // Cache loads use the general retry policy; other callers use the custom-floor provider's
        // delays.
        val retry = (if (isCacheLoad) cacheRetryPolicy else customFloorProvider.retryDelayProvider())
            .nextDelayMillis()
        cacheEvents.tryEmit(CacheRetryEvent(AdType.BANNER))

        val log = BannerLog.logger
        if (log.enabled) {
            log.logger.log(Level.INFO, "Schedule cache retry in $retry")
        }
        cacheRetryTimer.schedule(retry)

        if (strategyConfig.precachePostBidConfig().isEnabled()) {
            precacheRetryTimer.cancel()
            // Postbid retry is offset by the cache retry delay, e.g. a 5000 ms retry and a 2000 ms
            // postbid delay schedule postbid at 7000 ms, after the next cache attempt.
            val postBidRetry = strategyConfig.precachePostBidConfig().delayMillis() + retry
            if (log.enabled) {
                log.logger.log(Level.INFO, "Schedule precache postBid retry in $postBidRetry")
            }
            precacheRetryTimer.schedule(postBidRetry)
        }
    }

    fun startPrecachePostBid() {
        val log = BannerLog.logger
        if (log.enabled) {
            log.logger.log(Level.INFO, "[PrecachePostBid] Load attempt")
        }

        if (!strategyConfig.precachePostBidConfig().isEnabled()) {
            if (log.enabled) {
                log.logger.log(Level.INFO, "Load attempt failed: precache postBid disabled")
            }
        } else if (canLoad()) {
            if (precacheRetryTimer.job != null) {
                // check cache loader delays
                if (log.enabled) {
                    log.logger.log(Level.INFO, "Load attempt failed: delayed load in progress")
                }
            } else if (adCycle.status().isFinished) {
                if (log.enabled) {
                    log.logger.log(Level.INFO, "Load attempt failed: adCycle mediator finished")
                }
            } else if (customFloorProvider.config().isEnabled() && customFloorProvider.requests.current() != null) {
                if (log.enabled) {
                    log.logger.log(Level.INFO, "Load attempt failed: custom floor requests are active")
                }
            } else if (precacheCycle.load(getAdUnitKey())) {
                lastRetryPrice = 0.0
            }
        }
    }

    /**
     * Conditions are checked in order and the first failure is logged; only the first reason is
     * reported even when several apply.
     */
    fun canLoad(): Boolean {
        var error = ""

        return when {
            // check enabled on server
            !enabledState.serverEnabled.get() -> {
                error = "Load attempt failed: disabled on server"
                false
            }
            // check enabled locally
            !enabledState.localEnabled.get() -> {
                error = "Load attempt failed: disabled locally"
                false
            }

            // check showing banner
            !bannerShown.get() -> {
                error = "Load attempt failed: not showing"
                false
            }
            // banner has active state
            !bannerResumed.get() -> {
                error = "Load attempt failed: not active"
                false
            }

            // check app is active
            !appContext.isForeground() -> {
                error = "Load attempt failed: app in background"
                false
            }

            // check network is available
            !networkMonitor.isNetworkAvailable -> {
                error = "Load attempt failed: no connection"
                false
            }

            // Loads are blocked while the init delay is Active; the collector in init restarts
            // both cycles when it reports Finished.
            initDelayController.state.value.status == InitDelayStatus.Active -> {
                error = "Load attempt failed: banner init delay active"
                false
            }

            else -> true
        }.also { canLoad ->
            if (!canLoad) {
                if (error.isNotBlank()) {
                    val log = BannerLog.logger
                    if (log.enabled) {
                        log.logger.log(Level.INFO, error)
                    }
                }
            }
        }
    }

    /**
     * Prefers impression data from the main ad cycle and falls back to the postbid precache cycle;
     * null when neither has any.
     */
    override val impressionData: ImpressionData?
        get() {
            var impressionData =
                adCycle.cycles
                    .values
                    .firstNotNullOfOrNull { it.impressionData }

            if (impressionData == null) {
                impressionData =
                    precacheCycle.cycles
                        .values
                        .firstNotNullOfOrNull { it.impressionData }
            }

            return impressionData
        }

    /**
     * Pause and resume only toggle the local-enabled flag; actual teardown happens in the
     * enabledFlow collector in init.
     */
    override fun pause() {
        enabledState.setLocalEnabled(false)
    }

    override fun resume() {
        enabledState.setLocalEnabled(true)
    }

    override fun getHeightPx(size: Int): Int {
        return adaptiveSizeProvider.getHeightPx(activityProvider.currentActivity()
            ?: appContext.context, size)
    }
}
