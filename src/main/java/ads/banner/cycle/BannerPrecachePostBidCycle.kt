/*
 * Runs a banner load cycle for one placement. The cycle fetches a single post-bid auction result
 * in the background, caches the banner it returns and hands that banner out for display. isAllowed
 * starts a cycle and launches auctionSource.loadBid. The result goes through notifyLoadResult into
 * setBanner and finishLoadCycle. finishLoadCycle clears the loading flag, reports the attempt, and
 * then either tells the controller a banner is ready or schedules a precache retry.
 * isMediatorReady ends any pending cycle through setLoading before showing. The loading flag, the
 * current banner and showRequested are shared across these paths, and each cycle start and finish
 * is emitted on the flow from getScope.
 */
package ads.banner.cycle

import ads.analytics.LoadStateInfo
import ads.analytics.LoadStateInfoImpl
import ads.banner.BannerBaseBidParams
import ads.banner.BannerBidLoader
import ads.config.BannerConfigImpl
import ads.banner.isShowing
import ads.banner.loadBanner
import ads.control.resolvePrice
import ads.metrics.CachedEvent
import ads.postbid.cache.AuctionResult
import app.reuse.AdReuseResult
import app.ads.banner.BannerAdTracker
import app.cyvonor.ControllerAttemptTracker
import app.valderia.ValdeRiaStore
import app.banner.BannerHeightController
import app.banner.BannerInfoProvider
import app.banner2.BannerController
import app.banner3.BannerHolder
import app.coroutines2.AppScopes
import app.data.model.AdErrorType
import app.impression.AdInfo2
import app.predict.ImpressionSession
import app.value.DoubleBox
import app.logging.BannerLog
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import app.time.Clock
import java.util.logging.Level.CONFIG
import java.util.logging.Level.FINE
import java.util.logging.Level.INFO
import java.util.logging.Level.SEVERE
import java.util.logging.Level.WARNING
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class BannerPrecachePostBidCycleImpl(
    private var config: BannerConfigImpl,
    clock: Clock,
    private val placementId: Int,
    private val auctionSource: BannerBidLoader,
    private val bidder: BannerAdTracker,
    private val scope: MutableSharedFlow<Any>,
    private val controllerData: BannerController,
    private val adConfig: ImpressionSession,
    private val valdeRiaStore: ValdeRiaStore,
    private val bannerSettings: BannerHeightController,
) : BannerCycleState {
    /**
     * The single cached banner. setBanner destroys the previous one whenever it is replaced.
     */
    private var banner: BannerHolder? = null
    /**
     * True from the start of a cycle in isAllowed until finishLoadCycle. It is written both from
     * the background load coroutine and from callers, and it guards every entry point against
     * overlapping cycles.
     */
    @Volatile
    private var loading = false
    private var loadJob: Job? = null
    /**
     * Set when a banner is shown. The next isAllowed consumes it and calls updateImpressionId, so
     * each new cycle after a show gets a fresh impression id.
     */
    private var showRequested = false
    private val adType = AdProvider.POSTBID
    private var requestId = ""
    private val postBidCache = BannerInfoProvider()
    /**
     * Carries a start state (with adType) and a finish state (without it) for each cycle. Emits
     * run in launched uiScope coroutines so that callers never suspend.
     */
    private val cycleScope = MutableSharedFlow<LoadStateInfo>()
    private val bannerFlow = cycleScope.asSharedFlow()

    /**
     * Attempt tracking must follow this order: beginCycle, then startAttempt, then finishAttempt,
     * then buildCycle in finishLoadCycle.
     */
    private val loader = ControllerAttemptTracker(AdType.BANNER, clock, BannerLog)
    private var galdaLor: DoubleBox? = null

    /**
     * galdaLor starts non-null, so loads pass this value until setPrebid replaces it or sets it to
     * null.
     */
    init {
        setPrebid(DoubleBox(0.0))
    }

    /**
     * Requires not loading, a cached banner or a pending bid, and no banner that is showing. For
     * example, loading false, banner null and hasBid true gives true, because the elvis operator
     * yields true. A showing banner gives false.
     */
    override fun isPrecached(): Boolean =
        !loading && (banner != null || auctionSource.hasBid) && banner?.isShowing()?.not() ?: true

    /**
     * Returns false when a cycle is running, a banner is showing or a banner is already cached.
     * Otherwise it starts a cycle and returns true, even when no adapter is enabled and the cycle
     * ends at once with an error.
     */
    override fun isAllowed(placement: String?): Boolean {
        var canLoad = true
        if (loading) {
            BannerLog.log(INFO) { buildLogTag() + " Load attempt failed: already loading." }
            canLoad = false
        } else if (banner?.isShowing() == true) {
            BannerLog.log(INFO) { buildLogTag() + " Load attempt failed: already showing" }
            canLoad = false
        } else if (banner != null) {
            BannerLog.log(INFO) { buildLogTag() + " Load attempt failed: already loaded" }
            canLoad = false
        } else {
            loading = true
            // Clears the adaptive type left by the previous banner so it is not reported with this
            // cycle.
            postBidCache.setAdaptiveType(null)
            if (showRequested) {
                showRequested = false
                adConfig.updateImpressionId()
            }
            adConfig.updateAdUnit(placement)
            BannerLog.log(INFO) { buildLogTag() + " Load cycle started" }
            bidder.reportRequest(adConfig)
            loader.beginCycle(adConfig)
            var valsaNor: DoubleBox? = null
            val prebid = galdaLor
            if (prebid != null) {
                valsaNor = prebid
            }
            if (loading) {
                BannerLog.log(INFO) { buildLogTag() + " Load PostBid block with galdaLor: " + valsaNor }
                AppScopes.uiScope.launch { cycleScope.emit(LoadStateInfoImpl(AdType.BANNER, adConfig.impressionId.id, adType)) }
                loader.startAttempt(adType)
                // Without an enabled adapter no coroutine is launched. The attempt and cycle
                // finish right away as a failure, which can schedule a retry.
                if (!auctionSource.hasEnabledAdapter()) {
                    BannerLog.log(INFO) { buildLogTag() + " PostBid disabled or not ready" }
                    val errorType = AdErrorType.INTERNAL_ERROR
                    notifyLoadResult(error = "Provider not initialized.")
                    return true
                }
                // Kept so that notifyLoadResult and finishLoadCycle can cancel the load.
                loadJob = AppScopes.defaultScope.launch {
                    val result = withContext(Dispatchers.IO) {
                        // Any exception from loadBid becomes a Fail carrying its message, or an
                        // empty string, so the cycle still reaches notifyLoadResult.
                        runCatching {
                            val params = BannerBaseBidParams(
                                adConfig.impressionId,
                                DoubleBox(config.preBidConfig.minPrice),
                                requestId,
                                postBidCache)
                            // The minimum price is read from config when the coroutine runs, so a
                            // setListener call before isAllowed changes the floor for that load.
                            auctionSource.loadBid(valsaNor, true, params)

                        }.getOrElse { error ->
                            BannerLog.log(SEVERE, buildLogTag() + " PostBid finished with exception", error)
                            AuctionResult.Fail(error.message ?: "")
                        }
                    }
                    BannerLog.log(INFO) { buildLogTag() + " PostBid finished with $result" }
                    when (result) {
                        is AuctionResult.Success -> {
                            // Loads the banner view with the height settings and stores the
                            // returned adaptive type in postBidCache, which finishLoadCycle later
                            // passes to reportLoaded.
                            postBidCache.setAdaptiveType(result.ad.loadBanner(bannerSettings))
                            notifyLoadResult(result.ad, result.adReuse)
                        }
                        is AuctionResult.Fail -> {
                            notifyLoadResult(error = result.error)
                        }
                    }
                }
            }
        }
        return canLoad
    }

    override fun setPlacement(requestId: String) {
        this.requestId = requestId
    }

    /**
     * Replaces the configuration that later loads read their minimum price from.
     */
    override fun setListener(config: BannerConfigImpl) {
        this.config = config
    }

    override fun setPrebid(galdaLor: DoubleBox?) {
        this.galdaLor = galdaLor
    }

    /**
     * When precached, first ends the cycle without force so that a pending bid becomes the banner.
     * It then marks showRequested and returns the result of show, or false if no banner exists.
     */
    override fun isMediatorReady(): Boolean {
        if (!isPrecached()) {
            BannerLog.log(FINE) { buildLogTag() + " Show skipped: either loading or already showing" }
            return false
        } else {
            BannerLog.log(INFO) { buildLogTag() + " Show" }
            setLoading(force = false, silent = true)
            showRequested = true
            return banner?.show() ?: false
        }
    }

    /**
     * Destroys and drops the cached banner. It does not change loading.
     */
    override fun cancelLoad() {
        if (banner != null) {
            BannerLog.log(INFO) { buildLogTag() + " Hide" }
            setBanner(null)
        }
    }

    /**
     * Does nothing unless a cycle is running. With force, any pending bid is consumed and
     * destroyed, the cycle finishes and the banner is dropped. Without force, a pending bid
     * becomes the banner, and the cycle ends as interrupted only if a banner then exists, so it
     * otherwise keeps loading.
     */
    override fun setLoading(force: Boolean, silent: Boolean) {
        if(!loading) return
        if (force) {
            BannerLog.log(INFO) { buildLogTag() + " Load cycle interrupted" }
            // A consumed result that is not a Success casts to null, so there is nothing to
            // destroy.
            val success = auctionSource.consumeBid(force, silent) as? AuctionResult.Success<BannerHolder>
            success?.ad?.destroy()
            finishLoadCycle(interrupted = false)
            cancelLoad()
        } else {
            if (auctionSource.hasBid || banner != null) {
                BannerLog.log(FINE) { buildLogTag() + " PostBid auction interrupted" }
                val success = auctionSource.consumeBid(force, silent) as? AuctionResult.Success<BannerHolder>
                success?.let { setBanner(it.ad) }
            }
            // interrupted = true still reports the load but skips the controller swap and reset in
            // finishLoadCycle.
            if (banner != null) {
                BannerLog.log(INFO) { buildLogTag() + " Load cycle interrupted" }
                finishLoadCycle(interrupted = true)
            }
        }
    }

    /**
     * Impression data is exposed only while the banner is showing.
     */
    override fun getAdInfo(): AdInfo2? = banner?.let { ad -> if (ad.isShowing()) ad.impressionData else null }

    override val isLoading: Boolean
        get() = loading

    override fun getScope(): SharedFlow<LoadStateInfo> {
        return bannerFlow
    }

    override fun getBanner(): BannerHolder? = banner

    override fun isExpired(): Boolean = false

    private fun buildLogTag() =
        "[PrecachePostBid][$placementId][${adConfig.impressionId.id}]"

    /**
     * Closes one attempt with either an ad or an error. The ad is stored before finishLoadCycle so
     * that the cycle is reported as a load rather than a failure.
     */
    private fun notifyLoadResult(
        ad: BannerHolder? = null,
        trackingInfo: AdReuseResult<*>? = null,
        error: String? = null,
    ) {
        loadJob?.cancel()
        loader.finishAttempt(
            adType,
            ad?.impressionData,
            error,
            reuseResult = trackingInfo,
            mediationType = ad?.impressionData?.mediatorType,
        )
        if (ad != null) {
            setBanner(ad)
        }
        finishLoadCycle(interrupted = false)
    }

    /**
     * A non-null banner is refused while the current one is showing. Null is always accepted and
     * destroys the current banner.
     */
    fun setBanner(newBanner: BannerHolder?) {
        if (newBanner != null && banner?.isShowing() == true) {
            BannerLog.log(SEVERE) { buildLogTag() + " Already showing, set banner is skipped" }
            return
        }
        banner?.let {
            it.destroy()
        }
        banner = newBanner
        newBanner?.let {
            // The collector launched for a replaced banner is not cancelled, so each event is
            // checked against the current banner.
            it.getStateFlow().flow.onEach { event ->
                // Events from a banner that has since been replaced are ignored
                if (it == banner) {
                    when (event) {
                        // impression
                        1 -> {
                            valdeRiaStore.bannerImpressionCount++
                        }
                        // destroyed
                        3 -> {
                            // Clearing the reference lets isAllowed start a new load and makes
                            // isPrecached depend only on pending bids.
                            setBanner(null)
                        }
                    }
                }
            }.launchIn(AppScopes.uiScope)
        }
    }

    /**
     * The loading guard makes repeated calls from notifyLoadResult and setLoading report each
     * cycle only once.
     */
    fun finishLoadCycle(interrupted: Boolean) {
        if (!loading) return
        BannerLog.log(INFO) { buildLogTag() + " Load cycle finished" }

        AppScopes.uiScope.launch { cycleScope.emit(LoadStateInfoImpl(AdType.BANNER, adConfig.impressionId.id)) }

        // Without tracked cycle data, only a warning is logged and nothing is sent to adRequest.
        val data = loader.buildCycle()
        if (data == null) {
            BannerLog.log(WARNING) { "Can't log controller attempt: no data found" }
        } else {
            bidder.adRequest.report(data)
        }
        loading = false
        loadJob?.cancel()

        val ad = banner
        if (ad != null) {
            bidder.reportLoaded(ad.impressionData, postBidCache)
            // Announces the cached banner together with its resolved price on the shared flow
            // passed in as scope.
            scope.tryEmit(CachedEvent(AdType.BANNER, DoubleBox(ad.resolvePrice())))
            if (interrupted) return
            controllerData.run {
                // The loaded price is stored before triggerSwapIfIdle runs, and the precache cycle
                // is reset afterwards.
                lastRetryPrice = ad.impressionData.price
                BannerLog.log(CONFIG) { "[PrecachePostBid] Banner loaded: $lastRetryPrice" }
                triggerSwapIfIdle()
                precacheCycle.reset()
            }
        } else {
            // After a failure, a retry is scheduled only when the controller's prebid config is
            // enabled, with the delay taken from precacheTimeLoadMillis.
            bidder.reportFailure(adConfig)
            controllerData.run {
                if (strategyConfig.preBidConfig.isEnabled) {
                    refreshState.current.precacheTimeLoadMillis.let { delay ->
                        BannerLog.log(INFO) { "Schedule precache postBid in $delay" }
                        precacheRetryTimer.schedule(delay)
                    }
                }
            }
        }
    }
}
