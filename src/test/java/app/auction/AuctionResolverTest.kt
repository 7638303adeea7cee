package app.auction

import ads.pangle.interstitial.PangleInterstitial
import app.ads.loader.AdFetchOutcome
import app.impression.BaseAdInfo
import app.impression.RandomImpressionId
import app.interstitial.InterstitialAd2
import app.value.DoubleBox
import bidding.config.BidConfig
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.ads.controller.interstitial.DESTROYED
import interstitial2.InterstitialEventListener
import logging.AdsLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The interstitial's pre-bid vs mediator auction: the higher price wins and the loser is destroyed. */
@RunWith(RobolectricTestRunner::class)
class AuctionResolverTest {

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

    private class Settings(override val isEnabled: Boolean) : BidConfig

    private fun ad(price: Double) = PangleInterstitial(
        BaseAdInfo(AdType.INTERSTITIAL, RandomImpressionId(), priceValue = price, createdAt = 0L, timeout = 0L, network = AdNetwork.TikTok),
        Quiet,
    )

    private fun loaded(ad: InterstitialAd2) = object : AdFetchOutcome.LoadedAd<InterstitialAd2> {
        override val adInfo: DoubleBox? = null
        override val ad = ad
        override val result = null
    }

    private fun states(ad: PangleInterstitial) = mutableListOf<Int>().also { list -> ad.getStateFlow().subscribe { list += it } }

    @Test
    fun theHigherBidWinsAndTheLoserIsDestroyed() {
        val resolver = PrimaryAuctionResolver({ Settings(true) }, AdsLog)
        val preBid = ad(3.0)
        val mediator = ad(2.0)
        val mediatorStates = states(mediator)
        assertSame(preBid, resolver.resolve(preBid, loaded(mediator)).getOrThrow())
        assertEquals(DESTROYED, mediatorStates.last())

        val cheap = ad(1.0)
        val dear = ad(4.0)
        val cheapStates = states(cheap)
        val dearStates = states(dear)
        assertSame(dear, resolver.resolve(cheap, loaded(dear)).getOrThrow())
        assertEquals(DESTROYED, cheapStates.last())
        assertEquals("the winner stays", listOf(0), dearStates)
    }

    @Test
    fun withoutAWinnerOrWithTheAuctionOffTheMediatorDecides() {
        val on = PrimaryAuctionResolver({ Settings(true) }, AdsLog)
        assertEquals("No Fill", on.resolve(null, null).exceptionOrNull()?.message)
        val preBid = ad(3.0)
        val failed = object : AdFetchOutcome.FailedAd<InterstitialAd2> {
            override val error = "no fill from MAX"
            override val result = null
        }
        assertSame("a failed mediator leaves the pre-bid", preBid, on.resolve(preBid, failed).getOrThrow())

        val off = PrimaryAuctionResolver({ Settings(false) }, AdsLog)
        assertEquals("no fill from MAX", off.resolve(ad(5.0), failed).exceptionOrNull()?.message)
        val mediator = ad(1.0)
        assertSame(mediator, off.resolve(ad(5.0), loaded(mediator)).getOrThrow())
    }
}
