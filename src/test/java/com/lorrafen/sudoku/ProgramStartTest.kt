package com.lorrafen.sudoku

import ads.AdsManager
import analytics.Analytics
import com.lorrafen.sudoku.game.db.RepositoryProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import startup.StartupGate

/** The README's start command: the manifest's Application and launcher, as the system starts them. */
@RunWith(RobolectricTestRunner::class)
class ProgramStartTest {

    @Test
    fun theProgramStartsFromTheManifest() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MainGame)
        StartupGate.getInstance().ready().test().assertComplete()
        Analytics.getInstance()
        AdsManager.getInstance()
        RepositoryProvider.getInstance()

        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className
        println("Started ${app.javaClass.name}; launcher: $launcher (not in the build yet)")
        assertEquals("com.lorrafen.sudoku.gui.splash.SplashActivity", launcher)
    }
}
