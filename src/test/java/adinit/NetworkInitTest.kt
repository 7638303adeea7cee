package adinit

import ads.bidmachine.BidMachineConfigImpl
import ads.config4.AdNetworkAuctionConfigImpl
import analytics.Analytics
import analytics.EventConsumer
import android.app.Activity
import android.app.Application
import android.os.Looper
import app.activity2.ActivityTracker
import app.bidmachine2.BidMachineBidConfigImpl
import app.consent2.ConsentInfo
import app.consent2.ConsentManager
import consent.applies.ConsentRegion
import app.init.AdEnvironment
import app.session.Session
import app.session.SessionTracker
import bidmachine.BidMachineInitializer
import com.lorrafen.ads.AdNetwork
import com.lorrafen.analytics.event.Event
import inmobi.InMobiConfigImpl
import inmobi.config.InMobiBidConfigImpl
import io.bidmachine.BidMachine
import app.time.Clock
import io.reactivex.Observable
import java.util.TreeMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import ogury.OguryInitializer
import pangle.PangleInitializer
import pangle2.PangleConfigImpl
import adconfig2.PangleBidConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import ogury.config.OguryBidConfigImpl
import ogury.config.OguryConfigImpl
import app.inmobi2.InMobiAdapter
import adapter.admob.AdMobInitializer
import ads.googleconfig.GoogleAdManagerConfig
import ads.admanager.interstitial.AdManagerInterstitial
import ads.admanager.interstitial.AdManagerInterstitialLoader
import ads.admanager.interstitial.AdManagerInterstitialProvider
import ads.bidding2.GoogleAdManagerBidConfigImpl
import dorlevex.GoogleDorleVexAd
import dorlevex.GoogleDorleVexLoader
import dorlevex.PostBidBannerAdStrategy
import com.lorrafen.ads.AdConfig2
import com.lorrafen.ads.AdType2
import ads.ironsource.IronSourceListenerRouter
import ads.ironsource.bidconfig.IronSourceBidConfigImpl
import ads.mediation.melvelix.IronSourceAdsAdapter
import ads.miterix.MiterixInitializerImpl
import app.ads.mediation.IronSourceConfigImpl
import app.ads.renmevan.RenmeVanAdapter
import app.bidconfig.MiterixBidConfig
import app.value.DoubleBox
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.unity3d.ironsourceads.IronSourceAds
import net.pubnative.lite.sdk.HyBid
import network.miterix.MiterixConfigImpl
import pubnative.PubnativeConfigImpl
import pubnative.config.PubnativeBidConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import ads.bidding3.NoOpBidListener
import ogury3.OguryAdSource
import ogury3.OguryInterstitialController
import ogury3.OguryLoader
import ads.rewarded.RewardedAdController
import ads.rewarded.RewardedAdProvider
import ads.rewarded.RewardedAdRequestLoader
import ads.control.RetryTimeoutFactory
import app.ads.utils.AdApplicationTracker
import app.mediation.setup.TrackingProvider
import ads.bidmachine3.BidMachineDependencies
import rewarded.RewardedAdapterConfig
import rewarded.RewardedAdImpl
import rewarded.RewardedLoader
import bidding.adapter2.BidServiceAdapter
import network2.ConnectionManager
import ironsource.rewarded2.IronSourceRewardedAd
import network.ironsource.IronSourceAdFormat
import network.ironsource.IronSourceInterstitial
import network.ironsource.IronSourceInterstitialLoader
import app.ads.ironsource.IronSourceBannerAd
import app.ads.ironsource.IronSourceBannerProvider
import app.ads.ironsource.IronSourcePostBidProvider
import app.ads.inmobi.InMobiRewardedAd
import app.ads.inmobi.InMobiRewardedProvider
import app.ads.inmobi.InMobiSettings
import ironsource.rewarded2.IronSourceRewardedAdapter
import ironsource.rewarded2.IronSourceRewardedLoader
import ironsource.rewarded2.IronSourceRewardedLoadListener
import ads.pangle.PangleRewardedAd
import ads.pangle.PangleRewardedFactory
import ads.pangle.PangleRewardedLoader
import app.firstparty.DefaultDependencyHolder
import app.rewarded4.RewardedBidParams
import ads.pangle.interstitial.PangleInterstitial
import ads.pangle.interstitial.PangleInterstitialController
import ads.pangle.interstitial.PangleInterstitialLoader
import analytics.FullAnalytics
import app.consent.gpp.FirstPartyEventConsumer
import app.data.model.AdErrorType
import app.data.model.BidRequestResult
import app.events2.DefaultEventComponents
import app.events2.EventComponents
import app.impression.RandomImpressionId
import app.valderia.InterstitialDelayGate
import app.valderia.ValdeRiaStore
import bidding.config.PoundConfig
import com.lorrafen.ads.MediationSdkConfig
import events.ImpressionEventSinkImpl
import inmobi2.InMobiInterstitialAd
import inmobi2.InMobiInterstitialLoader
import interstitial3.InterstitialBidParams
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ads.analytics.AnalyticsTypeProperties
import ads.banner.BannerBaseBidParams
import android.view.View
import app.banner.BannerInfoProvider
import app.banner3.AuctionParams
import app.banner3.BannerContainer2
import app.dependencies.DependenciesImpl
import app.pangle.PangleBannerAdapter
import app.pangle.PangleBannerBidder
import app.pangle.PangleBannerLoader
import app.renmevan.RenmeVanInterstitialFactory
import app.renmevan.RenmeVanInterstitialImpl
import app.renmevan.RenmeVanInterstitialLoader
import app.bidmachine.BidMachineBannerAd
import app.bidmachine.BidMachineBannerFactory
import app.bidmachine.BidMachineBannerLoader
import ads.quavonix.MiterixRewardedAd
import ads.quavonix.MiterixRewardedLoader
import ads.bidmachine2.BidMachineRewardedAd
import ads.bidmachine2.BidMachineRewardedLoader
import ads.bidmachine2.BidMachineRewardedStrategy
import ads.bidmachine.interstitial.BidMachineInterstitial
import ads.bidmachine.interstitial.BidMachineInterstitialLoader
import ads.bidmachine.interstitial.BidMachineInterstitialProvider
import ogury.banner.OguryBannerAd
import ogury.banner.OguryBannerAdapter
import ogury.banner.OguryBannerLoader
import quavonix.MiterixBannerAdImpl
import quavonix.MiterixBannerLoader
import quavonix.MiterixPostBidAdapter
import renmevan.RenmeVanBannerAd
import renmevan.RenmeVanBannerLoader
import renmevan.RenmeVanBidAdapter
import app.ads.config.BidType
import inmobi2.InMobiBidAdapter
import ads.quavonix.MiterixBidder
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import android.content.Context
import sessions.Sessions
import org.junit.Test
import ads.admob.interstitial.AdMobInterstitial
import ads.admob.interstitial.AdMobInterstitialLoader
import ads.admob.interstitial.AdMobWrapper
import ads.admob.nativebanner.NativeBannerTemplate
import amazon.AmazonAdmobConfig
import app.adconfig.AdMobBidBannerNativeConfigImpl
import app.adconfig.AdMobBidConfigImpl
import app.admob.AdMobWrapperImpl
import app.inmobi.banner.BidTypeBannerAdapter
import app.inmobi.banner.InMobiBannerAd
import app.inmobi.banner.InMobiBannerLoader
import ads.amazon.AmazonConfigImpl
import ads.amazon.AmazonAdTypeConfigImpl
import ads.amazon2.AmazonBannerAd
import ads.amazon2.AmazonBannerLoader
import ads.amazon2.AmazonBidStrategy
import amazon.AmazonBidConfigImpl
import app.ads.amazon.AdRequest2
import adapter.fyber.MiterixInterstitial
import adapter.fyber.MiterixInterstitialLoader
import adapter.fyber.MiterixBidder as MiterixInterstitialBidder
import app.admob3.AdMobBannerBid
import app.admob3.AdMobBannerLoader
import app.admob3.AdMobPostBidProvider
import app.admob.rewarded.AdMobRewardedBidWrapper
import app.admob.rewarded.AdMobRewardedImpl
import app.admob.rewarded.AdMobRewardedLoader
import app.admob2.AdMobConfigImpl
import ads.max.AppLovinSdkAdapter
import ads.max.AdNetworkPolicy
import ads.max.MaxWrapperAd
import app.ads.config2.AdsConfig
import app.ads.config2.ApplovinBaseConfig
import app.ads.config2.ApplovinConfig
import applovin2.ApplovinBidConfigImpl
import app.applovin.ApplovinBannerAd
import ads.applovin.BiddingRewardedLoader
import ads.max.interstitial.BiddingInterstitialMaxLoader
import ads.max.interstitial.MaxInterstitialMediatorManager
import maxbanner.MaxBannerMediatorManager
import ads.mediation.melvelix.MelveLixNetworkAdapter
import app.revenue.AdRevenueTracker
import app.ads.mediation.MelveLixConfigImpl
import ironsource.rewarded.MelveLixRewardedMediatorManager
import ironsource.rewarded.MelveLixRewardedImpl
import ironsource.rewarded.RewardedWaterfallConfig
import services2.DelegatingComponents
import maxbanner.MaxBannerConfig
import maxbanner.MaxBannerView
import app.bidding3.BiddingComponents
import provider.DependenciesProvider
import app.banner.BannerHeightController
import app.banner.BannerConfig
import ads.mediator.banner.BannerMediatorParams
import ads.mediator.banner.BidResult
import ads.max.interstitial.AmazonMediatorLoader
import bidding2.AdModuleDependencies
import app.adcycle.AdCycleProviders
import app.pricing.GaldaLorSourceImpl
import app.ads.config.AdConfigMapper
import app.waterfall.WaterfallReporter
import ads.lifecycle.LoadCycleProperties
import maxrewarded.MaxRewardedMediatorManager
import dependencies.RewardedMediatorDependencies
import ads.applovin.AmazonRewardedLoader
import ads.max.interstitial.MaxInterstitial
import interstitial5.InterstitialMediatorParams
import interstitial5.InterstitialResult
import ads.applovin.MaxRewardedController
import app.analytics.bidding.CyvoNorAnalytics
import app.cyvonor.ControllerAttemptTracker
import app.mediation.rewarded.RewardedMediatorParams
import app.mediation.rewarded.RewardedResult
import app.mediator.log.MediatorLog
import lifecycle.ApplicationTracker
import ads.applovin.interstitial.ApplovinInterstitial
import ads.applovin.interstitial.ApplovinInterstitialLoader
import ads.applovin.interstitial.ApplovinInterstitialParams
import app.applovin.ApplovinBannerLoader
import app.applovin.ApplovinBannerRequestConfig
import app.ads.config2.MaxBiddingConfig
import app.ads.config2.MaxMediatorConfig
import app.ads.config2.BiddingConfig
import ads.config5.MultiPlacementConfig
import bidding.events.BidResultHandler
import bidresult.CustomFloorData
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.ConsentGiven

