/*
 * Decides whether to offer an in-app update through the Play Core AppUpdateManager, based on the
 * update type in a remote config. The init block watches that config and resets the stored show
 * counter whenever the type becomes NO_UPDATE. showUpdate reads the latest config, requests update
 * info, and runs early-return checks in order: already downloaded, show cap, availability and
 * type, then network. If they all pass, it starts the flow through the caller's launcher. For
 * flexible updates an InstallStateListener is registered before the flow starts and unregistered
 * if the flow fails to start; the companion SingletonHolder supplies one instance per Context.
 */
package app.update

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import app.scope.AppScope
import app.utils.SingletonHolder
import appupdate.AppUpdateConfigSource
import appupdate.UpdateType
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.ktx.requestAppUpdateInfo
import config.Config
import consent.mapping.ConsentStatusMapper
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import network2.ConnectionManager
import updatelog.UpdateLog
import app.update3.AppUpdateSettings

class AppUpdate(private val context: Context) {

    /**
     * Set to true here when a flexible update is found already downloaded, and by
     * InstallStateListener on DOWNLOADED; nothing in this class sets it back to false.
     */
    var updateDownloaded: Boolean = false

    private val configSource: AppUpdateConfigSource =
        AppUpdateConfigSource(Config.requireValue(), ConsentStatusMapper(), UpdateLog.logger)

    /**
     * Created on first access; InstallStateListener also reaches it through this property to
     * unregister itself.
     */
    val appUpdateManager: AppUpdateManager by lazy { AppUpdateManagerFactory.create(context) }

    /**
     * Persistent count of started update flows, compared against config.updateShowMaxCount before
     * each show.
     */
    private val showCounter: AppUpdateSettings = AppUpdateSettings(context)

    /**
     * Held as one lazy instance, so the object passed to registerListener is the same one later
     * passed to unregisterListener, both here and in InstallStateListener.
     */
    val installStateListener: Lazy<InstallStateListener> = lazy {
        InstallStateListener(this)
    }

    companion object : SingletonHolder<AppUpdate, Context>(::AppUpdate)

    /**
     * distinctUntilChanged skips repeated equal configs, so the reset runs only when the config
     * value changes; collection runs in AppScope.scope.
     */
    init {
        configSource
            .distinctUntilChanged()
            .onEach {
                if (it.updateType == UpdateType.NO_UPDATE) {
                    // clear update show count if NO_UPDATE
                    showCounter.updateShown.set(0)
                    UpdateLog.logger.d {
                        "clear update show count"
                    }
                }
            }
            .launchIn(AppScope.scope)
    }

    /**
     * True for FLEXIBLE or IMMEDIATE; this reads only the config and does not ask Play whether an
     * update actually exists.
     */
    suspend fun needUpdateApp(): Boolean {
        return configSource.store.latest().updateType != UpdateType.NO_UPDATE
    }

    /**
     * Check for update and show.
     *
     * @return true if update dialog was succesfully started.
     */
    suspend fun showUpdate(launcher: ActivityResultLauncher<IntentSenderRequest>): Boolean {
        val config = configSource.store.latest()

        // NO_UPDATE returns before any Play call, so no update info is requested in that case.
        val updateType = when (config.updateType) {
            UpdateType.FLEXIBLE -> AppUpdateType.FLEXIBLE
            UpdateType.IMMEDIATE -> AppUpdateType.IMMEDIATE
            UpdateType.NO_UPDATE -> return false
        }

        // request update info, give up on failure
        val appUpdateInfo: AppUpdateInfo = runCatching {
            appUpdateManager.requestAppUpdateInfo()
        }.onFailure {
            UpdateLog.logger.w(it) {
                "failed to check for update"
            }
        }.getOrNull() ?: return false

        // update was already downloaded and needs to be installed
        if (updateType == AppUpdateType.FLEXIBLE &&
            appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            UpdateLog.logger.config {
                "update already downloaded and ready to install"
            }
            // This check comes before the show cap, so a finished flexible download is still
            // recorded even after the cap is reached; it returns false because no dialog is shown.
            updateDownloaded = true
            return false
        }

        // too many update shows
        if (showCounter.updateShown.get() >= config.updateShowMaxCount) {
            // Example: with updateShowMaxCount 3 and updateShown already 3, this returns false;
            // the count only goes back to 0 when the config switches to NO_UPDATE.
            UpdateLog.logger.config {
                "unable to show update: exceeds updateShowCount"
            }
            return false
        }

        // isUpdateTypeAllowed fails when Play does not permit the requested type, for example
        // IMMEDIATE, for this update, even if an update is available.
        if (appUpdateInfo.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE ||
            !appUpdateInfo.isUpdateTypeAllowed(updateType)) {
            // update of this type not available, do not show dialog
            UpdateLog.logger.config {
                "unable to show update: no update available"
            }
            return false
        }

        // there's no internet available, do not show dialog
        if (!ConnectionManager.getOrCreate(context).isNetworkAvailable()) {
            UpdateLog.logger.config {
                "unable to show update: no internet"
            }
            return false
        }

        // Local reference to the lazy holder; the first .value read below creates the listener.
        val installStateListener = installStateListener

        // register only for flexible update, do not use for immediate update
        if (updateType == AppUpdateType.FLEXIBLE) {
            // Registered before the flow starts; it is released in InstallStateListener on
            // DOWNLOADED, FAILED or CANCELED, or in the else branch below if the flow does not
            // start.
            appUpdateManager.registerListener(installStateListener.value)
        }

        // start update flow
        val updateFlowStarted: Boolean = runCatching {
            // Any exception thrown here becomes false through getOrElse and leads to the
            // unregister branch.
            appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo,
                launcher,
                AppUpdateOptions.newBuilder(updateType).build()
            )
        }.getOrElse {
            UpdateLog.logger.w(it) {
                "failed to show update"
            }
            false
        }

        return if (updateFlowStarted) {
            UpdateLog.logger.config {
                "show update dialog. flexible = ${updateType == AppUpdateType.FLEXIBLE}"
            }

            // Incremented only after the flow has started, for example from 2 to 3.
            showCounter.updateShown.set(showCounter.updateShown.get() + 1)

            true
        } else {
            UpdateLog.logger.config {
                "unable to show update: flow not started"
            }
            // flow not started, drop the listener
            appUpdateManager.unregisterListener(installStateListener.value)
            false
        }
    }
}
