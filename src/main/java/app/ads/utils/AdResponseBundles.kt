package app.ads.utils

import app.impression.AdSourceInfo
import android.os.Bundle
import com.google.android.gms.ads.AdapterResponseInfo

/**
 * Puts the ad source name, adapter class name, network placement and [placementId]
 * of [adapterResponse] into [destination].
 */
fun addMatryoshkaExtras(
    destination: Bundle,
    adapterResponse: AdapterResponseInfo,
    placementId: String
) {
    // The source type found here decides which placement value is written below.
    val adSource = AdSourceInfo.AdNetworkMapper.lookup(
        rawValue = adapterResponse.adSourceName,
        adapterClassName = adapterResponse.adapterClassName
    )

    // May be null; putString then stores a null under that key.
    val matryoshkaNetworkPlacement: String? = resolvePlacement(
        adapterResponse = adapterResponse,
        adSource = adSource,
        adMobAdUnit = placementId
    )

    // Keys are written whatever their values, so readers see all four keys even when values are
    // null.
    destination.putString("matryoshkaNetwork", adapterResponse.adSourceName)
    destination.putString("matryoshkaAdapter", adapterResponse.adapterClassName)
    destination.putString("matryoshkaNetworkPlacement", matryoshkaNetworkPlacement)
    destination.putString("matryoshkaAdUnit", placementId)
}

/**
 * Resolves the `matryoshkaNetworkPlacement` value for this response.
 *
 * - [AdSourceInfo.AdMob], [AdSourceInfo.AdMobWaterfall] (direct sources): return [adMobAdUnit].
 * - Otherwise: returns the credential stored under the source's credential key,
 *   or null when the source has no credential key.
 */
fun resolvePlacement(
    adapterResponse: AdapterResponseInfo,
    adSource: AdSourceInfo,
    adMobAdUnit: String
): String? {
    // Direct sources use the AdMob ad unit itself as the network placement.
    return when (adSource) {
        AdSourceInfo.AdMob, AdSourceInfo.AdMobWaterfall -> {
            adMobAdUnit
        }
        else -> {
            // Returns null when the source has no credential key or the credentials bundle lacks
            // that key.
            adSource.placementKey?.let { adapterResponse.credentials.getString(it) }
        }
    }
}
