package app.banner2

import ad.showdelay.AdShowDelayFeatureImpl
import ads.banner.BannerBaseBidParams
import ads.banner.BannerBidLoader
import ads.config5.AdsConfig
import ads.control.RetryTimeout
import ads.events.AdEventHandler
import ads.lifecycle.LoadCycleProperties
import ads.mediator.banner.BannerMediator
import ads.mediator.banner.BannerMediatorParams
import ads.mediator.banner.BidResult
import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.activity2.ActivityTrackerImpl
import app.ads.banner.BannerAdTracker
import app.ads.banner.BannerEventListener
import app.ads.config.AdConfigMapper
import app.ads.config.BidType
import app.ads.utils.AdApplicationTracker
import app.banner.BannerConfig
import app.banner.BannerHeightController
import app.banner3.AbstractBanner
import app.banner3.BannerContainer
import app.banner3.BannerContainer2
import app.banner3.BannerHolder
import app.banner3.LazyBannerState
import app.config2.ConfigDto
import app.consent.gpp.FirstPartyEventConsumer
import app.cyvonor.AttemptEventReporter
import app.data.model.AdapterSet
import app.data.model.BidRequestResult
import app.dependencies.DependenciesImpl
import app.impression.BaseAdInfo
import app.impression.ImpressionId
import app.impression.RandomImpressionId
import app.logging.BannerLog
import app.session.SessionTrackerImpl
import app.session2.HeartbeatTracker
import app.session2.SessionPrefs
import app.session2.SessionRelayTracker
import app.session2.SessionState
import app.state.LoadState
import app.valderia.ValdeRiaStore
import app.value.DoubleBox
import apptime.AppTimeTracker
import auction.attempt.AttemptTracker
import auction.attempt.AuctionTracker
import analytics.Analytics
import analytics.FullAnalytics
import banner.BannerControllerImpl
import bannerview.BannerView
import bidresult.CustomFloorManager
import bidding.config.PoundConfig
import ads.analytics.AnalyticsTypeProperties
import ads.control.RetryTimeoutFactory
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.ads.BannerPosition
import config.settings.GsonFactory
import events.ImpressionEventSinkImpl
import app.time.Clock
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import network2.ConnectionManager
import networkstate.NetworkState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.idleUntil

