package ads.postbid.cache

import analytics.EventConsumer
import com.lorrafen.analytics.event.Event
import android.app.Activity
import android.os.Looper
import app.ads.config.BidType
import app.data.model.AdErrorType
import app.data.model.BidRequestResult
import app.impression.AdInfo2
import app.impression.BaseAdInfo
import app.impression.StringImpressionId
import app.interstitial.InterstitialAd
import app.value.DoubleBox
import auction.attempt.AttemptTracker
import auction.attempt.AuctionTracker
import bidding.config.BasePostBidConfigImpl
import bidding.config.PostBidPoundConfigImpl
import bidding.config.PoundConfig
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.ads.controller.interstitial.ForceClosedState
import interstitial3.InterstitialBidParams
import interstitial3.InterstitialProvider
import app.time.Clock
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stream.StateStream
import subject.StateSubject
import java.time.Duration
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread

/**
 * The interstitial's post-bid auction over its networks' bid adapters (BaseBidRequest's auction):
 * the best bid wins and the losers are destroyed; without a winner the result names why.
 */
@RunWith(RobolectricTestRunner::class)
class PostBidAuctionTest {

    private class Ad(network: AdNetwork, price: Double) : InterstitialAd {
        var destroyed = false
        override val impressionData: AdInfo2 = BaseAdInfo(
            AdType.INTERSTITIAL, StringImpressionId("imp"), price, createdAt = 0L, timeout = 0L, network = network
        )
        override val isDisplayed = false
        override fun show(activity: Activity, placement: String) = true
        override fun isShowing() = false
        override fun addListener(listener: ForceClosedState) = Unit
        override fun getStateFlow(): StateStream = StateSubject.create(0)
        override fun destroy() { destroyed = true }
    }

    /** A network that answers after [waitMs] with a bid at [price], or with [error]. */
    private class Network(
        override val adNetwork: AdNetwork,
        private val price: Double?,
        private val error: AdErrorType = AdErrorType.ISSUE_FAILED_TO_LOAD,
        private val waitMs: Long = 0L,
    ) : InterstitialProvider {
        var ad: Ad? = null
        override val config: PoundConfig? = null
        override val priority = 1
        override val canBid = true
        override val isEnabled = true
        override val postValsaNor = 0.0
        override val bidType = BidType.POST_BID
        override fun getBidResult(price: Double) = DoubleBox(price)

        @Suppress("UNCHECKED_CAST")
        override suspend fun requestBid(
            price: Double, params: InterstitialBidParams, placement: AuctionTracker, reuseAllowed: Boolean,
            floor: DoubleBox?, config: PoundConfig.PoundType, lossPrice: Double?
        ): BidRequestResult<InterstitialAd> {
            delay(waitMs)
            val bid = this.price ?: return BidRequestResult.Fail(bidType, adNetwork, priority, "unit", null, error, null)
                as BidRequestResult<InterstitialAd>
            val ad = Ad(adNetwork, bid).also { ad = it }
            return BidRequestResult.Success(bidType, adNetwork, priority, "unit", DoubleBox(0.0), DoubleBox(bid), ad)
        }
    }

    /** Runs one post-bid auction (1 s) over [networks], moving the main looper the auction's flow runs on. */
    private fun auction(vararg networks: Network): AuctionResult<InterstitialAd> {
        val config = BasePostBidConfigImpl(
            true, false, 1_000, 0.5, emptyMap(),
            PostBidPoundConfigImpl(emptySet(), listOf(0.0), PoundConfig.PoundType.Fixed, false)
        )
        val tracker = AttemptTracker(BidType.POST_BID, AdType.INTERSTITIAL, Clock(), object : EventConsumer {
            override fun track(event: Event) = Unit
        }, null)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val id = StringImpressionId("imp")
        val params = InterstitialBidParams(activity, id, config.minPrice)
        val loader = BidAdaptersLoaderImpl<InterstitialAd, InterstitialBidParams>(
            BidType.POST_BID, "[test]", AdType.INTERSTITIAL, networks.toSet(), tracker
        )
        val flow = loader.createLoadFlow(config, id, null, DoubleBox(0.5), false, params, config.auctionTimeout, false)
        val auction = Auction(BidType.POST_BID, "[test]", AdType.INTERSTITIAL, flow, id, null, config.auctionTimeout, false, tracker)
        val result = AtomicReference<AuctionResult<InterstitialAd>>()
        thread { result.set(runBlocking { auction.start() }) }
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(60)
        while (System.nanoTime() < deadline) {
            if (result.get() != null) return result.get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        error("the auction did not finish")
    }

    @Test
    fun theHigherBidWinsAndTheLoserIsDestroyed() {
        val low = Network(AdNetwork.AdMob, 1.0)
        val high = Network(AdNetwork.Ogury, 2.5)
        val result = auction(low, high) as AuctionResult.Success
        assertEquals(AdNetwork.Ogury, result.adNetwork)
        assertTrue("the lower bid's ad is released", low.ad!!.destroyed)
    }

    @Test
    fun withoutAWinnerTheResultSaysWhy() {
        val belowFloor = AdErrorType.ISSUE_BID_BELOW_FLOOR
        assertEquals(
            AuctionResult.Fail("BID_BELOW_FLOOR"),
            auction(Network(AdNetwork.AdMob, null, belowFloor), Network(AdNetwork.Ogury, null, belowFloor))
        )
        assertEquals(
            "different reasons are a no-fill", AuctionResult.Fail("NO_FILL"),
            auction(Network(AdNetwork.AdMob, null, belowFloor), Network(AdNetwork.Ogury, null))
        )
        assertEquals(
            "a network that does not answer in time", AuctionResult.Fail("TIMEOUT"),
            auction(Network(AdNetwork.AdMob, 1.0, waitMs = 5_000))
        )
    }
}
