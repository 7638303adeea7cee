package install

import android.content.ContentResolver
import android.provider.Settings
import identification.IdentificationApi

/** Reports, once per process start of the ads, who the install is (its euid) and whether the device id can be read. */
class InstallTracker(
    private val deviceInfo: IdentificationApi,
    private val contentResolver: ContentResolver,
    private val logger: InstallLogger,
) {
    fun start() {
        val deviceId = runCatching { Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) }.getOrNull()
        logger.logInstall(deviceInfo.getEuid(), !deviceId.isNullOrEmpty())
    }
}
