/*
 * Shared by adapters, bid requests and results; BaseBidRequest builds its logger from bidType.
 */
package app.data.model

import app.ads.config.BidType

interface Bidder {
    val bidType: BidType
}
