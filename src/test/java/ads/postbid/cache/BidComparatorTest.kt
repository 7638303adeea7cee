package ads.postbid.cache

import app.ads.config.BidType
import app.auction.AdModel
import app.data.model.BidRequestResult
import app.impression.AdInfo2
import app.impression.BaseAdInfo
import app.impression.StringImpressionId
import app.value.DoubleBox
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stream.StateStream
import subject.StateSubject

/** The post-bid auction's pick: priority first, then price, then the earlier bid. */
@RunWith(RobolectricTestRunner::class)
class BidComparatorTest {

    private class Ad(loadedAt: Long) : AdModel {
        override val bidInfo: AdInfo2 = BaseAdInfo(
            AdType.INTERSTITIAL, StringImpressionId("imp"), 1.0, createdAt = loadedAt, timeout = 0L,
            network = AdNetwork.Ogury
        )
        override fun getStateFlow(): StateStream = StateSubject.create(0)
        override fun destroy() = Unit
    }

    private fun bid(priority: Int, price: Double, loadedAt: Long = 0L) = BidRequestResult.Success(
        BidType.POST_BID, AdNetwork.Ogury, priority, "unit", DoubleBox(price), DoubleBox(price), Ad(loadedAt)
    )

    @Test
    fun priorityThenPriceThenEarlierBidWins() {
        assertTrue("any bid beats none", bid(0, 0.5).isBetter(null))
        assertTrue("priority wins over price", bid(2, 0.1).isBetter(bid(1, 9.0)))
        assertFalse(bid(1, 9.0).isBetter(bid(2, 0.1)))
        assertTrue("same priority: higher price", bid(1, 2.0).isBetter(bid(1, 1.5)))
        assertTrue("same price: the earlier bid", bid(1, 2.0, loadedAt = 10).isBetter(bid(1, 2.0, loadedAt = 20)))
        assertFalse(bid(1, 2.0, loadedAt = 20).isBetter(bid(1, 2.0, loadedAt = 10)))
    }
}
