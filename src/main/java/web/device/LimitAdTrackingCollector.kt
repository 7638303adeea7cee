/*
 * Copies each boolean the collected flow emits into DeviceInfo.limitAdTracking, so the last value
 * wins.
 */
package web.device

internal class LimitAdTrackingCollector(
    private val deviceInfo: DeviceInfo,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(value: Boolean) {
        deviceInfo.limitAdTracking = value
    }
}
