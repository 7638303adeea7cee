package app.ads.amazon

import adinit.NetworksInitTracker
import ads.amazon.AmazonAdTypeConfigImpl
import ads.amazon.AmazonConfigImpl
import ads.config4.AdNetworkAuctionConfigImpl
import ads.max.AdNetworkPolicy
import amazon.AmazonAdmobConfig
import amazon.AmazonBidConfigImpl
import android.app.Activity
import android.app.Application
import android.os.Looper
import app.activity2.ActivityTracker
import app.consent2.ConsentInfo
import app.consent2.ConsentManager
import app.consent2.ConsentState
import app.init.AdEnvironment
import com.amazon.device.ads.AdError
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.ads.MediationSdkConfig
import consent.applies.ConsentRegion
import app.time.Clock
import io.reactivex.Completable
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Amazon APS through its wrapper: registration, then a bid per ad format over the APS stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AmazonBidderTest {

    private class OneActivity(private val activity: Activity) : ActivityTracker {
        override val activityEvents = MutableSharedFlow<Pair<Int, Activity>>()
        override fun setScreenName(name: String?) = Unit
        override fun getCurrentActivity(): Activity = activity
        override fun asActivityInStateFlow(vararg states: Int): Flow<Activity> = flowOf(activity)
        override fun findActivity(state: IntArray, filter: ((Activity) -> Boolean)?): Activity = activity
        override fun getScreenName(): String? = null
        override fun getResumedActivity(): Activity = activity
    }

    private object Ccpa : ConsentInfo {
        override fun isOptInRequired() = false
        override fun isOptInAccepted() = false
        override val region = ConsentRegion.US_CA
        override fun isGdprApplicable() = false
        override fun isCcpaApplicable() = true
        override val tcfString: String? = null
        override val ccpaString: String? = "1YNN"
        override fun isNetworkAllowed(network: String) = true
    }

    private object CcpaConsent : ConsentManager {
        override fun start(): Completable = Completable.complete()
        override fun observeState(): Observable<ConsentState> = Observable.just(ConsentState.FINISH)
        override fun awaitConsent(): Completable = Completable.complete()
        override fun onEasyConsentGranted() = Unit
        override fun onPrivacyConsentGranted() = Unit
        override fun onFinalConsentProvided() = Unit
        override fun getStateFlow(): Observable<ConsentInfo> = Observable.just(Ccpa)
        override fun detectRegion() = ConsentRegion.US_CA
        override fun consentUpdates(): Observable<Unit> = Observable.never()
        override fun showPrivacySettings() = Unit
    }

    private lateinit var environment: AdEnvironment

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        environment = AdEnvironment(activity.applicationContext, OneActivity(activity), CcpaConsent, Clock())
        NetworksInitTracker.consentProvider = Ccpa
        NetworksInitTracker.statusFlow.complete(Unit)
    }

    @After
    fun tearDown() {
        AdNetworkPolicy.networkDisabledForRewarded = emptySet()
    }

    private fun amazon(enabled: Boolean): AmazonConfigImpl {
        val bid = AmazonBidConfigImpl(enabled, "bid-slot", AdNetworkAuctionConfigImpl(0.0, 0, null))
        val type = AmazonAdTypeConfigImpl(enabled, "type-slot", AdType.BANNER, 1000)
        return AmazonConfigImpl(enabled, "aps-app-key", MediationSdkConfig.ApplovinMaxMode, type, type, type,
            bid, bid, bid, bid, mapOf("p320x50" to 0.5), AmazonAdmobConfig("", "", ""))
    }

    /** Runs the main looper (the SDK's callbacks) until [block] has an answer. */
    private fun <T> await(block: suspend () -> T): T {
        @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
        val result = GlobalScope.async(Dispatchers.IO) { block() }
        val deadline = System.currentTimeMillis() + 30_000
        while (!result.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
        return result.getCompleted()
    }

    private fun registered(): AdRequest2 = AdRequest2(amazon(false), environment).also { bidder ->
        bidder.config = amazon(true)
        await { bidder.stateFlow.await() }
    }

    @Test
    fun bidsOnceRegisteredWithThePhoneSlotSize() {
        val bidder = registered()
        assertTrue(bidder.isInitialized)

        val banner = await { bidder.loadBid(AmazonAdFormat.BANNER, "banner-slot") } as AdResponse2.Success
        val size = banner.adResponse.dtbAds.single()
        assertEquals(listOf(320, 50, "banner-slot"), listOf(size.width, size.height, size.slotUUID))
        assertEquals(mapOf("p320x50" to 0.5), await { bidder.pricePointsProvider()() })

        val video = await { bidder.loadBid(AmazonAdFormat.REWARDED, "video-slot") } as AdResponse2.Success
        assertEquals(320 to 480, video.adResponse.dtbAds.single().let { it.width to it.height })
    }

    @Test
    fun maxExtrasTurnAmazonOffForOneAdType() {
        val bidder = registered()
        AdNetworkPolicy.networkDisabledForRewarded = setOf(AdNetwork.Amazon)

        val rewarded = await { bidder.loadBid(AmazonAdFormat.REWARDED, "video-slot") } as AdResponse2.Fail
        assertEquals(AdError.ErrorCode.INTERNAL_ERROR, rewarded.adError.code)
        assertTrue(await { bidder.loadBid(AmazonAdFormat.INTERSTITIAL, "inter-slot") } is AdResponse2.Success)
    }
}
