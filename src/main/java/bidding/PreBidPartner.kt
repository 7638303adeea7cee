package bidding

import logging.LogWrapper

/** Log of the pre-bid auctions. */
object PreBidPartner : LogWrapper("PreBid", "com.lorrafen.ads.prebid") {
    val instance: LogWrapper get() = this
}
