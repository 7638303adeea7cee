/*
 * Mediates LevelPlay banners using a fixed pool of pre-built views. attach creates the views and
 * must run before loadAd, which reserves a free view by index in pendingIds and suspends until
 * that view's load listener resumes it. A success wraps the view in a MelveLixBannerAd, and a
 * failure or cancellation releases the index through cleanup. unregister destroys every view and
 * clears the pool.
 */
package app.zalsavik

import android.app.Activity
import com.unity3d.ironsourceads.IronSourceAds
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import com.lorrafen.ads.AdType2
import ads.mediator.banner.BannerMediator
import ads.mediator.banner.BannerMediatorParams
import ads.mediator.banner.BidResult
import ads.mediation.melvelix.MelveLixAdInfo2
import ads.mediation.melvelix.MelveLixNetworkAdapter
import app.banner.BannerSizing
import banner.BannerType
import app.banner3.AuctionParams
import app.banner3.BannerContainer
import app.ads.banner.BannerImpressionTracker
import app.dependencies.Dependencies
import app.impression.ImpressionId
import app.value.DoubleBox
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import delegate.ProviderDelegate
import app.time.Clock
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

internal class MelveLixBannerMediatorManager(
    delegate: ProviderDelegate
) : BannerMediator {

    val config: MelveLixNetworkAdapter = delegate.primarySource
    private val clock: Clock = delegate.tertiarySource.dependencies.clock
    private val services: Dependencies = delegate.tertiarySource.dependencies
    
    /**
     * attach creates this many views, keyed 1 and 2, so at most two loads can be pending at once.
     */
    private val bannerCount = 2
    private val adapterState = delegate.secondarySource
    val sizeProvider: BannerSizing = delegate.tertiarySource.bannerSizing

    /**
     * An empty flow, so collectors of events complete without receiving anything.
     */
    private val stateFlow = emptyFlow<Unit>()

    override val events: Flow<Unit> get() = stateFlow

    /**
     * Mirrors registration only; it stays true between loads.
     */
    val isLoading: Boolean
        get() = registered

    override val isInitialized: Boolean
        get() = config.isInitialized

    override val isReady: Boolean
        get() = config.isInitialized && config.config.bannerConfig.isEnabled

    private var registered = false

    private var registeredListener: BannerContainer? = null

    /**
     * Filled by BannerViewReadyCallback during attach; its insertion order makes loadAd always try
     * index 1 before index 2.
     */
    val bannerViews = LinkedHashMap<Int, LevelPlayBannerAdView>()
    /**
     * Indices of views reserved by a load in progress; within this file only cleanup removes them.
     */
    internal val pendingIds = LinkedHashSet<Int>()

    override fun events(): Deferred<Unit> = config.stateFlow

    override fun isActive(): Boolean = registered

    /**
     * A second attach while registered only logs a warning, so the view pool is never built twice.
     */
    override fun attach(activity: Activity, listener: BannerContainer) {
        if (registered) {
            BannerType.easyBanner.log(Level.WARNING) {
                "[MelveLixBannerMediatorManager] MediatorManager already registered"
            }
            return
        }
        // construct MelveLix LP banner view
        for (i in 1..bannerCount) {
            BannerType.easyBanner.log(Level.FINE) {
                "[MelveLixBannerMediatorManager] creating a new banner view #$i"
            }
            val factory = BannerViewReadyCallback(this, i, listener)
            // The decor view only supplies a context for the tablet and adaptive-size checks; the
            // views themselves are built for the activity.
            BannerSizeCallback(this, factory, activity).invoke(activity.window.decorView)
        }
        // The flags are set after the loop, so isActive turns true only once every view exists.
        registeredListener = listener
        registered = true
    }

    override fun unregister() {
        registered = false
        // Each view is taken out of the container, detached and destroyed before the map is
        // cleared; a later loadAd fails with "Not registered." until attach runs again.
        for (viewEntry: Map.Entry<Int, LevelPlayBannerAdView> in bannerViews) {
            registeredListener?.removeView(viewEntry.value)
            viewEntry.value.setBannerListener(null)
            viewEntry.value.destroy()
        }
        registeredListener = null
        bannerViews.clear()
    }

    /**
     * Checks run in order and the first failing one decides the result; for example, an
     * uninitialised adapter yields "Not initialized." even when banners are also disabled.
     */
    override suspend fun loadAd(
        params: BannerMediatorParams,
        impressionId: ImpressionId
    ): BidResult {
        val bidStartTime = clock.now()
        val result = when {
            !config.isInitialized -> {
                BidResult.UnrecoverableErrorResult("Not initialized.")
            }

            !config.config.bannerConfig.isEnabled -> {
                BidResult.UnrecoverableErrorResult("Disabled.")
            }

            !isReady -> {
                BidResult.UnrecoverableErrorResult("Limited.")
            }

            !registered -> {
                BidResult.UnrecoverableErrorResult("Not registered.")
            }

            else -> null
        }

        if (result != null) {
            return result
        }

        // Falls back to an ordinary error if the listener is null even though the registered flag
        // is set.
        val adListener = registeredListener ?: return BidResult.ErrorResult("Not registered.")
        val auctionParams = adListener.auctionParams

        // Picks the first view not already reserved; when both indices are pending the call fails
        // fast with "No Loader." instead of waiting.
        val bannerViewEntry =
            bannerViews.entries.firstOrNull {
                it.key !in pendingIds
            }?.also {
                BannerType.easyBanner.log(Level.FINE) {
                    "[MelveLixBannerMediatorManager] Check banner view #${it.key}"
                }
            }

        if (bannerViewEntry == null) {
            return BidResult.ErrorResult("No Loader.")
        }

        val bannerViewId = bannerViewEntry.key
        val bannerView = bannerViewEntry.value

        // The index is reserved before suspending, so a concurrent call picks the other view.
        pendingIds.add(bannerViewId)

        // load banner Ad
        // fetch apsAd
        adapterState.load()?.let {
            // When the adapter state yields bid data, it is sent for the banner slot before the
            // view load starts.
            val adunitId = adapterState.amperSettings.slotUuid
            config.sendBidData(IronSourceAds.AdFormat.BANNER, adunitId, it)
        }
        // isPending is shared by the load listener and the cancellation handler, so that cleanup
        // acts only until a load succeeds.
        return suspendCancellableCoroutine { continuation ->
            val isPending = AtomicBoolean(true)
            val impressionTracker =
                BannerLoadCallback(
                    isPending,
                    continuation,
                    this,
                    bidStartTime,
                    impressionId,
                    params,
                    auctionParams,
                    bannerView,
                    bannerViewId
                )
            // Cancelling the caller releases the view unless onAdLoaded has already cleared
            // isPending.
            continuation.invokeOnCancellation {
                cleanup(this, isPending, bannerView, bannerViewId)
            }
            // The listener is set before resuming and loading so no callback from this load is
            // missed.
            bannerView.setBannerListener(impressionTracker)
            BannerType.easyBanner.log(Level.FINE) {
                "[MelveLixBannerMediatorManager] banner #$bannerViewId resume/load"
            }
            bannerView.resumeAutoRefresh()
            bannerView.loadAd()
        }
    }

    /**
     * Per-load listener that turns the view's first load outcome into the BidResult that resumes
     * loadAd.
     */
    private class BannerLoadCallback(
        private val isPending: AtomicBoolean,
        private val continuation: CancellableContinuation<BidResult>,
        private val manager: MelveLixBannerMediatorManager,
        private val startTime: Long,
        private val impressionId: ImpressionId,
        private val params: BannerMediatorParams,
        private val auctionParams: AuctionParams,
        private val view: LevelPlayBannerAdView,
        private val index: Int
    ) : MelveLixBannerListenerAdapter() {

        /**
         * The view is released before resuming; the isActive check skips resuming a cancelled or
         * already resumed continuation, since a second resume throws.
         */
        override fun onAdLoadFailed(error: LevelPlayAdError) {
            cleanup(manager, isPending, view, index)
            val result: BidResult = BidResult.ErrorResult(error.errorMessage)
            if (continuation.isActive) {
                continuation.resume(result)
            }
        }

        override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
            // Clearing the flag first makes any later cleanup a no-op, so cancellation cannot
            // detach a view now owned by the returned ad.
            isPending.set(false)
            // Revenue is scaled by 1000 and boxed, so for example an ad revenue of 0.0025 is
            // stored as 2.5.
            val newAdInfo = MelveLixAdInfo2(
                AdType2.BANNER,
                impressionId,
                startTime,
                manager.clock.now(),
                DoubleBox(adInfo.revenue * 1000.0),
                adInfo.adUnitId,
                adInfo.instanceId,
                adInfo.instanceName,
                adInfo.creativeId,
                adInfo.adNetwork
            )

            val viewImpressionTracker =
                BannerImpressionTracker(newAdInfo, auctionParams, true, params, manager.services)
            val callback = BannerRemovalCallback(manager, index)
            // The index stays in pendingIds; it is handed to BannerRemovalCallback along with the
            // manager.
            val adInstance = MelveLixBannerAd(view, newAdInfo, viewImpressionTracker, callback)
            if (continuation.isActive) {
                continuation.resume(BidResult.SuccessResult(adInstance, null, null))
            }

            // Auto-refresh is paused after resuming, so the view does not reload while the
            // returned ad shows it.
            BannerType.easyBanner.log(Level.FINE) {
                "[MelveLixBannerMediatorManager] banner #$index pause"
            }
            // pause all following refresh requests
            view.pauseAutoRefresh()
        }

    }

    companion object {
        /**
         * Acts only while the load is still pending: it pauses refresh, drops the listener and
         * frees the index for the next loadAd.
         */
        private fun cleanup(
            banner: MelveLixBannerMediatorManager,
            isPending: AtomicBoolean,
            view: LevelPlayBannerAdView,
            index: Int
        ) {
            if (isPending.get()) {
                BannerType.easyBanner.log(Level.FINE) {
                    "[MelveLixBannerMediatorManager] cleanup banner #$index"
                }
                view.pauseAutoRefresh()
                view.setBannerListener(null)
                banner.pendingIds.remove(index)
            }
        }
    }

}
