/*
 * Runs one banner placement from the show request to teardown. attachBanner checks the request,
 * and onShowRequest then reuses or rebuilds the BannerView on the main thread, shows it and ties a
 * load job to the chosen activity's events. Showing resumes the banner, which asks the main ad
 * cycle and the precache cycle to load, and canLoad gates every load. Flows collected in init
 * retry loading when the network, mediator, app state or init delay changes. swapAd promotes a
 * ready cycle, arms the swap countdown and schedules the precache timers. The atomic flags,
 * bannerView and activityRef are shared state that hide and destroy unwind in a fixed order.
 */
package app.banner2

import app.activity2.ActivityTracker
import adcyclechain.AdCycleChain
import adcyclechain.SwapResult
import adevents.CacheRetryEvent
import ad.showdelay.AdShowDelayFeatureImpl
import ad.showdelay.DelayState
import ads.banner.BannerBidLoader
import ads.config.BannerConfigImpl
import ads.config.BannerRefreshRateImpl
import ads.control.AdStateController
import ads.control.RetryTimeout
import ads.mediator.banner.BannerMediator
import ads.max.runOnMainThread
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import androidx.annotation.MainThread
import androidx.annotation.Px
import app.ads.utils.AdApplicationTracker
import app.ads.utils.isMainThread
import app.banner.BannerHeightController
import app.banner3.AuctionParams
import app.coroutines2.AppScopes
import app.impression.AdInfo2
import app.logging.BannerLog
import app.state.LoadState
import banner.BannerControllerImpl
import bannertimer.CountdownTimer
import bannerview.BannerState
import bannerview.BannerView
import bannerview.ShowRules
import bidresult.CustomFloorManager
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.ads.isAdActivity
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import app.ads.show.AdShowHost
import ads.analytics.LoadStateInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.session.SessionTracker
import network2.ConnectionManager
import threads.ThreadCounter

/**
 * Every collaborator is read from params once at construction. The two AdCycleChain instances
 * receive this controller and the shared cacheEvents flow, so retry events reach both chains.
 */
class BannerController internal constructor(params: BannerControllerImpl) : BannerAdController, AdShowHost {

    /**
     * Used for the foreground check in canLoad, as the height fallback context when no activity is
     * current, for the app state stream in init and by both delayed-load timers.
     */
    internal val appContext: AdApplicationTracker = params.appState

    /**
     * Read at each decision (autoReuse, placements, neededTimeMillis, preBidConfig,
     * threadCountLimit), so a replaced config affects later calls. refreshState copied its
     * strategies once at construction and does not follow a replacement.
     */
    internal var strategyConfig: BannerConfigImpl = params.strategyConfig
    private val activityProvider: ActivityTracker = params.activityTracker
    internal val sessionTracker: SessionTracker = params.sessionTracker
    private val networkMonitor: ConnectionManager = params.connectivityMonitor
    private val sdkRegistry: BannerMediator = params.mediatorManager
    /**
     * This loader and pauseLifecycle both get the banner view as their listener in
     * createBannerView and are unregistered in destroyBannerView.
     */
    internal val viewManager: BannerBidLoader = params.postBidManager
    internal val pauseLifecycle: BannerBidLoader = params.postBidCacheManager
    /**
     * Gives the delay for retries scheduled with isCacheLoad = true. The other case takes its
     * delay from customFloorProvider.reporter.
     */
    internal val cacheRetryPolicy: RetryTimeout = params.retryDelayProvider
    /**
     * Holds the server switch and the local switch. Both must be on for attachBanner to show a
     * banner and for canLoad to allow a load.
     */
    internal val enabledState: AdStateController = params.enabledState
    /**
     * Its active count is compared with strategyConfig.threadCountLimit before a main-cycle load
     * starts.
     */
    private val threadLimiter: ThreadCounter = params.threadCounter

