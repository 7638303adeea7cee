package ads.control

import app.auction.AdModel
import app.value.DoubleBox

// Non-negative primary price, else the fallback price, else -1.0.
fun AdModel.resolvePrice(): Double {
    val fallbackPrice = DoubleBox(bidInfo.price)
    val primaryPrice = bidInfo.revenue
    // A negative primary price counts as missing, so the fallback is used instead.
    return if (primaryPrice != null && primaryPrice.value >= 0) {
        primaryPrice.value
    } else {
        // -1.0 marks that neither price is known.
        fallbackPrice.value
    }
}
