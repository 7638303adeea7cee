/*
 * Static entry points that install a downloaded update and report readiness through
 * updateManager's updateDownloaded flag.
 */
package com.lorrafen.appupdate.unity

import app.update.AppUpdate

@Suppress("unused")
object AppUpdatePlugin {
    @JvmField
    val updateManager: AppUpdate = AppUpdate.requireValue()

    @JvmStatic
    fun InstallUpdate(): Boolean {
        return if (updateManager.updateDownloaded) {
            updateManager.appUpdateManager.completeUpdate()
            // Cleared so later calls return false until the flag is set again.
            updateManager.updateDownloaded = false
            true
        } else {
            false
        }
    }

    @JvmStatic
    fun IsUpdateReadyToInstall(): Boolean {
        return updateManager.updateDownloaded
    }
}