    internal val placementProvider: LoadState = params.placementProvider
    /**
     * Its config decides the format of getAdUnitKey. A pending next floor also blocks precache
     * loads in startPrecachePostBid.
     */
    internal val customFloorProvider: CustomFloorManager = params.customFloorProvider
    /**
     * Becomes the prefix of the key built by getAdUnitKey.
     */
    private val bannerAdUnitId: String = params.adUnitId
    /**
     * While its state is DelayedState, canLoad refuses every load.
     */
    internal val initDelayController: AdShowDelayFeatureImpl = params.initDelayController
    /** The cycles' events (cached, shown), for the ad metrics. */
    internal val adEvents: Flow<Any> = params.adEvents

    // size
    private val adaptiveSizeProvider: BannerHeightController = params.sizeProvider

    /**
     * The 16 extra slots let the non-suspending tryEmit in scheduleCacheRetry succeed while up to
     * 16 events wait for slow collectors. Past that, tryEmit returns false and the event is
     * dropped.
     */
    private val cacheEvents = MutableSharedFlow<CacheRetryEvent>(extraBufferCapacity = 16)

    private val cacheEventsFlow = cacheEvents.asSharedFlow()

    // ad cycle logic
    internal val adCycle = AdCycleChain("[AdCycle]", params.mediatorCycleProvider, this, cacheEvents)

    // precache cycle logic
    internal val precacheCycle = AdCycleChain("[PrecachePostBid]", params.postBidCycleProvider, this, cacheEvents)

    // banner view
    private val bannerResumed = AtomicBoolean(false)
    /**
     * Set in attachBanner before any post to the main thread, so a second attach arriving before
     * the first runs is refused. Only hideBanner clears it.
     */
    private val showRequested = AtomicBoolean(false)
    /**
     * Lets showBannerView and hideBannerView each act once per transition. canLoad also requires
     * it to be true.
     */
    private val bannerShown = AtomicBoolean(false)
    /**
     * Held weakly so the controller does not keep the activity alive. destroyBannerView clears it,
     * and the mediator attach in init skips a collected activity.
     */
    internal var activityRef = WeakReference<Activity>(null)
    /**
     * Non-null from createBannerView until destroyBannerView. hideBanner keeps it when reuse is
     * allowed, so the next attach can show it again.
     */
    internal var bannerView: BannerView? = null

    /**
     * The activity-event collector started by loadBanner. Each loadBanner cancels and replaces it,
     * and destroyBannerView cancels it.
     */
    private var loadJob: Job? = null

    // refresh rate
    internal val refreshState = RefreshRateController().apply {
        // With no refresh strategy in the config, a banner shows for the config's needed time.
        strategies = strategyConfig.refreshStrategy.ifEmpty {
            listOf(BannerRefreshRateImpl(strategyConfig.neededTimeMillis, emptyMap(), 0L, 0))
        }
        // ifEmpty guarantees a non-empty list, so first() cannot throw here. onBannerLoaded runs
        // selectStrategy again after each increment of elapsed.
        current = strategies.first()
        selectStrategy()
    }
    /**
     * Created in showBannerView with neededTimeMillis and calls triggerSwapIfIdle when it runs
     * out. It is paused and resumed with the banner and dropped on hide.
     */
    private var lastRefresh: CountdownTimer? = null

    // ad callback
    val bannerFlow: Flow<Any?> = adCycle.bannerEvents

    /**
     * Has no buffer, so emit suspends until collectors take the value. swapAd therefore emits from
     * a launched background coroutine and does not block.
     */
    private val impressionSink = MutableSharedFlow<AdInfo2>()
    val impressionFlow: SharedFlow<AdInfo2> = impressionSink.asSharedFlow()

    // swap
    private val swapEvents = SwapTimer(SwapBannerFunction(this)::invoke)

    // timers
    internal val cacheRetryTimer = DelayedTask(
        appContext,
        ShowYReference(this),
        "[Delayed][AdCycle]"
    )
    /**
     * While its job is non-null, startPrecachePostBid refuses to load. It is scheduled only when
     * preBidConfig is enabled.
     */
    internal val precacheRetryTimer = DelayedTask(
        appContext,
        ShowAReference(this),
        "[Delayed][PrecachePostBid]"
    )

