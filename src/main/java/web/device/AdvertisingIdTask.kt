/*
 * Looks up the advertising ID and the ad-info limit flag once and stores each into DeviceInfo.
 * Each lookup is caught separately, so if one fails its field stays unchanged and the other still
 * runs.
 */
package web.device

import identification.Identification

internal class AdvertisingIdTask(
    private val identification: Identification,
    private val deviceInfo: DeviceInfo
) {
    suspend fun run() {
        runCatching { identification.getGoogleAdIdAsync()() }.onSuccess {
            deviceInfo.advertisingId = it
        }
        runCatching { identification.getAdInfoAsync()().isLimitAdTrackingEnabled }.onSuccess {
            deviceInfo.trackingEnabled = it
        }
    }
}
