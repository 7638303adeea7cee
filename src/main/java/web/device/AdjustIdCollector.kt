/*
 * Writes each value the collected flow emits, including null, into DeviceInfo.adjustId.
 */
package web.device

internal class AdjustIdCollector(
    private val deviceInfo: DeviceInfo,
) : suspend (String?) -> Unit {
    override suspend fun invoke(value: String?) {
        deviceInfo.adjustId = value
    }
}
