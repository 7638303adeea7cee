package bidding

import logging.LogWrapper

/** Log of the post-bid auctions. */
object PostBidPartner : LogWrapper("PostBid", "com.lorrafen.ads.postbid") {
    val instance: LogWrapper get() = this
}
