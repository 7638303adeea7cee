/*
 * Receives install state changes for flexible updates registered by AppUpdate.showUpdate and
 * reports completion back to the owning AppUpdate. DOWNLOADED sets updateDownloaded and
 * unregisters the listener. FAILED and CANCELED also unregister it, while every other state is
 * only logged.
 */
package app.update

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import updatelog.UpdateLog

class InstallStateListener(private val updater: AppUpdate) : InstallStateUpdatedListener {

    override fun onStateUpdate(state: InstallState) {
        when (state.installStatus()) {
            InstallStatus.DOWNLOADING -> {
                // do nothing
            }
            InstallStatus.DOWNLOADED -> {
                UpdateLog.logger.config {
                    "update downloaded and ready to install"
                }

                // updater.installStateListener.value is this same instance, because AppUpdate
                // lazily creates it once with itself as updater.
                updater.updateDownloaded = true
                // unregister listener after successful downloading
                updater.appUpdateManager.unregisterListener(updater.installStateListener.value)
            }
            InstallStatus.FAILED, InstallStatus.CANCELED -> {
                updater.appUpdateManager.unregisterListener(updater.installStateListener.value)
                UpdateLog.logger.d {
                    "update state: $state"
                }
            }
            else -> {
                UpdateLog.logger.d {
                    "update state: $state"
                }
            }
        }
    }
}
