package ads.control

import app.auction.AdModel

// Non-negative primary price, else the fallback price, else -1.0.
fun AdModel.resolvePrice(): Double {
    val fallbackPrice = adInfo.fallbackPrice
    val primaryPrice = adInfo.primaryPrice
    // A negative primary price counts as missing, so the fallback is used instead.
    return if (primaryPrice != null && primaryPrice.value >= 0) {
        primaryPrice.value
    } else {
        // -1.0 marks that neither price is known.
        fallbackPrice?.value ?: -1.0
    }
}