    /**
     * Price of the last loaded banner. It is reset to 0.0 only when the main cycle accepts a new
     * load.
     */
    internal var lastPrice = 0.0
    /**
     * Reset to 0.0 when the precache cycle accepts a load.
     */
    internal var lastRetryPrice = 0.0

    /**
     * Each collector below only asks for loads. startLoadCycle and startPrecachePostBid re-check
     * canLoad themselves, so an extra trigger only logs a refusal.
     */
    init {
        // network restored
        networkMonitor.observeConnected().drop(1).filter { it }
            .onEach {
                // drop(1) above skips the first emitted value, so only a later true value starts
                // both cycles.
                startLoadCycle()
                startPrecachePostBid()
            }
            .launchIn(AppScopes.backgroundScope)

        // banner disabled
        FalseFilterFlow(enabledState.enabledFlow).drop(1)
            .onEach {
                withContext(Dispatchers.Default, InitCoroutine(this@BannerController))
            }
            .launchIn(AppScopes.backgroundScope)

        // Collected on the UI scope because attach works with the view. If a view exists, its
        // activity is still alive and the mediator is not yet active, the mediator is attached
        // before loading. This covers views created before the mediator was initialized.
        sdkRegistry.events
            .onEach {
                val log = BannerLog
                if (log.enabled) {
                    log.logger.log(Level.FINE, "Mediator init detected")
                }
                val view = bannerView
                if (view != null) {
                    val activity = activityRef.get()
                    if (activity != null && !sdkRegistry.isActive()) {
                        sdkRegistry.attach(activity, view)
                    }
                }
                startLoadCycle()
            }
            .launchIn(AppScopes.uiScope)

        appContext.observeState(true)
            .onEach { state ->
                if (state == 101) {
                    startLoadCycle()
                    startPrecachePostBid()
                }
            }
            .launchIn(AppScopes.backgroundScope)

        // The delay is configured from the banner config's first-init delay when the feature is made.
        // The state collector is installed only when a delay is enabled; without it, loads are not
        // gated by the delay.
        if (initDelayController.stateFlow.value.isBannedDelayed != DelayState.DisabledState) {
            // A StateFlow emits its current value as soon as collection starts, so a delay that
            // has already ended triggers loads at once. Any later state other than DelayedState
            // does the same.
            initDelayController.stateFlow
                .onEach { state ->
                    if (state.isBannedDelayed != DelayState.DelayedState) {
                        startLoadCycle()
                        startPrecachePostBid()
                    }
                }
                .launchIn(AppScopes.backgroundScope)
        }
    }

    /**
     * Set by onBannerLoaded, cleared asynchronously by destroyBannerView and read by
     * getShowingAdInfo.
     */
    private val lastImpression = MutableStateFlow<AdInfo2?>(null)

    // what the stability tracker follows: the cycles' load states, the banners shown and the last one loaded
    override val shownFlow: SharedFlow<AdInfo2> get() = impressionFlow
    /**
     * filterIsInstance keeps only the LoadStateInfo items of bannerFlow and drops every other
     * event type.
     */
    override val loadFlow: Flow<LoadStateInfo> get() = bannerFlow.filterIsInstance()
    override fun getShowingAdInfo(): AdInfo2? = lastImpression.value

    /**
     * Uses the current activity, or the application when no activity is current. attachBanner
     * refuses to show when the result is zero or less.
     */
    @Px
    override fun getBannerHeight(): Int {
        return adaptiveSizeProvider.calculateHeight(activityProvider.getCurrentActivity()
            ?: appContext.application, null)
    }

    /**
     * Records the price and counts the load in refreshState.elapsed before choosing a strategy
     * again, so the refresh strategy depends on how many banners have loaded. For example, the
     * third load makes elapsed 3 before selectStrategy runs.
     */
    fun onBannerLoaded(adProvider: AdProvider, impressionData: AdInfo2) {
        lastPrice = impressionData.price
        val log = BannerLog
        if (log.enabled) {
            log.logger.log(Level.CONFIG, "[AdCycle] Banner loaded: $adProvider; price: $lastPrice")
        }

        refreshState.elapsed++
        refreshState.selectStrategy()
        if (log.enabled) {
            log.logger.log(Level.CONFIG, "[RefreshRate] barrier count increased: ${refreshState.elapsed}")
        }

        lastImpression.value = impressionData
    }

