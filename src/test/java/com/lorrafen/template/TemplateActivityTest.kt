package com.lorrafen.template

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import androidx.core.content.ContextCompat
import app.consent2.ConsentManager
import com.lorrafen.sudoku.android.R
import com.lorrafen.unity.SudokuUtils
import com.lorrafen.unity.UnityUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import zendesk.support.CustomField
import zendesk.support.request.RequestConfiguration
import testing.ConsentGiven

/** The Unity template's start: its splash asks for consent, then opens the Unity host screen. */
@RunWith(RobolectricTestRunner::class)
class TemplateActivityTest {

    private lateinit var programManager: ConsentManager

    @Before
    fun consentGiven() {
        programManager = ConsentManager.get()
        ConsentManager.FACTORY.value = ConsentGiven
    }

    @After
    fun tearDown() {
        ConsentManager.FACTORY.value = programManager
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun unityMessages() = ShadowLog.getLogsForTag("Unity").map { it.msg }

    @Test
    fun theSplashOpensTheUnityScreen() {
        lateinit var next: Intent
        // the template's splash and the other build's (com.lorrafen.sudoku.android)
        for (type in listOf(SplashActivity::class.java, com.lorrafen.sudoku.android.SplashActivity::class.java)) {
            val splash = Robolectric.buildActivity(type).setup().get()
            idleUntil { splash.isFinishing }
            next = generateSequence { shadowOf(splash).nextStartedActivity }
                .first { !it.component!!.className.contains("ConsentActivity") }
            assertEquals(TemplateActivity::class.java.name, next.component!!.className)
        }

        val unity = Robolectric.buildActivity(TemplateActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(unity, SudokuUtils.activity)
        assertSame(unity, UnityUtils.currentActivity)
        assertEquals(ContextCompat.getColor(unity, R.color.menu_background), unity.window.statusBarColor)
    }

    @Test
    fun aViewLinkIsKeptForUnityOnceAndTakenFromTheIntent() {
        val other = Intent(Intent.ACTION_SEND, Uri.parse("sudoku://other"))
        SplashActivity.handleDeepLink(other)
        assertEquals("sudoku://other", other.dataString)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("sudoku://daily"))
        SplashActivity.handleDeepLink(link)
        assertEquals(null, link.data)
        assertTrue(unityMessages().contains("ProjectContext.OnDeeplinkActivated()"))
        assertEquals("sudoku://daily", UnityUtils.GetDeepLink())
        assertEquals("", UnityUtils.GetDeepLink())
    }

    @Test
    fun theStatusBarComesBackAfterAPause() {
        val screen = Robolectric.buildActivity(TemplateActivity::class.java).setup()
        val unity = screen.get()
        shadowOf(Looper.getMainLooper()).idle()
        UnityUtils.SetStatusBarColor(intArrayOf(10, 20, 30))
        screen.pause()
        unity.window.statusBarColor = 0
        screen.resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(android.graphics.Color.rgb(10, 20, 30), unity.window.statusBarColor)
    }

    @Test
    fun theHelpCenterOpensWithTheTicketFieldsAndTheTicketCountReachesUnity() {
        val unity = Robolectric.buildActivity(TemplateActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        UnityUtils.ShowHelpCenter("""{"360000999001":"level 12"}""")
        var opened: Intent? = null
        idleUntil { shadowOf(unity).nextStartedActivity?.also { opened = it } != null }
        assertEquals("zendesk.support.guide.HelpCenterActivity", opened!!.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val configs = opened!!.getSerializableExtra("ZENDESK_CONFIGURATION") as List<Any>
        val request = configs.single() as RequestConfiguration
        assertEquals(
            listOf(360000890111L, 360000836112L, 360000890271L, 360000836132L, 360000890431L, 360000999001L),
            request.customFields.map(CustomField::getId),
        )
        assertEquals("level 12", request.customFields.last().value)

        UnityUtils.CheckTicketsInZendeskFromUnity("Support", "OnTickets")
        assertTrue(unityMessages().contains("Support.OnTickets(0)"))
    }

    @Test
    fun anotherAppCountsAsInstalledOnlyOnceItsPackageIsThere() {
        val unity = Robolectric.buildActivity(TemplateActivity::class.java).setup().get()
        val other = """{"scheme":"com.example.other"}"""
        assertFalse(SudokuUtils.IsAppInstalled(other))
        shadowOf(unity.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.other" })
        assertTrue(SudokuUtils.IsAppInstalled(other))
        assertFalse(SudokuUtils.IsAppInstalled("not json"))
    }
}
