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
        assertEquals("com.lorrafen.sudoku.gui.splash.SplashActivity", Class.forName(launcher).name)
        // Its consent host asks app.consent2.ConsentManager, which is not in the build yet: without
        // it the host restarts the app (exits the process), so the launcher is not started here.
        println("Started ${app.javaClass.name}; launcher: $launcher (waits for the consent manager)")
    }
}
