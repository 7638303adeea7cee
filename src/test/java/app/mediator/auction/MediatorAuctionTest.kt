package app.mediator.auction

import ads.pangle.interstitial.PangleInterstitial
import app.ads.config2.BiddingConfig
import app.ads.config2.MaxBiddingConfig
import app.impression.BaseAdInfo
import app.impression.ImpressionId
import app.impression.RandomImpressionId
import app.interstitial.InterstitialAd2
import app.value.DoubleBox
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.ads.controller.interstitial.DESTROYED
import interstitial2.InterstitialEventListener
import interstitial5.InterstitialResult
import kotlinx.coroutines.flow.emptyFlow
import lifecycle.ApplicationTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The mediator's main vs bidding auction: the dearer ad wins (a tie goes to main); a failed main falls back to bidding only while bidding is on. */
@RunWith(RobolectricTestRunner::class)
class MediatorAuctionTest {

    private object Quiet : InterstitialEventListener {
        override fun onAdClicked(placement: String) = Unit
        override fun onAdShown(placement: String) = Unit
        override fun onViewFailed(placement: String) = Unit
        override fun onStateFix(mediatorName: String) = Unit
        override fun onAdClosed(placement: String) = Unit
        override fun onRevenue(placement: String) = Unit
        override fun onAdExpired() = Unit
        override fun onForceCloseShown(placement: String) = Unit
        override fun onForceClose(placement: String) = Unit
    }

    private class Loader : BaseMediatorLoader<InterstitialAd2, Unit>(object : ApplicationTracker {
        override fun observeState(byCurrent: Boolean) = emptyFlow<Int>()
    }) {
        override fun load(forceReload: Boolean) = getResult()
        override suspend fun loadSuspending(params: Unit, impressionId: ImpressionId) = Unit
    }

    private fun auction(biddingOn: Boolean) = MediatorAuction(
        "[test]", Loader(), Loader(),
        MaxBiddingConfig(biddingOn, BiddingConfig.BiddingMode.MultiFloors, "bid", emptyList(), emptyList(), false, listOf(0L), biddingOn, emptyList(), emptyList(), false),
    )

    private fun ad(price: Double) = PangleInterstitial(
        BaseAdInfo(AdType.INTERSTITIAL, RandomImpressionId(), priceValue = price, createdAt = 0L, timeout = 0L, network = AdNetwork.TikTok),
        Quiet,
    )

    private fun loaded(ad: PangleInterstitial, price: Double) = InterstitialResult.Success(ad, null, DoubleBox(price))

    private fun states(ad: PangleInterstitial) = mutableListOf<Int>().also { list -> ad.getStateFlow().subscribe { list += it } }

    @Test
    fun theDearerAdWinsATieGoesToMainAndTheLoserIsDestroyed() {
        val main = ad(1.0)
        val bidding = ad(2.0)
        val mainStates = states(main)
        val won = auction(true).runAuction(loaded(main, 1.0), loaded(bidding, 2.0))
        assertSame(bidding, (won as InterstitialResult.Success).ad)
        assertEquals(DESTROYED, mainStates.last())

        val main2 = ad(2.0)
        val bidding2 = ad(2.0)
        val biddingStates = states(bidding2)
        val tie = auction(true).runAuction(loaded(main2, 2.0), loaded(bidding2, 2.0))
        assertSame(main2, (tie as InterstitialResult.Success).ad)
        assertEquals(DESTROYED, biddingStates.last())
    }

    @Test
    fun aFailedMainFallsBackToBiddingOnlyWhileBiddingIsOn() {
        val failed = InterstitialResult.Failure("NO_FILL")
        val bidding = ad(2.0)
        assertSame(bidding, (auction(true).runAuction(failed, loaded(bidding, 2.0)) as InterstitialResult.Success).ad)
        assertSame(failed, auction(false).runAuction(failed, loaded(ad(2.0), 2.0)))
    }
}
