package com.lorrafen.appupdate.unity

import app.update.AppUpdate
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.model.InstallStatus
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Unity host installs an update that the start's AppUpdate has seen downloaded, once. */
@RunWith(RobolectricTestRunner::class)
class AppUpdatePluginTest {

    private val downloaded = object : InstallState() {
        override fun installStatus() = InstallStatus.DOWNLOADED
        override fun bytesDownloaded() = 10L
        override fun totalBytesToDownload() = 10L
        override fun installErrorCode() = 0
        override fun packageName() = "com.lorrafen.sudoku"
    }

    @Test
    fun aDownloadedUpdateIsInstalledOnceWhenTheGameAsks() {
        assertFalse(AppUpdatePlugin.IsUpdateReadyToInstall())
        assertFalse("nothing downloaded", AppUpdatePlugin.InstallUpdate())

        AppUpdate.requireValue().installStateListener.value.onStateUpdate(downloaded)
        assertTrue(AppUpdatePlugin.IsUpdateReadyToInstall())
        assertTrue(AppUpdatePlugin.InstallUpdate())
        assertFalse("installed: not again", AppUpdatePlugin.InstallUpdate())
    }
}
