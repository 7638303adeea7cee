/*
 * Writes each value the collected flow emits, including null, into DeviceInfo.firebaseInstanceId.
 */
package web.device

internal class FirebaseIdCollector(
    private val deviceInfo: DeviceInfo,
) : suspend (String?) -> Unit {
    override suspend fun invoke(value: String?) {
        deviceInfo.firebaseInstanceId = value
    }
}
