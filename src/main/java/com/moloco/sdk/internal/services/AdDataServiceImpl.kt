package com.moloco.sdk.internal.services

import android.content.Context

import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * Reports the advertising id, or [AdData.Unavailable] when it can't be read or ad tracking is limited.
 */
internal class AdDataServiceImpl(
    private val context: Context,
) : AdDataService {
    override fun advertisingData(): AdData {
        var adInfo: AdvertisingIdClient.Info? = null
        try {
            // Any Throwable, including play services being absent, leaves adInfo null and yields
            // Unavailable.
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
        } catch (e: Throwable) {
            // No behaviour required
        }
        return adInfo?.let {
            // Limited tracking wins over a present id.
            if (it.isLimitAdTrackingEnabled) {
                AdData.Unavailable
            } else {
                // A null id falls through to the Unavailable default below.
                it.id?.let { id ->
                    AdData.Available(id)
                }
            }
        } ?: AdData.Unavailable
    }
}
