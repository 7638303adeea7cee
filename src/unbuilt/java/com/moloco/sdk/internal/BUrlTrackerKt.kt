/*
 * Exposes one lazily created BUrlTracker shared by all callers, and replaces the auction price
 * macro in URLs; a null price substitutes an empty string.
 */
package com.moloco.sdk.internal

import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequest

private val instance: BUrlTrackerImpl by lazy {
    BUrlTrackerImpl(PersistentHttpRequest())
}

internal fun BUrlTracker(): BUrlTracker = instance

private val AUCTION_PRICE = Regex("\\$\\{AUCTION_PRICE\\}")

internal fun String.substituteMacroses(price: Float?): String {
    val priceStr = price?.toString() ?: ""
    return AUCTION_PRICE.replace(this, priceStr)
}
