/*
 * Ranks two successful bids by higher priority first, then higher price, then the earlier bid
 * timestamp; a null other always loses.
 */
package ads.postbid.cache

import app.auction.AdModel
import app.data.model.BidRequestResult
import app.value.DoubleBox

/**
 * Returns true if this bid is better than [other].
 */
fun <AdT : AdModel> BidRequestResult.Success<AdT>.isBetter(
    other: BidRequestResult.Success<AdT>?
): Boolean {
    return if (other == null) {
        true
    } else {
        val newPrice = price
        val newPriority = priority
        val oldPrice = other.price
        val oldPriority = other.priority
        // Example: priority 2 at 1.0 beats priority 1 at 5.0. With equal priority and price the
        // older timestamp wins, and a full tie returns false.
        newPriority > oldPriority ||
                newPriority == oldPriority && newPrice > oldPrice ||
                newPriority == oldPriority &&
                newPrice == oldPrice &&
                ad.bidInfo.timestamp < other.ad.bidInfo.timestamp
    }
}