/**
 * The banner controller's rules: a banner shows only at a configured placement once the app
 * enables it, its mediator's banner goes into the screen's slot, a failed cycle schedules a retry,
 * and a hidden banner's slot is kept for the next show only when the config reuses it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BannerControllerTest {

    private val app = RuntimeEnvironment.getApplication()
    private val activities = ActivityTrackerImpl().also { app.registerActivityLifecycleCallbacks(it) }
    private val sessions = SessionTrackerImpl(app, activities)
    private val appState = AdApplicationTracker(app, sessions)

    private object Quiet : BannerEventListener {
        override fun onImpression() = Unit
        override fun onClick(issue: Int, clickTime: String?) = Unit
        override fun reportRevenue() = Unit
        override fun onMisclick(duration: Long) = Unit
    }

    private class TestBanner(context: Context) : AbstractBanner(
        BaseAdInfo(AdType.BANNER, RandomImpressionId(), priceValue = 1.0, createdAt = 0L, timeout = 0L, network = AdNetwork.AdMob),
        Quiet,
    ) {
        val view = View(context).apply { visibility = View.GONE }
        override val adType = BidType.POST_BID
        override fun createBannerView() = view
        override fun show() = tryTransition(1).also { if (it) view.visibility = View.VISIBLE }
    }

    /** A PostBid network whose bid never comes back. */
    private object SilentBidder : AdEventHandler {
        override val bidType = BidType.POST_BID
        override val config: PoundConfig? = null
        override val adNetwork = AdNetwork.BidMachine
        override val priority = 0
        override val canBid = true
        override val isEnabled = true
        override val postValsaNor = 0.0
        override suspend fun requestBid(price: Double, params: BannerBaseBidParams, placement: AuctionTracker, reuseAllowed: Boolean,
            floor: DoubleBox?, config: PoundConfig.PoundType, lossPrice: Double?): BidRequestResult<BannerHolder> = awaitCancellation()
        override fun getBidResult(price: Double) = DoubleBox(price)
        override fun setListener(listener: BannerContainer2) = Unit
        override fun unregister() = Unit
    }

    /** A started mediator that loads its banner into the attached slot, or fills nothing. */
    private class Mediator(private val fill: Boolean) : BannerMediator {
        var slot: BannerContainer? = null
        val loads = AtomicInteger()
        val banners = mutableListOf<TestBanner>()
        override val isInitialized = true
        override val isReady = true
        override fun events(): Deferred<Unit> = CompletableDeferred(Unit)
        override val events: Flow<Unit> = emptyFlow()
        override fun attach(activity: Activity, bannerContainer: BannerContainer) { slot = bannerContainer }
        override fun isActive() = slot != null
        override suspend fun loadAd(params: BannerMediatorParams, impressionId: ImpressionId): BidResult {
            loads.incrementAndGet()
            val container = slot ?: return BidResult.ErrorResult("Not registered.")
            if (!fill) return BidResult.ErrorResult("No fill.")
            val banner = withContext(Dispatchers.Main) { TestBanner(container.context).also { container.addBannerView(it.view) } }
            banners += banner
            return BidResult.SuccessResult(banner, null, DoubleBox(1.0))
        }
        override fun unregister() { slot = null }
    }

    private fun config(banner: String): AdsConfig {
        val json = """{"ads": {"banner": $banner, "networks": {"max": {"mediator": {"banner_ad_unit_id": "banner-unit"}}}}}"""
        return AdConfigMapper().map(runBlocking { GsonFactory()() }.fromJson(json, ConfigDto::class.java))
    }

    private fun controller(config: AdsConfig, mediator: Mediator, postBid: Set<AdEventHandler> = emptySet()): BannerController {
        val bannerConfig = config.bannerConfig
        val connection = ConnectionManager.getOrCreate(app).apply { networkState.value = NetworkState(true, "wifi") }
        val analytics = Analytics.getOrCreate(Analytics.AnalyticsDi(sessions)) as FullAnalytics
        val settings = ValdeRiaStore(app)
        val clock = Clock()
        val retries = RetryTimeoutFactory(connection, appState)
        val floors = CustomFloorManager(bannerConfig.mediatorConfig.customFloorsConfig, object : SessionRelayTracker { override val stateFlow = MutableSharedFlow<SessionState>() }, settings.bannerNextFloor, BannerLog, retries, false)
        val deps = DependenciesImpl(settings, clock, analytics, ImpressionEventSinkImpl(config.mediatorNetwork),
            AnalyticsTypeProperties().apply { typeSource = AdType.BANNER }, FirstPartyEventConsumer(emptyMap()))
        fun loader(networks: Set<AdEventHandler> = emptySet()) = BannerBidLoader(AttemptTracker(BidType.POST_BID, AdType.BANNER, clock, analytics, null),
            object : AdapterSet<AdEventHandler> { override val adapters = networks },
            bannerConfig.postBidConfig, LoadCycleProperties.DEFAULT)
        val poster = SessionPrefs(app)
        val delay = AdShowDelayFeatureImpl(config, AppTimeTracker(sessions, HeartbeatTracker(sessions, poster), poster), sessions)
        return BannerController(BannerControllerImpl(
            appState, bannerConfig, activities, sessions, connection, mediator, loader(postBid), loader(),
            BannerAdTracker(AttemptEventReporter(analytics), deps), RetryTimeout(bannerConfig.retryStrategy, connection, appState),
            BannerHeightController(bannerConfig, app.resources, BannerConfig().apply { context = app }), LoadState(), floors,
            LazyBannerState(), delay, "banner-unit", clock, settings, MutableSharedFlow(extraBufferCapacity = 16),
        ))
    }

    private fun waitFor(condition: () -> Boolean) = idleUntil(condition = condition)

    private fun bannerFrame(screen: Activity): FrameLayout? {
        val content = screen.findViewById<FrameLayout>(android.R.id.content)
        return (0 until content.childCount).map { content.getChildAt(it) }.lastOrNull() as? FrameLayout
    }

    @Test
    fun theMediatorsBannerShowsInTheScreensSlotAtAConfiguredPlacementOnceEnabled() {
        val mediator = Mediator(fill = true)
        val banner = controller(config("""{"placements": ["main"], "mediator": {"network": "applovinmax"}}"""), mediator)
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue("the app's session runs", waitFor { appState.isForeground })

        // not enabled by the app yet: nothing is attached
        banner.attachBanner("main", BannerPosition.BOTTOM, BannerPosition.BOTTOM.position)
        assertNull(mediator.slot)

        banner.enableBanner()
        // a placement the config does not name gets no banner
        banner.attachBanner("level_end", BannerPosition.BOTTOM, BannerPosition.BOTTOM.position)
        assertNull(mediator.slot)

        banner.attachBanner("main", BannerPosition.BOTTOM, BannerPosition.BOTTOM.position)
        assertTrue("the mediator loads into the screen's slot", waitFor { mediator.banners.isNotEmpty() })
        val shown = mediator.banners.first()
        assertTrue("the loaded banner is swapped in and shown", waitFor { shown.getStateFlow().value == 1 })
        val frame = bannerFrame(screen)!!
        assertSame(frame, shown.view.parent)
        assertEquals(View.VISIBLE, frame.visibility)
        assertEquals(banner.getBannerHeight(), frame.layoutParams.height)

        // hidden without reuse: the slot leaves the screen and the mediator lets go of it
        banner.hideBanner()
        assertTrue(waitFor { shown.view.parent == null || frame.parent == null })
        assertNull(mediator.slot)
    }

    @Test
    fun aCycleWithNoFillSchedulesARetryAndLoadsAgainAfterItsDelay() {
        val mediator = Mediator(fill = false)
        val banner = controller(config("""{"placements": ["main"], "retry_strategy": [2], "mediator": {"network": "applovinmax"}}"""), mediator)
        Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(waitFor { appState.isForeground })
        banner.enableBanner()
        banner.attachBanner("main", BannerPosition.TOP, BannerPosition.TOP.position)
        // the failed cycle's retry (after 2 s) loads again
        assertTrue(waitFor { mediator.loads.get() >= 2 })
        // its retries would go on through the later tests; its view goes on the main thread, which a worker waits for
        banner.disableBanner()
        assertTrue(waitFor { banner.bannerView == null })
    }

    @Test
    fun aBannerHeldForItsPostBidIsDestroyedUnshownWithItsView() {
        val mediator = Mediator(fill = true)
        val banner = controller(config("""{"placements": ["main"], "wait_postbid": 1, "mediator": {"network": "applovinmax"},
            "postbid": {"enabled": 1, "networks": ["bidmachine"], "tmax": 600000}}"""), mediator, setOf(SilentBidder))
        Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(waitFor { appState.isForeground })
        banner.enableBanner()
        banner.attachBanner("main", BannerPosition.BOTTOM, BannerPosition.BOTTOM.position)
        // the mediator's banner waits for the PostBid auction, which is still running
        assertTrue(waitFor { banner.adCycle.cycles.values.any { it.isLoading && it.getBanner() != null } })
        val held = mediator.banners.single()

        // hidden without reuse, the view is destroyed, and the held banner with it, never shown
        banner.hideBanner()
        assertNull(banner.bannerView)
        assertEquals(View.GONE, held.view.visibility)
    }
}