/** Each network's init through its wrapper and its SDK stand-in, and the rules the tracker applies. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkInitTest {

    /** Waits up to 30 s for [name] (revenue and init events are sent off the main thread). */
    private fun awaitEvent(name: String) {
        val deadline = System.currentTimeMillis() + 30_000
        while (events.none { it.name == name } && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }


    private class OneActivity(private val activity: Activity) : ActivityTracker {
        override val activityEvents = MutableSharedFlow<Pair<Int, Activity>>()
        override fun setScreenName(name: String?) = Unit
        override fun getCurrentActivity(): Activity = activity
        override fun asActivityInStateFlow(vararg states: Int): Flow<Activity> = flowOf(activity)
        override fun findActivity(state: IntArray, filter: ((Activity) -> Boolean)?): Activity = activity
        override fun getScreenName(): String? = null
        override fun getResumedActivity(): Activity = activity
    }

    private class OptIn(val required: Boolean, val accepted: Boolean) : ConsentInfo {
        override fun isOptInRequired() = required
        override fun isOptInAccepted() = accepted
        override val region = ConsentRegion.OTHER
        override fun isGdprApplicable() = false
        override fun isCcpaApplicable() = false
        override val tcfString: String? = null
        override val ccpaString: String? = null
        override fun isNetworkAllowed(network: String) = accepted
    }

    private class Session7 : Session, SessionTracker {
        override val id = 7
        override val stateFlow = MutableStateFlow(1)
        override val state = 1
        override val isActive = true
        override val sessionFlow = emptyFlow<Boolean>()
        override val lifecycleFlow = emptyFlow<Int>()
        override val isInForeground = true
        override val session: Session get() = this
    }

    private val events = CopyOnWriteArrayList<Event>()
    private lateinit var environment: AdEnvironment

    private val programAnalytics = Analytics.FACTORY.value

    @Before
    fun setUp() {
        Analytics(Analytics.AnalyticsDi(Session7())).also { Analytics.FACTORY.value = it }.registerConsumer(object : EventConsumer {
            override fun track(event: Event) {
                events += event
            }
        })
        val app = Robolectric.buildActivity(Activity::class.java).setup().get()
        environment = AdEnvironment(app.applicationContext, OneActivity(app), ConsentGiven, Clock())
        NetworksInitTracker.consentProvider = OptIn(required = false, accepted = false)
        NetworksInitTracker.statusFlow.complete(Unit)
    }

    private val auction = AdNetworkAuctionConfigImpl(0.0, 0, null)

    private fun bidMachine(enabled: Boolean) = BidMachineBidConfigImpl(enabled, auction).let {
        BidMachineConfigImpl(enabled, it, it, it, it, it, it)
    }

    private fun ogury(enabled: Boolean, assetKey: String) = OguryBidConfigImpl(enabled, auction, TreeMap()).let {
        OguryConfigImpl(enabled, assetKey, it, it, it, it, it, it)
    }

    private fun inMobi(enabled: Boolean) = InMobiBidConfigImpl(enabled, auction, TreeMap()).let {
        InMobiConfigImpl(enabled, "account-1", it, it, it, it, it, it, false)
    }

    private fun fyber(enabled: Boolean) = MiterixBidConfig(enabled, TreeMap(), auction, "", false).let {
        MiterixConfigImpl(enabled, "fyber-app", it, it, it, it, it, it)
    }

    private fun hyBid(enabled: Boolean) = PubnativeBidConfig(TreeMap(), auction, enabled).let {
        PubnativeConfigImpl(enabled, "hybid-token", it, it, it, it)
    }

    private fun ironSource(enabled: Boolean, rewardedInstance: String) =
        IronSourceBidConfigImpl(enabled, TreeMap(mapOf(DoubleBox(1.0) to rewardedInstance)), auction).let {
            IronSourceConfigImpl(enabled, "is-app-key", it, it, it, it, it, it)
        }

    /** Runs the main looper until the wrapper's init has settled one way or the other (a wait for none: [millis] short). */
    private fun settle(wrapper: BaseAdNetworkWrapper<*>, millis: Long = 30_000) {
        val deadline = System.currentTimeMillis() + millis
        while (!wrapper.stateFlow.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun bidMachineInitializesOnceItsConfigIsEnabled() {
        val wrapper = BidMachineInitializer(AdNetwork.BidMachine, bidMachine(false), environment)
        settle(wrapper, 2_000)
        assertFalse("a disabled config starts nothing", wrapper.stateFlow.isCompleted)

        wrapper.config = bidMachine(true)
        settle(wrapper)

        assertTrue(wrapper.isInitialized)
        assertTrue(BidMachine.isInitialized())
        assertTrue(AdNetwork.BidMachine in NetworksInitTracker.initializedNetworks)
    }

    @Test
    fun inMobiInitIsReportedWithItsSuccessCount() {
        NetworksInitTracker.enabledNetworks = setOf(AdNetwork.InMobi)
        val wrapper = InMobiAdapter(AdNetwork.InMobi, inMobi(false), environment)
        wrapper.config = inMobi(true)
        settle(wrapper)

        assertTrue(wrapper.isInitialized)
        awaitEvent("ad_adnetwork_init")
        val event = events.first { it.name == "ad_adnetwork_init" }
        assertEquals(AdNetwork.InMobi.networkName, event.data.getString("networkName"))
        assertEquals(1, event.data.getInt("success"))
        assertEquals("1", event.data.getString("issue"))
    }

    @Test
    fun oguryStartFailureLeavesTheNetworkFailed() {
        val wrapper = OguryInitializer(AdNetwork.Ogury, ogury(false, ""), environment)
        wrapper.config = ogury(true, "")
        settle(wrapper)

        assertFalse(wrapper.isInitialized)
        assertEquals(4, wrapper.initState)
        assertTrue(wrapper.stateFlow.isCancelled)
    }

    @Test
    fun optInLimitsOguryWithoutStartingIt() {
        NetworksInitTracker.consentProvider = OptIn(required = true, accepted = false)
        assertTrue(NetworksInitTracker.isLimitedByConsent(AdNetwork.Ogury))
        assertFalse(NetworksInitTracker.isLimitedByConsent(AdNetwork.BidMachine))

        val wrapper = OguryInitializer(AdNetwork.Ogury, ogury(false, "asset"), environment)
        wrapper.config = ogury(true, "asset")
        settle(wrapper)

        assertEquals(4, wrapper.initState)
        assertFalse(wrapper.isInitialized)

        // Accepted opt-in still keeps the consent networks out.
        NetworksInitTracker.consentProvider = OptIn(required = true, accepted = true)
        assertTrue(NetworksInitTracker.isLimitedByConsent(AdNetwork.Ogury))
        assertFalse(NetworksInitTracker.isLimitedByConsent(AdNetwork.Amazon))
    }

    @Test
    fun fyberInitializesThroughItsMarketplaceListener() {
        val wrapper = MiterixInitializerImpl(AdNetwork.Miterix, fyber(false), environment)
        wrapper.config = fyber(true)
        settle(wrapper)

        assertTrue(wrapper.isInitialized)
        assertTrue(InneractiveAdManager.wasInitialized())
    }

    @Test
    fun hyBidInitializesWithItsAppToken() {
        val wrapper = RenmeVanAdapter(AdNetwork.PubNative, hyBid(false), environment)
        wrapper.config = hyBid(true)
        settle(wrapper)

        assertTrue(wrapper.isInitialized)
        assertTrue(HyBid.isInitialized())
    }

    @Test
    fun ironSourceInitializesAndTracksTheConfiguredInstances() {
        val wrapper = IronSourceAdsAdapter(AdNetwork.IronSource, ironSource(false, "old"), environment)
        wrapper.config = ironSource(true, "rv-7")
        settle(wrapper)

        assertTrue(wrapper.isInitialized)
        assertTrue(IronSourceAds.isInitialized())
        assertEquals(setOf("rv-7"), IronSourceListenerRouter.rewardedVideoInstanceIds.toSet())
    }

    private fun pangle(enabled: Boolean, appId: String) = PangleBidConfig(enabled, appId, TreeMap(), auction).let {
        PangleConfigImpl(enabled, appId, it, it, it, it, it, it)
    }

    @Test
    fun pangleInitializesWithItsAppIdAndOnlyOnce() {
        val failed = PangleInitializer(AdNetwork.TikTok, pangle(false, ""), environment)
        failed.config = pangle(true, "")
        settle(failed)
        assertEquals("no app id: the SDK refuses", 4, failed.initState)

        val wrapper = PangleInitializer(AdNetwork.TikTok, pangle(false, "pangle-app"), environment)
        wrapper.config = pangle(true, "pangle-app")
        settle(wrapper)
        assertTrue(wrapper.isInitialized)
        assertTrue(PAGSdk.isInitSuccess())

        // The SDK already reports success: a later wrapper succeeds without a new init, app id or not.
        val again = PangleInitializer(AdNetwork.TikTok, pangle(false, ""), environment)
        again.config = pangle(true, "")
        settle(again)
        assertTrue(again.isInitialized)
    }

    private data class AdManager(
        override val isEnabled: Boolean,
        val bid: GoogleAdManagerBidConfigImpl = GoogleAdManagerBidConfigImpl(TreeMap(), AdNetworkAuctionConfigImpl(0.0, 0, null), isEnabled),
    ) : GoogleAdManagerConfig {
        override val adNetwork: AdNetwork get() = AdNetwork.GoogleAdManager
        override fun isAllowed(adType: AdType2, adConfig: AdConfig2) = isEnabled
        override val preBidBannerConfig get() = bid
        override val postBidBannerConfig get() = bid
        override val preBidInterstitialConfig get() = bid
        override val postBidInterstitialConfig get() = bid
        override val preBidRewardedConfig get() = bid
        override val postBidRewardedConfig get() = bid
    }

    @Test
    fun googleMobileAdsInitializesForAdManager() {
        val wrapper = AdMobInitializer(AdNetwork.GoogleAdManager, AdManager(false), environment)
        wrapper.config = AdManager(true)
        settle(wrapper)

        assertTrue(wrapper.isInitialized)
    }

    @Test
    fun waitingForANetworkEndsWhenTheMaxAdapterReportsIt() = runBlocking {
        val waiting = async(Dispatchers.Default) { networkInitCompletable(AdNetwork.Vungle) }
        Thread.sleep(200)
        assertFalse(waiting.isCompleted)

        NetworksInitTracker.onMaxAdapterInitialized(AdNetwork.Vungle)
        withTimeout(30_000) { waiting.await() }
        assertTrue(AdNetwork.Vungle in NetworksInitTracker.initializedNetworks)
        // A network already reported returns at once.
        withTimeout(1000) { networkInitCompletable(AdNetwork.Vungle) }
    }

    @Test
    fun inMobiAdUnitPicksTheCheapestPlacementAtOrAboveThePrice() {
        NetworksInitTracker.enabledNetworks = setOf(AdNetwork.InMobi)
        val bid = InMobiBidConfigImpl(true, auction, TreeMap(mapOf(DoubleBox(0.5) to 11L, DoubleBox(2.0) to 22L)))
        val config = InMobiConfigImpl(true, "account-1", bid, bid, bid, bid, bid, bid, false)
        val wrapper = InMobiAdapter(AdNetwork.InMobi, inMobi(false), environment)
        val unit = InMobiBidAdapter(BidType.POST_BID, wrapper)
        assertFalse("not before the SDK's init", unit.isSdkInitialized())

        wrapper.config = config
        settle(wrapper)
        assertTrue(unit.isSdkInitialized() && unit.isEnabled)
        assertEquals(AdNetwork.InMobiPostBid, unit.adNetwork)
        assertEquals(22L, unit.findUnitForPrice(1.2)?.second)
        assertEquals(11L, unit.findUnitForPrice(0.5)?.second)
        assertNull("no placement above the top price", unit.findUnitForPrice(3.0))
    }

    @Test
    fun fyberUnitUsesItsDynamicSpotOnlyWhenDynamicIsOn() {
        fun unit(dynamic: Boolean) = MiterixBidConfig(true, TreeMap(mapOf(DoubleBox(1.0) to "spot-1")), auction, "dynamic-spot", dynamic).let {
            MiterixBidder(BidType.PRE_BID, MiterixInitializerImpl(AdNetwork.Miterix, MiterixConfigImpl(true, "fyber-app", it, it, it, it, it, it), environment))
        }
        assertEquals("spot-1", unit(false).findUnitForPrice(0.8)?.second)
        val dynamic = unit(true).findUnitForPrice(0.8)
        assertEquals("dynamic-spot", dynamic?.second)
        assertEquals("the asked price stands", 0.8, dynamic!!.first.value, 0.0)
    }

    /** Asks a loader for a bid off the main thread (its load runs there) and runs the main looper until it answers. */
    private fun <T> bid(request: suspend () -> T): T {
        val result = GlobalScope.async(Dispatchers.Default) { request() }
        val deadline = System.currentTimeMillis() + 30_000
        while (!result.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return runBlocking { result.await() }
    }

    private val programSessions = Sessions.value

    @After
    fun giveTheProgramItsSessionsBack() {
        Sessions.value = programSessions
        Analytics.FACTORY.value = programAnalytics
    }

    /** The ad trackers' collaborators; the ads' show-state fixes read the process's sessions. */
    private fun events(): EventComponents {
        Sessions.value = Sessions.value ?: Sessions::class.java.getDeclaredConstructor(Context::class.java)
            .apply { isAccessible = true }.newInstance(environment.appContext)
        val store = ValdeRiaStore(environment.appContext)
        return DefaultEventComponents(store, InterstitialDelayGate(store), Clock(), Analytics.FACTORY.value as FullAnalytics,
            ImpressionEventSinkImpl(MediationSdkConfig.ApplovinMaxMode), FirstPartyEventConsumer(emptyMap()))
    }

    private fun holder() = DefaultDependencyHolder(ValdeRiaStore(environment.appContext), Clock(), Analytics.FACTORY.value as FullAnalytics,
        ImpressionEventSinkImpl(MediationSdkConfig.ApplovinMaxMode), FirstPartyEventConsumer(emptyMap()))

    @Test
    fun ironSourceRewardedLoadFillsOnItsInstanceThroughTheListenerRouter() {
        events()
        val wrapper = IronSourceAdsAdapter(AdNetwork.IronSource, ironSource(false, "old"), environment)
        wrapper.config = ironSource(true, "rv-7")
        settle(wrapper)
        val loader = IronSourceRewardedLoader(IronSourceRewardedAdapter(BidType.POST_BID, wrapper), Clock(), Session7(), holder())
        val params = RewardedBidParams(environment.activityTracker.getCurrentActivity()!!, RandomImpressionId(), DoubleBox(0.0))
        fun request(price: Double) = bid { loader.requestBid(price, params, NoOpBidListener(), false, null, PoundConfig.PoundType.Fixed, null) }

        val fill = request(0.5) as BidRequestResult.Success<*>
        assertEquals("rv-7", fill.adUnit)
        assertTrue(fill.ad is IronSourceRewardedAd)
        assertTrue("the load listener is gone once answered", IronSourceListenerRouter.rewardedVideoListeners.none { it is IronSourceRewardedLoadListener })
        assertEquals(AdErrorType.MISSING_AD_UNIT, (request(2.0) as BidRequestResult.Fail).error)
    }

    @Test
    fun ironSourceInterstitialAndBannerLoadOnTheirInstancesOrReportWhy() {
        val wrapper = IronSourceAdsAdapter(AdNetwork.IronSource, ironSource(false, "old"), environment)
        wrapper.config = ironSource(true, "is-3")
        settle(wrapper)
        val activity = environment.activityTracker.getCurrentActivity()!!
        val loader = IronSourceInterstitialLoader(IronSourceAdFormat(BidType.POST_BID, wrapper), Clock(), events())
        fun request(price: Double) = bid {
            loader.requestBid(price, InterstitialBidParams(activity, RandomImpressionId(), 0.0), NoOpBidListener(), false, null, PoundConfig.PoundType.Fixed, null)
        }
        val fill = request(0.5) as BidRequestResult.Success<*>
        assertEquals("is-3", fill.adUnit)
        assertTrue((fill.ad as IronSourceInterstitial).show(activity, "level_end"))
        assertEquals(AdErrorType.MISSING_AD_UNIT, (request(2.0) as BidRequestResult.Fail).error)

        val banners = IronSourceBannerProvider(IronSourcePostBidProvider(wrapper), Clock(), deps())
        fun banner() = bid { banners.requestBid(0.5, bannerParams(), NoOpBidListener(), false, null, PoundConfig.PoundType.Fixed, null) }
        assertEquals("no slot to load into", AdErrorType.NOT_REGISTERED, (banner() as BidRequestResult.Fail).error)
        banners.setListener(Slot(activity))
        val ad = (banner() as BidRequestResult.Success<*>).ad as IronSourceBannerAd
        assertEquals("one live banner per instance", AdErrorType.INTERNAL_ERROR, (banner() as BidRequestResult.Fail).error)
        ad.destroy()
        assertTrue("the instance is free again", banner() is BidRequestResult.Success<*>)
    }

    @Test
    fun inMobiRewardedLoadFillsAtItsPlacementAndRewardsBeforeItCloses() {
        events()
        NetworksInitTracker.enabledNetworks = setOf(AdNetwork.InMobi)
        val bid = InMobiBidConfigImpl(true, auction, TreeMap(mapOf(DoubleBox(1.5) to 15L)))
        val wrapper = InMobiAdapter(AdNetwork.InMobi, inMobi(false), environment)
        wrapper.config = InMobiConfigImpl(true, "account-1", bid, bid, bid, bid, bid, bid, false)
        settle(wrapper)
        val activity = environment.activityTracker.getCurrentActivity()!!
        val loader = InMobiRewardedProvider(InMobiSettings(BidType.PRE_BID, wrapper), Clock(), Session7(), holder())
        val fill = bid { loader.requestBid(1.0, RewardedBidParams(activity, RandomImpressionId(), DoubleBox(1.0)), NoOpBidListener(), false, null, PoundConfig.PoundType.Fixed, null) }
        assertEquals("15" to 1.5, (fill as BidRequestResult.Success<*>).adUnit to fill.price.value)
        val ad = fill.ad as InMobiRewardedAd
        val states = mutableListOf<Int>()
        ad.getStateFlow().subscribe { states += it }
        assertTrue(ad.show(activity, "rewarded_gameover"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("playing, rewarded, closed", listOf(3, 6, 7), states.filter { it >= 3 })
    }

    @Test
    fun oguryInterstitialLoadFillsOnItsAdUnit() {
        val bid = OguryBidConfigImpl(true, auction, TreeMap(mapOf(DoubleBox(1.0) to "ogury-unit")))
        val wrapper = OguryInitializer(AdNetwork.Ogury, ogury(false, "asset-1"), environment)
        wrapper.config = OguryConfigImpl(true, "asset-1", bid, bid, bid, bid, bid, bid)
        settle(wrapper)
        val loader = OguryLoader(OguryAdSource(BidType.POST_BID, wrapper), Clock(), events())
        val params = InterstitialBidParams(environment.activityTracker.getCurrentActivity()!!, RandomImpressionId(), 0.0)
        val fill = bid { loader.requestBid(0.5, params, NoOpBidListener(), false, null, PoundConfig.PoundType.Fixed, null) }
        assertTrue((fill as BidRequestResult.Success<*>).ad is OguryInterstitialController)

        val banners = OguryBannerLoader(OguryBannerAdapter(wrapper), Clock(), deps())
        banners.setListener(Slot(params.activity))
        val banner = bid { banners.requestBid(0.5, bannerParams(), NoOpBidListener(), false, null, PoundConfig.PoundType.Fixed, null) }
        assertEquals("ogury-unit", (banner as BidRequestResult.Success<*>).adUnit)
        assertTrue(banner.ad is OguryBannerAd)
    }

    @Test
    fun oguryRewardedLoadsOnItsAdUnitAndRewardsBeforeItCloses() {
        events()
        val bid = OguryBidConfigImpl(true, auction, TreeMap(mapOf(DoubleBox(1.0) to "ogury-rv")))
        val wrapper = OguryInitializer(AdNetwork.Ogury, ogury(false, "asset-1"), environment)
        wrapper.config = OguryConfigImpl(true, "asset-1", bid, bid, bid, bid, bid, bid)
        settle(wrapper)
        val activity = environment.activityTracker.getCurrentActivity()!!
        val connection = ConnectionManager(environment.appContext)
        val app = AdApplicationTracker(environment.appContext as Application, Session7())
        val tracking = TrackingProvider(connection, environment.activityTracker, Session7(), app, holder(), RetryTimeoutFactory(connection, app))
        val loader = RewardedAdRequestLoader(BidServiceAdapter(RewardedAdProvider(BidType.PRE_BID, wrapper), tracking))
        val fill = bid { loader.requestBid(0.5, RewardedBidParams(activity, RandomImpressionId(), DoubleBox(0.5)), NoOpBidListener(), false, null, PoundConfig.PoundType.Fixed, null) }
        assertEquals("ogury-rv", (fill as BidRequestResult.Success<*>).adUnit)
        val ad = fill.ad as RewardedAdController
        val states = mutableListOf<Int>()
        ad.getStateFlow().subscribe { states += it }

        assertTrue(ad.show(activity, "rewarded_gameover"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("playing, rewarded, closed", listOf(3, 6, 7), states.filter { it >= 3 })
    }

    @Test
    fun inMobiInterstitialLoadFillsAtItsPlacementsPriceOrReportsWhy() {
        NetworksInitTracker.enabledNetworks = setOf(AdNetwork.InMobi)
        val bid = InMobiBidConfigImpl(true, auction, TreeMap(mapOf(DoubleBox(1.5) to 15L, DoubleBox(3.0) to 0L)))
        val wrapper = InMobiAdapter(AdNetwork.InMobi, inMobi(false), environment)
        val loader = InMobiInterstitialLoader(InMobiBidAdapter(BidType.POST_BID, wrapper), Clock(), events())
        val params = InterstitialBidParams(environment.activityTracker.getCurrentActivity()!!, RandomImpressionId(), 0.0)
        fun request(price: Double) = bid { loader.requestBid(price, params, NoOpBidListener(), false, null, PoundConfig.PoundType.Fixed, null) }
        assertEquals("a disabled config sends no request", AdErrorType.DISABLED, (request(1.0) as BidRequestResult.Fail).error)

        wrapper.config = InMobiConfigImpl(true, "account-1", bid, bid, bid, bid, bid, bid, false)
        settle(wrapper)
        val fill = request(1.0) as BidRequestResult.Success<*>
        assertEquals(1.5, fill.price.value, 0.0)
        assertEquals("15", fill.adUnit)
        assertTrue(fill.ad is InMobiInterstitialAd)
        assertEquals("the SDK's no fill", AdErrorType.NO_FILL, (request(2.0) as BidRequestResult.Fail).error)
        assertEquals("no placement at this price", AdErrorType.MISSING_AD_UNIT, (request(4.0) as BidRequestResult.Fail).error)
    }

    @Test
    fun pangleInterstitialLoadFillsOnItsSpotAndReportsASdkErrorOtherwise() {
        val bid = PangleBidConfig(true, "pangle-app", TreeMap(mapOf(DoubleBox(1.0) to "spot-1", DoubleBox(2.0) to " ")), auction)
        val wrapper = PangleInitializer(AdNetwork.TikTok, pangle(false, "pangle-app"), environment)
        wrapper.config = PangleConfigImpl(true, "pangle-app", bid, bid, bid, bid, bid, bid)
        settle(wrapper)
        val loader = PangleInterstitialLoader(PangleInterstitialController(BidType.PRE_BID, wrapper), Clock(), events())
        val params = InterstitialBidParams(environment.activityTracker.getCurrentActivity()!!, RandomImpressionId(), 0.5)
        fun request(price: Double) = bid { loader.requestBid(price, params, NoOpBidListener(), false, null, PoundConfig.PoundType.Fixed, null) }

        val fill = request(0.8) as BidRequestResult.Success<*>
        assertEquals("spot-1" to 1.0, fill.adUnit to fill.price.value)
        assertTrue(fill.ad is PangleInterstitial)
        assertEquals(AdErrorType.UNKNOWN_SDK_ERROR, (request(1.5) as BidRequestResult.Fail).error)

        val rewarded = PangleRewardedLoader(PangleRewardedFactory(BidType.POST_BID, wrapper), Clock(), Session7(), holder())
        val rewardedParams = RewardedBidParams(params.activity, RandomImpressionId(), DoubleBox(0.5))
        val reward = bid { rewarded.requestBid(0.8, rewardedParams, NoOpBidListener(), false, null, PoundConfig.PoundType.Fixed, null) }
        assertTrue((reward as BidRequestResult.Success<*>).ad is PangleRewardedAd)

        val banners = PangleBannerLoader(PangleBannerBidder(wrapper), Clock(), deps())
        val slot = Slot(environment.activityTracker.getCurrentActivity()!!)
        banners.setListener(slot)
        val shown = bid { banners.requestBid(0.5, bannerParams(), NoOpBidListener(), false, null, PoundConfig.PoundType.Fixed, null) }
        val ad = (shown as BidRequestResult.Success<*>).ad as PangleBannerAdapter
        assertEquals("spot-1", shown.adUnit)
        assertTrue(ad.show())
        assertEquals(View.VISIBLE, ad.createBannerView()!!.visibility)
        assertEquals("the shown banner is in the slot", listOf(ad.createBannerView()), slot.views)
        assertTrue("a click after the impression counts", ad.tryTransition(2))
    }

    /** The screen's banner slot: the loaders put their views into it. */
    private class Slot(override val context: Context) : BannerContainer2 {
        override val auctionParams = object : AuctionParams { override val place = "bottom" }
        val views = mutableListOf<View>()
        override fun addBannerView(view: View) { views += view }
        override fun removeView(view: View) { views -= view }
    }

    private fun deps() = DependenciesImpl(ValdeRiaStore(environment.appContext), Clock(), Analytics.FACTORY.value as FullAnalytics,
        ImpressionEventSinkImpl(MediationSdkConfig.ApplovinMaxMode), AnalyticsTypeProperties().apply { typeSource = com.lorrafen.ads.AdType.BANNER }, FirstPartyEventConsumer(emptyMap()))

    private fun bannerParams() = BannerBaseBidParams(RandomImpressionId(), DoubleBox(0.0), "main", BannerInfoProvider())

    @Test
    fun hyBidInterstitialAndBannerLoadOnTheirZonesOrReportWhy() {
        events()
        val bid = PubnativeBidConfig(TreeMap(mapOf(DoubleBox(1.0) to "zone-1", DoubleBox(2.0) to " ")), auction, true)
        val wrapper = RenmeVanAdapter(AdNetwork.PubNative, hyBid(false), environment)
        wrapper.config = PubnativeConfigImpl(true, "hybid-token", bid, bid, bid, bid)
        settle(wrapper)
        val activity = environment.activityTracker.getCurrentActivity()!!
        val loader = RenmeVanInterstitialLoader(RenmeVanInterstitialFactory(BidType.POST_BID, wrapper), Clock(), events())
        fun request(price: Double) = bid {
            loader.requestBid(price, InterstitialBidParams(activity, RandomImpressionId(), 0.0), NoOpBidListener(), false, null, PoundConfig.PoundType.Fixed, null)
        }
        val fill = request(0.5) as BidRequestResult.Success<*>
        assertEquals("zone-1" to 1.0, fill.adUnit to fill.price.value)
        assertTrue(fill.ad is RenmeVanInterstitialImpl)
        assertEquals("the SDK's no fill", AdErrorType.NO_FILL, (request(1.5) as BidRequestResult.Fail).error)

        val banners = RenmeVanBannerLoader(RenmeVanBidAdapter(wrapper), Clock(), deps())
        fun banner() = bid { banners.requestBid(0.5, bannerParams(), NoOpBidListener(), false, null, PoundConfig.PoundType.Fixed, null) }
        assertEquals("no slot to load into", AdErrorType.NOT_REGISTERED, (banner() as BidRequestResult.Fail).error)
        banners.setListener(Slot(activity))
        val ad = (banner() as BidRequestResult.Success<*>).ad as RenmeVanBannerAd
        assertTrue(ad.show())
        assertFalse("shown once", ad.show())
        ad.destroy()
        assertFalse(ad.show())
    }


    @Test
    fun adManagerInterstitialBannerAndRewardedLoadOnTheirAdUnitsOrReportWhy() {
        events()
        val bid = GoogleAdManagerBidConfigImpl(TreeMap(mapOf(DoubleBox(1.0) to "/gam/unit-1", DoubleBox(2.0) to " ")), auction, true)
        val wrapper = AdMobInitializer(AdNetwork.GoogleAdManager, AdManager(false), environment)
        wrapper.config = AdManager(true, bid)
        settle(wrapper)
        val activity = environment.activityTracker.getCurrentActivity()!!
        val loader = AdManagerInterstitialLoader(AdManagerInterstitialProvider(BidType.POST_BID, wrapper), Clock(), events())
        fun request(price: Double) = bid {
            loader.requestBid(price, InterstitialBidParams(activity, RandomImpressionId(), 0.0), NoOpBidListener(), false, null, PoundConfig.PoundType.Fixed, null)
        }
        val fill = request(0.5) as BidRequestResult.Success<*>
        assertEquals("/gam/unit-1" to 1.0, fill.adUnit to fill.price.value)
        assertTrue(fill.ad is AdManagerInterstitial)
        assertEquals("the SDK's no fill", AdErrorType.NO_FILL, (request(1.5) as BidRequestResult.Fail).error)

        val banners = GoogleDorleVexLoader(PostBidBannerAdStrategy(wrapper), Clock(), deps())
        fun banner() = bid { banners.requestBid(0.5, bannerParams(), NoOpBidListener(), false, null, PoundConfig.PoundType.Fixed, null) }
        assertEquals("no slot to load into", AdErrorType.NOT_REGISTERED, (banner() as BidRequestResult.Fail).error)
        banners.setListener(Slot(activity))
        val ad = (banner() as BidRequestResult.Success<*>).ad as GoogleDorleVexAd
        assertTrue(ad.show())

        // the rewarded bid, as the rewarded auction's ad unit set makes it
        val connection = ConnectionManager(environment.appContext)
        val app = AdApplicationTracker(environment.appContext as Application, Session7())
        val tracking = TrackingProvider(connection, environment.activityTracker, Session7(), app, holder(), RetryTimeoutFactory(connection, app))
        val rewardedLoader = RewardedLoader(BidMachineDependencies(RewardedAdapterConfig(BidType.PRE_BID, wrapper), tracking))
        val rewarded = bid { rewardedLoader.requestBid(0.5, RewardedBidParams(activity, RandomImpressionId(), DoubleBox(0.5)), NoOpBidListener(), false, null, PoundConfig.PoundType.Fixed, null) }
        assertEquals("/gam/unit-1", (rewarded as BidRequestResult.Success<*>).adUnit)
        val video = rewarded.ad as RewardedAdImpl
        val states = mutableListOf<Int>()
        video.getStateFlow().subscribe { states += it }
        assertTrue(video.show(activity, "rewarded_gameover"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("playing, rewarded, closed", listOf(3, 6, 7), states.filter { it >= 3 })
    }

    @Test
    fun fyberBannerLoadsOnItsSpotAndIsShownWhenBound() {
        val bid = MiterixBidConfig(true, TreeMap(mapOf(DoubleBox(1.0) to "spot-1", DoubleBox(2.0) to " ")), auction, "", false)
        val wrapper = MiterixInitializerImpl(AdNetwork.Miterix, fyber(false), environment)
        wrapper.config = MiterixConfigImpl(true, "fyber-app", bid, bid, bid, bid, bid, bid)
        settle(wrapper)
        val loader = MiterixBannerLoader(MiterixPostBidAdapter(wrapper), Clock(), deps())
        loader.setListener(Slot(environment.activityTracker.getCurrentActivity()!!))
        fun request(price: Double) = bid { loader.requestBid(price, bannerParams(), NoOpBidListener(), false, null, PoundConfig.PoundType.Fixed, null) }

        val fill = request(0.5) as BidRequestResult.Success<*>
        val ad = fill.ad as MiterixBannerAdImpl
        assertEquals("spot-1", fill.adUnit)
        assertTrue(ad.show())
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse("the bound spot's impression moved it on", ad.canShow())
        assertEquals("the SDK's no fill", AdErrorType.NO_FILL, (request(1.5) as BidRequestResult.Fail).error)
    }

    @Test
    fun bidMachineBannerBidsTheAskedFloorOnceTheSdkIsUp() {
        val wrapper = BidMachineInitializer(AdNetwork.BidMachine, bidMachine(false), environment)
        val loader = BidMachineBannerLoader(BidMachineBannerFactory(wrapper), Clock(), deps())
        loader.setListener(Slot(environment.activityTracker.getCurrentActivity()!!))
        fun request() = bid { loader.requestBid(0.7, bannerParams(), NoOpBidListener(), false, null, PoundConfig.PoundType.Fixed, null) }
        assertEquals("a disabled config sends no request", AdErrorType.DISABLED, (request() as BidRequestResult.Fail).error)

        wrapper.config = bidMachine(true)
        settle(wrapper)
        val fill = request() as BidRequestResult.Success<*>
        assertEquals(0.7, fill.price.value, 1e-9)
        assertTrue((fill.ad as BidMachineBannerAd).show())
    }

    @Test
    fun fyberRewardedLoadsItsSpotAndRewardsBeforeItCloses() {
        events()
        val bid = MiterixBidConfig(true, TreeMap(mapOf(DoubleBox(1.0) to "rv-spot")), auction, "", false)
        val wrapper = MiterixInitializerImpl(AdNetwork.Miterix, fyber(false), environment)
        wrapper.config = MiterixConfigImpl(true, "fyber-app", bid, bid, bid, bid, bid, bid)
        settle(wrapper)
        val activity = environment.activityTracker.getCurrentActivity()!!
        val loader = MiterixRewardedLoader(MiterixBidder(BidType.POST_BID, wrapper), Clock(), Session7(), holder())
        val fill = bid { loader.requestBid(0.5, RewardedBidParams(activity, RandomImpressionId(), DoubleBox(0.5)), NoOpBidListener(), false, null, PoundConfig.PoundType.Fixed, null) }
        val ad = (fill as BidRequestResult.Success<*>).ad as MiterixRewardedAd
        val states = mutableListOf<Int>()
        ad.getStateFlow().subscribe { states += it }

        assertTrue(ad.show(activity, "rewarded_gameover"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("playing, rewarded, closed", listOf(3, 6, 7), states.filter { it >= 3 })
    }

    @Test
    fun bidMachineRewardedLoadsAtTheFloorAndRewardsBeforeItCloses() {
        events()
        val wrapper = BidMachineInitializer(AdNetwork.BidMachine, bidMachine(false), environment)
        wrapper.config = bidMachine(true)
        settle(wrapper)
        val activity = environment.activityTracker.getCurrentActivity()!!
        val loader = BidMachineRewardedLoader(BidMachineRewardedStrategy(BidType.POST_BID, wrapper), Clock(), Session7(), holder())
        val fill = bid { loader.requestBid(0.9, RewardedBidParams(activity, RandomImpressionId(), DoubleBox(0.5)), NoOpBidListener(), false, null, PoundConfig.PoundType.Fixed, null) }
        val ad = (fill as BidRequestResult.Success<*>).ad as BidMachineRewardedAd
        assertEquals(0.9, fill.price.value, 1e-9)
        val states = mutableListOf<Int>()
        ad.getStateFlow().subscribe { states += it }

        assertTrue(ad.show(activity, "rewarded_gameover"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("playing, rewarded, closed", listOf(3, 6, 7), states.filter { it >= 3 })
    }

    @Test
    fun bidMachineInterstitialLoadsAtTheFloor() {
        val wrapper = BidMachineInitializer(AdNetwork.BidMachine, bidMachine(false), environment)
        wrapper.config = bidMachine(true)
        settle(wrapper)
        val loader = BidMachineInterstitialLoader(BidMachineInterstitialProvider(BidType.POST_BID, wrapper), Clock(), events())
        val params = InterstitialBidParams(environment.activityTracker.getCurrentActivity()!!, RandomImpressionId(), 0.0)
        val fill = bid { loader.requestBid(1.2, params, NoOpBidListener(), false, null, PoundConfig.PoundType.Fixed, null) }
        assertEquals(1.2, (fill as BidRequestResult.Success<*>).price.value, 1e-9)
        assertTrue(fill.ad is BidMachineInterstitial)
    }

    private fun adMob(enabled: Boolean, dynamic: Boolean = false): AdMobConfigImpl {
        val none = AmazonAdmobConfig("", "", "")
        val preset = AdMobBidConfigImpl(enabled, dynamic, TreeMap(mapOf(DoubleBox(1.0) to "admob/unit-1", DoubleBox(2.0) to " ")), "admob/dynamic", auction, none)
        val native = AdMobBidBannerNativeConfigImpl(TreeMap(), isEnabled = false, auctionConfig = auction, template = NativeBannerTemplate.Small, isSmart = false, amazonAdmobConfig = none)
        return AdMobConfigImpl(enabled, preset, native, preset, preset, preset, native, preset, preset)
    }

    private fun adMobWrapper() = AdMobWrapperImpl(adMob(false), Analytics.FACTORY.value as FullAnalytics,
        InterstitialDelayGate(ValdeRiaStore(environment.appContext)), environment)

    @Test
    fun adMobInterstitialLoadsOnItsUnitShowsAndReportsItsRevenue() {
        val eventComponents = events()
        val wrapper = adMobWrapper()
        val unit = AdMobWrapper(BidType.POST_BID, wrapper)
        assertFalse(unit.isEnabled)
        wrapper.config = adMob(true)
        settle(wrapper)
        assertTrue(wrapper.isInitialized && unit.isEnabled)
        val activity = environment.activityTracker.getCurrentActivity()!!
        val loader = AdMobInterstitialLoader(unit, Clock(), eventComponents)
        fun request(price: Double) = bid {
            loader.requestBid(price, InterstitialBidParams(activity, RandomImpressionId(), 0.0), NoOpBidListener(), false, null, PoundConfig.PoundType.Fixed, null)
        }
        val fill = request(0.5) as BidRequestResult.Success<*>
        assertEquals("admob/unit-1" to 1.0, fill.adUnit to fill.price.value)
        assertEquals("the SDK's no fill", AdErrorType.NO_FILL, (request(1.5) as BidRequestResult.Fail).error)

        val ad = fill.ad as AdMobInterstitial
        val states = mutableListOf<Int>()
        ad.getStateFlow().subscribe { states += it }
        assertTrue(ad.show(activity, "level_end"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("shown, closed", listOf(3, 6), states.filter { it >= 3 })
        awaitEvent("ad_interstitial_impression_check")
        val check = events.single { it.name == "ad_interstitial_impression_check" }
        assertEquals("1 USD CPM", 0.001, check.data.getDouble("revenue"), 1e-9)

        wrapper.config = adMob(true, dynamic = true)
        val dynamic = bid {
            loader.requestBid(0.7, InterstitialBidParams(activity, RandomImpressionId(), 0.0), NoOpBidListener(), false, null, PoundConfig.PoundType.Fixed, null)
        } as BidRequestResult.Success<*>
        assertEquals("one unit takes any price", "admob/dynamic" to 0.7, dynamic.adUnit to dynamic.price.value)
    }


    @Test
    fun adMobRewardedPlaysRewardsClosesAndReportsItsRevenue() {
        events()
        val wrapper = adMobWrapper()
        wrapper.config = adMob(true)
        settle(wrapper)
        val activity = environment.activityTracker.getCurrentActivity()!!
        val loader = AdMobRewardedLoader(AdMobRewardedBidWrapper(BidType.PRE_BID, wrapper), Clock(), Session7(), holder())
        val fill = bid { loader.requestBid(0.5, RewardedBidParams(activity, RandomImpressionId(), DoubleBox(0.5)), NoOpBidListener(), false, null, PoundConfig.PoundType.Fixed, null) }
        val ad = (fill as BidRequestResult.Success<*>).ad as AdMobRewardedImpl
        val states = mutableListOf<Int>()
        ad.getStateFlow().subscribe { states += it }

        assertTrue(ad.show(activity, "rewarded_gameover"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("playing, rewarded, closed", listOf(3, 6, 7), states.filter { it >= 3 })
        awaitEvent("ad_rewarded_impression_check")
        assertEquals(0.001, events.single { it.name == "ad_rewarded_impression_check" }.data.getDouble("revenue"), 1e-9)
    }

    @Test
    fun adMobBannerLoadsIntoItsSlotAndReportsItsRevenue() {
        events()
        val wrapper = adMobWrapper()
        wrapper.config = adMob(true)
        settle(wrapper)
        val banners = AdMobBannerLoader(AdMobPostBidProvider(wrapper), Clock(), deps())
        fun banner() = bid { banners.requestBid(0.5, bannerParams(), NoOpBidListener(), false, null, PoundConfig.PoundType.Fixed, null) }
        assertEquals("no slot to load into", AdErrorType.NOT_REGISTERED, (banner() as BidRequestResult.Fail).error)
        banners.setListener(Slot(environment.activityTracker.getCurrentActivity()!!))
        val fill = banner() as BidRequestResult.Success<*>
        assertEquals("admob/unit-1", fill.adUnit)
        assertTrue((fill.ad as AdMobBannerBid).show())
        awaitEvent("ad_banner_impression_check")
        assertEquals(0.001, events.single { it.name == "ad_banner_impression_check" }.data.getDouble("revenue"), 1e-9)
    }

    @Test
    fun fyberInterstitialLoadsItsSpotShowsAndCloses() {
        val eventComponents = events()
        val bid = MiterixBidConfig(true, TreeMap(mapOf(DoubleBox(1.0) to "inter-spot")), auction, "", false)
        val wrapper = MiterixInitializerImpl(AdNetwork.Miterix, fyber(false), environment)
        wrapper.config = MiterixConfigImpl(true, "fyber-app", bid, bid, bid, bid, bid, bid)
        settle(wrapper)
        val activity = environment.activityTracker.getCurrentActivity()!!
        val loader = MiterixInterstitialLoader(MiterixInterstitialBidder(BidType.POST_BID, wrapper), Clock(), eventComponents)
        val fill = bid { loader.requestBid(0.5, InterstitialBidParams(activity, RandomImpressionId(), 0.0), NoOpBidListener(), false, null, PoundConfig.PoundType.Fixed, null) }
        val ad = (fill as BidRequestResult.Success<*>).ad as MiterixInterstitial
        assertEquals("inter-spot", fill.adUnit)
        val states = mutableListOf<Int>()
        ad.getStateFlow().subscribe { states += it }

        assertTrue(ad.show(activity, "level_end"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("shown, closed", listOf(3, 6), states.filter { it >= 3 })
    }

    @Test
    fun amazonBannerBidsItsSlotAndShowsInTheRegisteredSlot() {
        val answering = AdEnvironment(environment.appContext, environment.activityTracker,
            object : ConsentManager by ConsentGiven {
                override fun getStateFlow(): Observable<ConsentInfo> = Observable.just(OptIn(false, false))
            }, Clock())
        val slot = AmazonBidConfigImpl(true, "banner-slot", auction)
        val type = AmazonAdTypeConfigImpl(true, "type-slot", com.lorrafen.ads.AdType.BANNER, 1000)
        fun amazon(enabled: Boolean) = AmazonConfigImpl(enabled, "aps-app-key", MediationSdkConfig.ApplovinMaxMode, type, type, type,
            slot, slot, slot, slot, mapOf("p320x50" to 0.5), AmazonAdmobConfig("", "", ""))
        val wrapper = AdRequest2(amazon(false), answering)
        wrapper.config = amazon(true)
        settle(wrapper)
        val banners = AmazonBannerLoader(AmazonBidStrategy(wrapper), Clock(), deps())
        fun banner() = bid { banners.requestBid(0.1, bannerParams(), NoOpBidListener(), false, null, PoundConfig.PoundType.Fixed, null) }
        assertEquals("no slot to load into", AdErrorType.NOT_REGISTERED, (banner() as BidRequestResult.Fail).error)

        banners.setListener(Slot(environment.activityTracker.getCurrentActivity()!!))
        val fill = banner() as BidRequestResult.Success<*>
        assertEquals("the price point's price", 0.5, fill.price.value, 1e-9)
        assertTrue((fill.ad as AmazonBannerAd).show())
    }

    @Test
    fun inMobiBannerLoadsItsPlacementIntoTheRegisteredSlot() {
        NetworksInitTracker.enabledNetworks = emptySet() // its init goes unreported: inMobiInitIsReportedWithItsSuccessCount counts the first
        val placements = InMobiBidConfigImpl(true, auction, TreeMap(mapOf(DoubleBox(1.0) to 11L)))
        val wrapper = InMobiAdapter(AdNetwork.InMobi, inMobi(false), environment)
        wrapper.config = InMobiConfigImpl(true, "account-1", placements, placements, placements, placements, placements, placements, false)
        settle(wrapper)
        val banners = InMobiBannerLoader(BidTypeBannerAdapter(wrapper), Clock(), deps())
        fun banner() = bid { banners.requestBid(0.5, bannerParams(), NoOpBidListener(), false, null, PoundConfig.PoundType.Fixed, null) }
        assertEquals("no slot to load into", AdErrorType.NOT_REGISTERED, (banner() as BidRequestResult.Fail).error)

        banners.setListener(Slot(environment.activityTracker.getCurrentActivity()!!))
        val fill = banner() as BidRequestResult.Success<*>
        assertEquals("11", fill.adUnit)
        val ad = fill.ad as InMobiBannerAd
        assertTrue(ad.show())
        assertFalse("shown once", ad.show())
    }

    private fun max(enabled: Boolean) = object : AdsConfig {
        override val isEnabled = enabled
        override val isCreativeDebuggerEnabled = false
        override val isSelectiveInitEnabled = true
        override val sdkExtraParams = mapOf("disable_b2b_ad_unit_ids" to "max-inter")
        override val bannerDisabledNetworks = emptySet<AdNetwork>()
        override val interDisabledNetworks = setOf<AdNetwork>(AdNetwork.Ogury)
        override val rewardedDisabledNetworks = emptySet<AdNetwork>()
        override val bannerConfig = object : ApplovinBaseConfig {
            override val adUnitId = "max-banner"
            override val isEnabled = enabled
        }
        override val interstitialConfig = MaxMediatorConfig(enabled, "max-inter", emptyMap(), MultiPlacementConfig.EMPTY)
        override val rewardedConfig = MaxMediatorConfig(false, "", emptyMap(), MultiPlacementConfig.EMPTY)
        private val bidding = MaxBiddingConfig(false, BiddingConfig.BiddingMode.CustomFloors, "", emptyList(), emptyList(),
            false, emptyList(), false, emptyList(), emptyList(), false)
        override val bannerBiddingConfig = bidding
        override val interBiddingConfig = bidding
        override val rewardedBiddingConfig = bidding
    }

    private fun appLovin(postBidBannerUnit: String, preBidInterUnit: String = "") = object : ApplovinConfig {
        private val off = ApplovinBidConfigImpl(false, "", auction, emptyMap())
        override val isEnabled = postBidBannerUnit.isNotEmpty() || preBidInterUnit.isNotEmpty()
        override val preBidBannerConfig = off
        override val postBidBannerConfig = ApplovinBidConfigImpl(postBidBannerUnit.isNotEmpty(), postBidBannerUnit, auction, emptyMap())
        override val preBidConfig = ApplovinBidConfigImpl(preBidInterUnit.isNotEmpty(), preBidInterUnit, auction, emptyMap())
        override val postBidConfig = off
        override val preBidRewardedConfig = off
        override val postBidRewardedConfig = off
    }

    private fun maxWrapper(): AppLovinSdkAdapter {
        val handler = BidResultHandler(AnalyticsTypeProperties().apply { typeSource = com.lorrafen.ads.AdType.BANNER }, Analytics.FACTORY.value as FullAnalytics,
            InterstitialDelayGate(ValdeRiaStore(environment.appContext)))
        return AppLovinSdkAdapter(max(false), appLovin(""), handler, environment)
    }

    @Test
    fun maxInitializesThenReportsEachImpressionAndItsRevenue() {
        ValdeRiaStore(environment.appContext).interstitialDelaySeconds = 45
        val wrapper = maxWrapper()
        settle(wrapper, 2_000)
        assertFalse("MAX and AppLovin both off: no init", wrapper.stateFlow.isCompleted)

        wrapper.config = AppLovinSdkAdapter.WrapperConfig(max(true), appLovin(""))
        settle(wrapper)
        assertTrue(wrapper.isInitialized && AppLovinSdk.getInstance(environment.appContext).isInitialized)
        assertTrue(AdNetworkPolicy.isDisabledByMaxExtras(AdNetwork.Ogury, AdType2.INTERSTITIAL))

        var loaded: MaxAd? = null
        MaxInterstitialAd("max-inter", environment.appContext).apply {
            setListener(object : MaxAdListener {
                override fun onAdLoaded(ad: MaxAd) { loaded = ad }
                override fun onAdLoadFailed(adUnitId: String, error: MaxError) = Unit
                override fun onAdDisplayed(ad: MaxAd) = Unit
                override fun onAdHidden(ad: MaxAd) = Unit
                override fun onAdClicked(ad: MaxAd) = Unit
                override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError) = Unit
            })
            loadAd()
        }
        shadowOf(Looper.getMainLooper()).idle()
        val ad = MaxWrapperAd.fromMaxAd(loaded!!, AdType2.INTERSTITIAL, RandomImpressionId(), 0L, -1L, CustomFloorData.DEFAULT, null, null)
        wrapper.onImpression(ad, null)
        // the hub sends each event on its own coroutine: the two may come in either order
        awaitEvent("adjust_revenue_token")
        awaitEvent("ad_interstitial_impression_check")
        val check = events.single { it.name == "ad_interstitial_impression_check" }.data
        assertEquals(45, check.getInt("inter_delay"))
        assertEquals("MAX's own adapter", 0, check.getInt("adapter_type"))
        assertEquals("1 USD CPM", 0.001, check.getDouble("revenue"), 1e-9)
        assertTrue(events.any { it.name == "adjust_revenue_token" })
    }

    @Test
    fun appLovinPostBidBannerLoadsItsUnitIntoTheRegisteredSlot() {
        val wrapper = maxWrapper()
        wrapper.config = AppLovinSdkAdapter.WrapperConfig(max(false), appLovin("al-banner"))
        settle(wrapper)
        assertTrue("AppLovin's own section starts the SDK", wrapper.isInitialized)
        val banners = ApplovinBannerLoader(ApplovinBannerRequestConfig(wrapper, BidType.POST_BID), Clock(), deps())
        fun banner() = bid { banners.requestBid(0.5, bannerParams(), NoOpBidListener(), false, null, PoundConfig.PoundType.Fixed, null) }
        assertEquals("no slot to load into", AdErrorType.NOT_REGISTERED, (banner() as BidRequestResult.Fail).error)

        val slot = Slot(environment.activityTracker.getCurrentActivity()!!)
        banners.setListener(slot)
        val fill = banner() as BidRequestResult.Success<*>
        assertEquals("al-banner" to 0.5, fill.adUnit to fill.price.value)
        val ad = fill.ad as ApplovinBannerAd
        assertEquals(AdNetwork.ApplovinPostBid, fill.adNetwork)
        assertTrue(ad.show())
        assertEquals(View.VISIBLE, ad.createBannerView()!!.visibility)
        assertEquals("the shown banner is in the slot", listOf(ad.createBannerView()), slot.views)
    }

    @Test
    fun appLovinPreBidInterstitialBidsAtThePriceAskedThenShowsAndCloses() {
        val wrapper = maxWrapper()
        wrapper.config = AppLovinSdkAdapter.WrapperConfig(max(false), appLovin("", preBidInterUnit = "al-inter"))
        settle(wrapper)
        val activity = environment.activityTracker.getCurrentActivity()!!
        val loader = ApplovinInterstitialLoader(ApplovinInterstitialParams(wrapper, BidType.PRE_BID), Clock(), events())
        val fill = bid {
            loader.requestBid(0.8, InterstitialBidParams(activity, RandomImpressionId(), 0.0), NoOpBidListener(), false, null, PoundConfig.PoundType.Fixed, null)
        } as BidRequestResult.Success<*>
        assertEquals("the floor sent as the price", "al-inter" to 0.8, fill.adUnit to fill.price.value)
        val ad = fill.ad as ApplovinInterstitial
        val states = mutableListOf<Int>()
        ad.getStateFlow().subscribe { states += it }
        assertTrue(ad.show(activity, "level_end"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("shown, closed", listOf(3, 6), states.filter { it >= 3 })
        assertFalse("shown once", ad.show(activity, "level_end"))
    }

    private fun multiUnits(vararg units: String) = MaxBiddingConfig(true, BiddingConfig.BiddingMode.AutoRefresh, "", emptyList(),
        units.toList(), false, emptyList(), true, emptyList(), emptyList(), false)

    private val foreground = object : ApplicationTracker { override fun observeState(byCurrent: Boolean) = flowOf(101) }

    private fun retry() = RetryTimeoutFactory(ConnectionManager(environment.appContext),
        AdApplicationTracker(environment.appContext as Application, Session7())).createRetryTimeout(listOf(1L))

    @Test
    fun maxBiddingRewardedTriesItsAdUnitsInTurnThenRewardsAndReportsTheImpression() {
        events()
        val wrapper = maxWrapper()
        wrapper.config = AppLovinSdkAdapter.WrapperConfig(max(true), appLovin(""))
        settle(wrapper)
        val units = multiUnits(" ", "max-rw-2")
        val activity = environment.activityTracker.getCurrentActivity()!!
        val loader = BiddingRewardedLoader(activity, wrapper, MaxMediatorConfig(true, "max-rw", emptyMap(), MultiPlacementConfig.EMPTY),
            units, Session7(), holder(), Clock(), CyvoNorAnalytics(object : EventConsumer { override fun track(event: Event) { events += event } }), ControllerAttemptTracker(AdType2.REWARDED, Clock(), MediatorLog),
            foreground, retry())
        val params = RewardedMediatorParams(false, 0L, CustomFloorData.DEFAULT, DoubleBox(0.0))
        val result = bid { GlobalScope.launch { loader.loadSuspending(params, RandomImpressionId()) }; loader.awaitResult() } as RewardedResult.Success
        assertEquals("the blank unit fails, the next fills", "max-rw-2", result.ad.adInfo().adUnitId)

        val ad = result.ad as MaxRewardedController
        val states = mutableListOf<Int>()
        ad.getStateFlow().subscribe { states += it }
        assertTrue(ad.show(activity, "rewarded_gameover"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("playing, rewarded, closed", listOf(3, 6, 7), states.filter { it >= 3 })
        awaitEvent("ad_rewarded_impression_check")
        assertTrue(events.any { it.name == "ad_rewarded_impression_check" })
        val end = System.currentTimeMillis() + 30_000
        while (events.none { it.name == "ad_attempt_multiadunit" } && System.currentTimeMillis() < end) Thread.sleep(20)
        val attempt = events.single { it.name == "ad_attempt_multiadunit" }.data.getString("bidding")!!
        assertTrue("both units tried, the second with its CPM: $attempt", attempt.contains("\"adunit\":\" \"") && attempt.contains("max-rw-2"))
    }

    @Test
    fun maxBiddingInterstitialLoadsTheFirstFillingUnitThenShowsAndReportsItsRevenue() {
        val components = events()
        val wrapper = maxWrapper()
        wrapper.config = AppLovinSdkAdapter.WrapperConfig(max(true), appLovin(""))
        settle(wrapper)
        val activity = environment.activityTracker.getCurrentActivity()!!
        val loader = BiddingInterstitialMaxLoader(activity, wrapper, MaxMediatorConfig(true, "max-inter", emptyMap(), MultiPlacementConfig.EMPTY),
            multiUnits("max-in-1", "max-in-2"), components, Clock(), CyvoNorAnalytics(object : EventConsumer { override fun track(event: Event) { events += event } }),
            ControllerAttemptTracker(AdType2.INTERSTITIAL, Clock(), MediatorLog), foreground, retry())
        val params = InterstitialMediatorParams(false, 0L, CustomFloorData.DEFAULT, RandomImpressionId(), "max-inter",
            ControllerAttemptTracker(AdType2.INTERSTITIAL, Clock(), MediatorLog), 0.0)
        val result = bid { GlobalScope.launch { loader.loadSuspending(params, params.impressionId) }; loader.awaitResult() } as InterstitialResult.Success
        val ad = result.ad as MaxInterstitial
        assertEquals("max-in-1", ad.impressionData.adUnitId)

        val states = mutableListOf<Int>()
        ad.getStateFlow().subscribe { states += it }
        assertTrue(ad.show(activity, "level_end"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("shown, closed", listOf(3, 6), states.filter { it >= 3 })
        awaitEvent("ad_interstitial_impression_check")
        assertEquals("the MAX wrapper's revenue report", 0.001, events.single { it.name == "ad_interstitial_impression_check" }.data.getDouble("revenue"), 1e-9)
    }

    private fun mediated(bidding: BiddingConfig) = object : AdsConfig by max(true) {
        override val interstitialConfig = MaxMediatorConfig(true, "max-main", emptyMap(), MultiPlacementConfig.EMPTY)
        override val rewardedConfig = MaxMediatorConfig(true, "max-main-rw", emptyMap(), MultiPlacementConfig.EMPTY)
        override val interBiddingConfig = bidding
        override val rewardedBiddingConfig = bidding
        override val bannerBiddingConfig = bidding
    }

    /** The MAX wrapper started on [bidding], the app in front, and APS with no slot on. */
    private fun mediatorWorld(bidding: BiddingConfig): Triple<AppLovinSdkAdapter, AdRequest2, Session7> {
        val wrapper = maxWrapper()
        wrapper.config = AppLovinSdkAdapter.WrapperConfig(mediated(bidding), appLovin(""))
        settle(wrapper)
        val off = AmazonAdTypeConfigImpl(false, "", com.lorrafen.ads.AdType.INTERSTITIAL, 0)
        val slot = AmazonBidConfigImpl(false, "", auction)
        val aps = AdRequest2(AmazonConfigImpl(false, "", MediationSdkConfig.ApplovinMaxMode, off, off, off, slot, slot, slot, slot,
            emptyMap(), AmazonAdmobConfig("", "", "")), environment)
        return Triple(wrapper, aps, Session7().apply { stateFlow.value = 101 })
    }

    private val consumer = object : EventConsumer { override fun track(event: Event) { events += event } }

    @Test
    fun maxInterstitialMediatorRunsMainFloorsAgainstBiddingAndShowsTheHigherCpm() {
        val components = events() as DefaultEventComponents
        val (wrapper, aps, session) = mediatorWorld(MaxBiddingConfig(true, BiddingConfig.BiddingMode.CustomFloors, "max-bid",
            listOf(DoubleBox(0.8)), emptyList(), true, listOf(1L), true, emptyList(), listOf(DoubleBox(0.5)), false))
        val app = environment.appContext as Application
        val manager = MaxInterstitialMediatorManager(AdModuleDependencies(wrapper, AmazonMediatorLoader(aps, "[MaxAmazonInter]"),
            AdCycleProviders(ConnectionManager(app), environment.activityTracker, session, AdApplicationTracker(app, session), components),
            GaldaLorSourceImpl(AdConfigMapper().map(null), ValdeRiaStore(app)), CyvoNorAnalytics(consumer), WaterfallReporter(consumer),
            LoadCycleProperties.DEFAULT, RetryTimeoutFactory(ConnectionManager(app), AdApplicationTracker(app, session))))
        assertTrue(manager.isReady)
        val activity = environment.activityTracker.getCurrentActivity()!!
        val params = InterstitialMediatorParams(false, 0L, CustomFloorData.DEFAULT, RandomImpressionId(), "max-main",
            ControllerAttemptTracker(AdType2.INTERSTITIAL, Clock(), MediatorLog), 0.0)
        val result = bid { manager.load(activity, params) } as InterstitialResult.Success
        assertEquals("bidding's floor 0.8 beats the main floor 0.5", "max-bid" to 0.8, result.ad.impressionData.adUnitId to result.price!!.value)
        assertTrue(manager.canShow)

        val ad = result.ad as MaxInterstitial
        val states = mutableListOf<Int>()
        ad.getStateFlow().subscribe { states += it }
        assertTrue(ad.show(activity, "level_end"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("shown, closed", listOf(3, 6), states.filter { it >= 3 })
        awaitEvent("ad_interstitial_impression_check")
        assertEquals(0.0008, events.single { it.name == "ad_interstitial_impression_check" }.data.getDouble("revenue"), 1e-9)
    }

    @Test
    fun maxRewardedMediatorWithoutBiddingLoadsTheMainUnitThenRewards() {
        events()
        val (wrapper, aps, session) = mediatorWorld(MaxBiddingConfig(false, BiddingConfig.BiddingMode.CustomFloors, "",
            emptyList(), emptyList(), false, listOf(1L), false, emptyList(), emptyList(), false))
        val app = environment.appContext as Application
        val retries = RetryTimeoutFactory(ConnectionManager(app), AdApplicationTracker(app, session))
        val manager = MaxRewardedMediatorManager(RewardedMediatorDependencies(wrapper, AmazonRewardedLoader(aps, "[MaxAmazonRewarded]"),
            TrackingProvider(ConnectionManager(app), environment.activityTracker, session, AdApplicationTracker(app, session), holder(), retries),
            GaldaLorSourceImpl(AdConfigMapper().map(null), ValdeRiaStore(app)), CyvoNorAnalytics(consumer), WaterfallReporter(consumer)))
        val activity = environment.activityTracker.getCurrentActivity()!!
        val result = bid {
            manager.showRewarded(activity, RewardedMediatorParams(false, 0L, CustomFloorData.DEFAULT, DoubleBox(0.0)), RandomImpressionId(),
                ControllerAttemptTracker(AdType2.REWARDED, Clock(), MediatorLog))
        } as RewardedResult.Success
        assertEquals("max-main-rw", result.ad.adInfo().adUnitId)
        assertTrue(manager.isAvailable())

        val ad = result.ad as MaxRewardedController
        val states = mutableListOf<Int>()
        ad.getStateFlow().subscribe { states += it }
        assertTrue(ad.show(activity, "rewarded_gameover"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("playing, rewarded, closed", listOf(3, 6, 7), states.filter { it >= 3 })
        awaitEvent("ad_rewarded_impression_check")
        assertEquals("1 USD CPM", 0.001, events.single { it.name == "ad_rewarded_impression_check" }.data.getDouble("revenue"), 1e-9)
    }

    @Test
    fun maxBannerMediatorWithoutBiddingLoadsTheMainUnitIntoTheAttachedSlot() {
        val (wrapper, aps, session) = mediatorWorld(MaxBiddingConfig(false, BiddingConfig.BiddingMode.CustomFloors, "",
            emptyList(), emptyList(), false, listOf(1L), false, emptyList(), emptyList(), false))
        val app = environment.appContext as Application
        val ads = AdConfigMapper().map(null)
        val manager = MaxBannerMediatorManager(BiddingComponents(RetryTimeoutFactory(ConnectionManager(app), AdApplicationTracker(app, session)),
            MaxBannerConfig(aps, "[MaxAmazonBanner]"), DependenciesProvider(deps(), BannerHeightController(ads.bannerConfig, app.resources, BannerConfig().apply { context = app })),
            wrapper, AdApplicationTracker(app, session), WaterfallReporter(consumer), GaldaLorSourceImpl(ads, ValdeRiaStore(app)), CyvoNorAnalytics(consumer)))
        val params = BannerMediatorParams(false, 0L, CustomFloorData.DEFAULT, ControllerAttemptTracker(AdType2.BANNER, Clock(), MediatorLog),
            BannerInfoProvider(), "main")
        assertEquals("no slot attached", "Not registered.", (bid { manager.loadAd(params, RandomImpressionId()) } as BidResult.ErrorResult).error)

        manager.attach(environment.activityTracker.getCurrentActivity()!!, Slot(environment.activityTracker.getCurrentActivity()!!))
        val fill = bid { manager.loadAd(params, RandomImpressionId()) } as BidResult.SuccessResult
        assertEquals("max-banner", fill.ad.impressionData.unitId)
        assertTrue(fill.ad.show())
        assertTrue(fill.ad.createBannerView() is MaxBannerView)
        awaitEvent("ad_banner_impression_check")
        assertEquals("1 USD CPM", 0.001, events.single { it.name == "ad_banner_impression_check" }.data.getDouble("revenue"), 1e-9)
    }

    @Test
    fun levelPlayRewardedMediatorLoadsItsUnitThenRewards() {
        events()
        val app = environment.appContext as Application
        val off = MaxMediatorConfig(false, "", emptyMap(), MultiPlacementConfig.EMPTY)
        val levelPlay = MelveLixNetworkAdapter(AdRevenueTracker(Analytics.FACTORY.value as FullAnalytics, InterstitialDelayGate(ValdeRiaStore(app))),
            MelveLixConfigImpl(false, "", false, off, off, off), environment)
        levelPlay.config = MelveLixConfigImpl(true, "lp-key", false, off, off, MaxMediatorConfig(true, "lp-rw", emptyMap(), MultiPlacementConfig.EMPTY))
        settle(levelPlay)
        val (_, aps, session) = mediatorWorld(MaxBiddingConfig(false, BiddingConfig.BiddingMode.CustomFloors, "",
            emptyList(), emptyList(), false, listOf(1L), false, emptyList(), emptyList(), false))
        val tracking = TrackingProvider(ConnectionManager(app), environment.activityTracker, session, AdApplicationTracker(app, session), holder(),
            RetryTimeoutFactory(ConnectionManager(app), AdApplicationTracker(app, session)))
        val manager = MelveLixRewardedMediatorManager(DelegatingComponents(levelPlay, RewardedWaterfallConfig(aps, "[MelveLixAmazonRewarded]"), tracking))
        val activity = environment.activityTracker.getCurrentActivity()!!
        val result = bid {
            manager.showRewarded(activity, RewardedMediatorParams(false, 0L, CustomFloorData.DEFAULT, DoubleBox(0.0)), RandomImpressionId(),
                ControllerAttemptTracker(AdType2.REWARDED, Clock(), MediatorLog))
        } as RewardedResult.Success
        assertEquals("lp-rw", result.ad.adInfo().adUnitId)

        val ad = result.ad as MelveLixRewardedImpl
        val states = mutableListOf<Int>()
        ad.getStateFlow().subscribe { states += it }
        assertTrue(ad.show(activity, "rewarded_gameover"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("playing, rewarded, closed", listOf(3, 6, 7), states.filter { it >= 3 })
    }
}
