package app.ads.config

import bidding.PostBidPartner
import bidding.PreBidPartner
import logging.LogWrapper

/** The log of each bid type's auctions. */
object LogWrapperFactory {
    fun create(bidType: BidType): LogWrapper = when (bidType) {
        BidType.PRE_BID -> PreBidPartner
        BidType.POST_BID -> PostBidPartner
    }
}