    /**
     * Returns null when custom floors are disabled; otherwise "adUnitId;floor", where a
     * multi-floor type joins floors with ';', e.g. unit "u1" and floors 1.0 and 0.5 give
     * "u1;1.0;0.5".
     */
    fun getAdUnitKey(): String? {
        // The enabled flag decides between a key and null. The multi-ad-unit flag decides whether
        // all configured floors or only the next floor follow the unit id.
        val config = customFloorProvider.config
        return if (config.isEnabled) {
            val adUnitId: String = bannerAdUnitId
            val floor: String = if (customFloorProvider.isMultiAdUnitEnabled) {
                config.floorsCpm.joinToString(separator = ";")
            } else {
                customFloorProvider.nextFloor.get().toString()
            }
            "$adUnitId;$floor"
        } else {
            null
        }
    }

    /**
     * The checks run in order and the first failure only logs, leaving showRequested unchanged so
     * a later attempt can retry. getAndSet(true) tests and claims the request in one atomic step,
     * so two concurrent calls produce a single show. The activity search excludes ad activities.
     */
    override fun attachBanner(placement: String, paddings: AuctionParams, gravity: Int) {
        val log = BannerLog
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
        } else if (getBannerHeight() <= 0) {
            // banner param validation
            if (log.enabled) {
                log.logger.log(Level.SEVERE, "Show attempt failed: unsupported banner height")
            }
        } else if (placement !in strategyConfig.placements) {
            // placement enabled
            if (log.enabled) {
                log.logger.log(Level.INFO, "Show attempt failed: placement $placement disabled.")
            }
        } else {
            // resolve visible activity
            val activity = activityProvider.findActivity(intArrayOf(100, 101, 102)) { !it.isAdActivity() }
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
                // onShowRequest is marked @MainThread, so calls from other threads are posted to
                // the main looper.
                Handler(Looper.getMainLooper()).post { onShowRequest(placement, paddings, gravity, activity) }
            }
        }
    }

    /**
     * Decides between reusing and rebuilding the view. A view is reused only when autoReuse is on
     * and its show rules (activity hash, content container hash, height, gravity and paddings)
     * equal those of the new request. For example, a height of 90 against 50 makes the rules
     * differ, and the view is destroyed and recreated.
     */
    @MainThread
    private fun onShowRequest(
        placement: String,
        paddings: AuctionParams,
        gravity: Int,
        targetActivity: Activity,
    ) {
        val log = BannerLog
        activityRef = WeakReference(targetActivity)
        if (bannerView != null) {
            if (!strategyConfig.autoReuse) {
                // (precond) disabled in config
                if (log.enabled) {
                    log.logger.log(Level.CONFIG, "Reuse denied: disabled in config")
                }
                destroyBannerView()
            } else {
                // (options) banner view rules hasn't changed
                val container: FrameLayout = targetActivity.findViewById(android.R.id.content)
                val rules = ShowRules(
                    targetActivity.hashCode(),
                    container.hashCode(),
                    getBannerHeight(),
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
            // Reached only if the checks above kept the view. showBannerView does nothing when the
            // view is already shown.
            showBannerView(placement)
        } else {
            createBannerView(gravity, targetActivity, placement, paddings)
        }
        // Runs after every show request, whether the view was reused or created, and replaces any
        // earlier lifecycle job.
        loadBanner(targetActivity)
    }

    /**
     * Clearing showRequested with getAndSet ensures one hide per show. The view is only hidden,
     * and kept for the next attach, when the config allows reuse, the banner is enabled, the view
     * exists and its activity is alive and not finishing. Otherwise the view is destroyed.
     */
    override fun hideBanner() {
        val log = BannerLog
        if (log.enabled) {
            log.logger.log(Level.INFO, "Hide attempt")
        }
        if (!showRequested.getAndSet(false)) {
            if (log.enabled) {
                log.logger.log(Level.CONFIG, "Hide attempt failed: already hidden")
            }
            return
        }

        if (isMainThread()) {
            // The branches are checked in order and the first true one wins, so the log names only
            // the first failed condition.
            when {
                // (precond) disabled in config
                !strategyConfig.autoReuse -> {
                    if (log.enabled) log.logger.log(Level.CONFIG, "Reuse denied: disabled in config")
                    destroyBannerView()
                }

                // (precond) enabled locally
                !enabledState.isEnabled -> {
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
                    // A null activity means the reference was cleared or collected.
                    if (log.enabled) log.logger.log(Level.CONFIG, "Reuse denied: activity is finishing")
                    destroyBannerView()
                }

                else -> {
                    if (log.enabled) log.logger.log(Level.CONFIG, "Reuse allowed: all conditions are met")
                    hideBannerView()
                }
            }

        } else {
            // Off the main thread the same decision is posted to the main looper, so it reads the
            // state at the time it runs, not at the time of the call.
            Handler(Looper.getMainLooper()).post {
                when {
                    // (precond) disabled in config
                    !strategyConfig.autoReuse -> {
                        if (log.enabled) log.logger.log(Level.CONFIG, "Reuse denied: disabled in config")
                        destroyBannerView()
                    }

                    // (precond) enabled locally
                    !enabledState.isEnabled -> {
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

    /**
     * Does nothing if a view already exists. The mediator is attached only if already initialized;
     * otherwise the mediator event collector in init attaches it later. Both bid loaders are
     * registered on the new view before it is shown.
     */
    internal fun createBannerView(
        gravity: Int,
        targetActivity: Activity,
        placement: String,
        paddings: AuctionParams,
    ) {
        if (bannerView != null) {
            return
        }
        val log = BannerLog
        if (log.enabled) {
            log.logger.log(
                Level.INFO,
                "Create banner view (" +
                        "mediatorAdaptive=${adaptiveSizeProvider.isAdaptiveEnabled(AdProvider.MEDIATOR)}, " +
                        "postBidAdaptive=${adaptiveSizeProvider.isAdaptiveEnabled(AdProvider.POSTBID)})"
            )
        }

        val parent: FrameLayout = targetActivity.findViewById(android.R.id.content)
        // The height is measured now and stored in the view, where onShowRequest later compares it
        // for reuse.
        val height = getBannerHeight()
        val bannerView = BannerView(
            parent,
            height,
            gravity,
            paddings
        ).also {
            this.bannerView = it
        }

        if (sdkRegistry.isInitialized) {
            sdkRegistry.attach(
                targetActivity,
                bannerView
            )
        }
        viewManager.setListener(bannerView)
        pauseLifecycle.setListener(bannerView)

        showBannerView(placement)
    }

    /**
     * Order matters here: bannerShown must be true before resumeBanner, because both resumeBanner
     * and canLoad require it.
     */
    @MainThread
    internal fun showBannerView(placement: String) {
        if (bannerShown.getAndSet(true)) {
            return
        }
        val log = BannerLog
        if (log.enabled) {
            log.logger.log(Level.INFO, "Show banner view")
        }
        // Each show replaces the refresh countdown with a new one. resumeBanner below starts it
        // through lastRefresh?.resume().
        lastRefresh = CountdownTimer(strategyConfig.neededTimeMillis, log) { triggerSwapIfIdle() }
        adCycle.onShow(placement)

        precacheCycle.onShow(placement)

        // runOnMainThread is used because createBannerView and the internal callers can reach this
        // outside the annotated main-thread path.
        bannerView?.let { runOnMainThread { it.show() } }

        resumeBanner()
    }

    /**
     * Pauses first, so the resumed flag is cleared and both timers stop before the refresh
     * countdown is dropped.
     */
    @MainThread
    private fun hideBannerView() {
        if (bannerShown.getAndSet(false)) {
            pauseBanner()
            val log = BannerLog
            if (log.enabled) {
                log.logger.log(Level.INFO, "Hide banner view")
            }
            lastRefresh = null
            bannerView?.let { runOnMainThread { it.hide() } }
        }
    }

    /**
     * Does nothing without a view. The steps run in order: hide and pause; cancel the lifecycle
     * job and clear the activity; cancel both retry timers and the swap timer; stop and reset both
     * chains; clear the last impression; unregister the mediator and both loaders; destroy the
     * view and finally drop the reference.
     */
    internal fun destroyBannerView() {
        if (bannerView == null) {
            return
        }
        this.hideBannerView()

        val log = BannerLog
        if (log.enabled) {
            log.logger.log(Level.INFO, "Destroy banner view")
        }

        loadJob?.cancel()
        loadJob = null

        activityRef.clear()

        cacheRetryTimer.cancel()
        precacheRetryTimer.cancel()

        swapEvents.stop()

        adCycle.stop()
        adCycle.reset()
        precacheCycle.stop()
        precacheCycle.reset()

        // Runs in a launched background coroutine, so lastImpression may still hold the old value
        // briefly after this method returns.
        AppScopes.backgroundScope.launch { lastImpression.value = null }

        // unregister triggers and active ad
        sdkRegistry.unregister()
        viewManager.unregister()
        pauseLifecycle.unregister()
        bannerView?.let { runOnMainThread { it.destroy() } }
        bannerView = null
    }

    /**
     * Keeps only the events of the given activity and performs the misclick lifecycle action for
     * each one. Collection ends when LifecycleCheck returns false. Because onEach comes before
     * takeWhile, the event that ends collection is still acted on.
     */
    internal fun loadBanner(activity: Activity) {
        loadJob?.cancel()
        val activityEvents = ActivityCodeFlow(ActivityFilterFlow(activityProvider.activityEvents, activity))
        loadJob = activityEvents.onEach { MisclickLifecycleAction(it, this).perform() }
            .takeWhile(LifecycleCheck()::invoke)
            .launchIn(AppScopes.uiScope)
    }

    /**
     * Runs only when the banner is shown and not yet resumed. bannerResumed is set before the load
     * calls, because canLoad requires it.
     */
    @MainThread
    internal fun resumeBanner() {
        if (bannerShown.get() && !bannerResumed.getAndSet(true)) {
            val log = BannerLog
            if (log.enabled) {
                log.logger.log(Level.INFO, "Resume banner")
            }

            bannerView?.setState(BannerState.RESUMED)
            // Restarts both countdowns (the swap timer and the refresh timer) where pauseBanner
            // left them.
            swapEvents.resume()
            lastRefresh?.resume()

            startLoadCycle()

            startPrecachePostBid()
        }
    }

    @MainThread
    internal fun pauseBanner() {
        // Stops new loads through canLoad and pauses both countdowns. It does not stop loads
        // already running in the cycles.
        if (bannerResumed.getAndSet(false)) {
            val log = BannerLog
            if (log.enabled) {
                log.logger.log(Level.INFO, "Pause banner")
            }

            bannerView?.setState(BannerState.PAUSED)
            swapEvents.pause()
            lastRefresh?.pause()
        }
    }

    /**
     * Called when the refresh countdown ends. It swaps at once only if no swap countdown exists;
     * while one runs, that countdown drives the next swap.
     */
    fun triggerSwapIfIdle() {
        if (swapEvents.timer == null) {
            swapEvents.callback()
        }
    }

    /**
     * Shows the ready cycle of currentChain and arms the follow-up work. It fails when there is no
     * ready cycle id, no cycle for that id, or the mediator is not ready. On failure it only logs.
     */
    internal fun swapAd(
        startProvider: String,
        currentChain: AdCycleChain,
        preloadChain: AdCycleChain,
    ) {
        val log = BannerLog
        val result: SwapResult

        val provider = currentChain.readyCycleId()
        val cycles = currentChain.cycles
        // A null id or an id missing from cycles both end up null here, and the swap is then
        // treated as failed.
        val adCycle = provider?.let { cycles[it] }
        if (adCycle == null) {
            if (log.enabled) {
                log.logger.log(Level.SEVERE, currentChain.tag + " showAd: adCycle is null")
            }
            result = SwapResult(false, null)
        } else if (adCycle.isMediatorReady()) {
            val impressionData = adCycle.getBanner()?.impressionData

            currentChain.shownId = provider
            // Iterates over a copy of the keys, so release can change cycles during the loop. Only
            // the shown cycle is kept.
            for (id in cycles.keys.toList()) {
                if (id != provider) currentChain.release(id)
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
                // Emitted in a launched background coroutine because impressionSink has no buffer
                // and emit would suspend.
                AppScopes.backgroundScope.launch { impressionSink.emit(impressionData) }
            }
            val network: AdNetwork? = impressionData?.network

            // The display time comes from the current strategy and may depend on the network of
            // the shown ad. A null network is passed on as it is.
            val refreshMillis = refreshState.current.getTimeShowMillis(network)
            if (log.enabled) {
                log.logger.log(Level.FINE, "[RefreshRate] TimeShowMillis: $refreshMillis")
            }

            // An existing swap countdown is kept, not replaced; a second swap while it runs only
            // logs a warning.
            if (swapEvents.timer != null) {
                if (log.enabled) {
                    log.logger.log(Level.WARNING, "[Swap] Timer already exists")
                }
            } else {
                val timer = CountdownTimer(refreshMillis, log) { swapEvents.onTimerEnd() }
                swapEvents.timer = timer
                // A new countdown starts only if swapping is resumed. Otherwise it waits for
                // resumeBanner to call swapEvents.resume().
                if (swapEvents.isResumed) {
                    if (log.enabled) {
                        log.logger.log(Level.CONFIG, "[Swap] Timer start")
                    }
                    timer.resume()
                }
            }

            // start preload
            preloadChain.reset()

            val cacheTime = refreshState.current.precacheTimeLoadMillis
            if (log.enabled) {
                log.logger.log(Level.FINE, "[RefreshRate] PrecacheTimeoutMillis: $cacheTime")
            }
            if (log.enabled) {
                log.logger.log(Level.INFO, "Schedule pre cache load in $cacheTime")
            }
            // While this timer's job exists, startLoadCycle refuses to load. For example, a
            // precacheTimeLoadMillis of 5000 holds off the next main load for 5000 ms.
            cacheRetryTimer.schedule(cacheTime)
            if (strategyConfig.preBidConfig.isEnabled) {
                val postBidTime = cacheTime
                if (log.enabled) {
                    log.logger.log(Level.INFO, "Schedule precache postBid load in $postBidTime")
                }
                // The precache timer gets the same delay as the cache timer, so both fire
                // together.
                precacheRetryTimer.schedule(postBidTime)
            }
        } else {
            if (log.enabled) {
                log.logger.log(Level.CONFIG, "$startProvider Swap skipped")
            }
        }
    }

    /**
     * Checks in order: canLoad, then mediator initialized, no delayed cache load pending, main
     * cycle not loading, and the thread limit. Any failure only logs, except the thread limit,
     * which schedules a retry.
     */
    fun startLoadCycle() {
        val log = BannerLog
        if (log.enabled) {
            log.logger.log(Level.INFO, "[AdCycle] Load attempt")
        }

        if (!canLoad()) {
            return
        }
        if (!sdkRegistry.isInitialized) {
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
            // A null limit turns the check off. With a limit of 4 and 4 active threads, the load
            // is refused and a cache retry is scheduled.
            val maxThreads = strategyConfig.threadCountLimit
            if (maxThreads != null) {
                val count = threadLimiter.activeCount()
                if (count >= maxThreads) {
                    if (log.enabled) {
                        log.logger.log(Level.INFO, "Load attempt failed: limited by thread count [$count]")
                    }
                    scheduleCacheRetry(isCacheLoad = true)
                    return
                }
            }
            // start cache cycle
            // lastPrice is reset only when load actually starts; a refused load keeps the previous
            // price.
            if (adCycle.load(getAdUnitKey())) {
                // A refused load keeps the previous price, as the comment above notes.
                lastPrice = 0.0
            }
        }
    }

    /**
     * Takes the delay from cacheRetryPolicy for cache loads and from customFloorProvider.reporter
     * otherwise. It tells both cycles through cacheEvents and reschedules the main timer.
     */
    fun scheduleCacheRetry(
        isCacheLoad: Boolean,
    ) {
        val retry = (if (isCacheLoad) cacheRetryPolicy else customFloorProvider.reporter)
            .nextDelay()
        // tryEmit does not suspend, so this can run from any context. If the buffer is full, the
        // event is dropped.
        cacheEvents.tryEmit(CacheRetryEvent(AdType.BANNER))

        val log = BannerLog
        if (log.enabled) {
            log.logger.log(Level.INFO, "Schedule cache retry in $retry")
        }
        cacheRetryTimer.schedule(retry)

        if (strategyConfig.preBidConfig.isEnabled) {
            // Cancelled before rescheduling, so only one precache retry is pending.
            precacheRetryTimer.cancel()
            // The precache retry is placed after the main retry. For example, 3000 + 2000 gives
            // 5000, so the precache fires 3000 after the cache retry.
            val postBidRetry = refreshState.current.precacheTimeLoadMillis + retry
            if (log.enabled) {
                log.logger.log(Level.INFO, "Schedule precache postBid retry in $postBidRetry")
            }
            precacheRetryTimer.schedule(postBidRetry)
        }
    }

    /**
     * Besides the preBid switch and canLoad, it requires that no precache delay is pending, that
     * the main cycle's mediator is not finished and that no custom floor request is pending. An
     * accepted load resets lastRetryPrice.
     */
    fun startPrecachePostBid() {
        val log = BannerLog
        if (log.enabled) {
            log.logger.log(Level.INFO, "[PrecachePostBid] Load attempt")
        }

        if (!strategyConfig.preBidConfig.isEnabled) {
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
            } else if (customFloorProvider.config.isEnabled && customFloorProvider.nextFloor.get() != null) {
                if (log.enabled) {
                    log.logger.log(Level.INFO, "Load attempt failed: custom floor requests are active")
                }
            } else if (precacheCycle.load(getAdUnitKey())) {
                lastRetryPrice = 0.0
            }
        }
    }

    /**
     * The first failing check in the order below decides the result, and only its message is
     * logged. error stays empty only when the result is true.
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
            !appContext.isForeground -> {
                error = "Load attempt failed: app in background"
                false
            }

            // check network is available
            !networkMonitor.isNetworkAvailable() -> {
                error = "Load attempt failed: no connection"
                false
            }

            // Compares only against DelayedState; any other delay state allows loading.
            initDelayController.stateFlow.value.isBannedDelayed == DelayState.DelayedState -> {
                error = "Load attempt failed: banner init delay active"
                false
            }

            else -> true
        }.also { canLoad ->
            if (!canLoad) {
                if (error.isNotBlank()) {
                    val log = BannerLog
                    if (log.enabled) {
                        log.logger.log(Level.INFO, error)
                    }
                }
            }
        }
    }

    /**
     * Prefers the main cycle's data and uses the precache cycle only when the main cycle has none.
     */
    val impressionData: AdInfo2?
        get() {
            var impressionData = adCycle.impressionData()

            if (impressionData == null) {
                impressionData = precacheCycle.impressionData()
            }

            return impressionData
        }

    /**
     * Changes only the local switch. The server switch is unaffected, and showing and loading need
     * both.
     */
    override fun disableBanner() {
        enabledState.setLocalEnabled(false)
    }

    override fun enableBanner() {
        enabledState.setLocalEnabled(true)
    }

    /**
     * Same context choice as getBannerHeight, but the given size is passed to the calculator
     * instead of null.
     */
    override fun measureBannerHeight(size: Int): Int {
        return adaptiveSizeProvider.calculateHeight(activityProvider.getCurrentActivity()
            ?: appContext.application, size)
    }
}
