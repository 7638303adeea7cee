/*
 * Reads per-vendor enable flags from a Bundle and applies each to this PrivacyCenter's matching
 * Partner. Any throwable is caught and logged, not rethrown.
 */
package com.renlarix.sdk.privacy

import android.os.Bundle
import com.renlarix.sdk.StabilityHelper
import com.renlarix.sdk.exception.ExceptionHandlingStrategy
import com.renlarix.sdk.internal.bidding.Partner

/**
 * Each key is the Bundle entry whose boolean controls that Partner.
 */
private val vendorsMetaDataMap: Map<String, Partner> by lazy {
    mapOf(
        "com.renlarix.sdk.vendor_enable_liveramp" to Partner.LIVERAMP,
        "com.renlarix.sdk.vendor_enable_neustar" to Partner.NEUSTAR
    )
}

fun PrivacyCenter.setVendorsEnabled(bundle: Bundle) {
    val strategy = ExceptionHandlingStrategy.LogAndIgnore
    try {
        // Since the try wraps the whole loop, a throw for one partner skips the partners after it
        // in the map's order.
        vendorsMetaDataMap.forEach {
            // Vendors missing from the bundle stay enabled
            setVendorEnabled(it.value, bundle.getBoolean(it.key, true))
        }
    } catch (e: Throwable) {
        when (strategy) {
            ExceptionHandlingStrategy.LogAndIgnore -> StabilityHelper.logException("[Automatically caught]", e)
            ExceptionHandlingStrategy.Ignore -> Unit
        }
    }
}
