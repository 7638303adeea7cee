package com.lorrafen.sudoku.gui.about

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.viewbinding.getVersionName
import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.gui.activity.CoreThemeActivity
import com.lorrafen.sudoku.gui.dc.DcActivityPhone
import core.DefaultActivityLauncher
import app.session.SessionTrackerImpl
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import sessions.Sessions
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import screen.ConsentScreenType

/** The About screen, opened from the main screen's settings menu on the program's start. */
@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private val app = RuntimeEnvironment.getApplication()

    /** The process's activity tracker; each test has a new Application, so it follows this one. */
    private val activities = (Sessions.instance.sessionTracker as SessionTrackerImpl).activityTracker

    @Before
    fun followThisApp() {
        app.unregisterActivityLifecycleCallbacks(activities)
        app.registerActivityLifecycleCallbacks(activities)
    }

    @After
    fun forgetApp() = app.unregisterActivityLifecycleCallbacks(activities)

    @Test
    fun theMenusAboutShowsTheVersionAndOpensThePrivacySettings() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        DefaultActivityLauncher.openMain(from, null)
        val main = Robolectric.buildActivity(DcActivityPhone::class.java, shadowOf(from).nextStartedActivity).setup().get()
        idle()
        main.findViewById<View>(R.id.settings).performClick()
        (main as CoreThemeActivity).toolbarPopup!!.contentView.findViewById<View>(R.id.item_popup_menu_about).performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(AboutActivityPhone::class.java.name, opened.component!!.className)

        val about = Robolectric.buildActivity(AboutActivityPhone::class.java, opened).setup().get()
        idle()
        val version = about.findViewById<TextView>(R.id.version).text.toString()
        assertTrue(version, version.endsWith(about.getVersionName()))

        about.findViewById<View>(R.id.privacySettingsAction).performClick()
        val consent = shadowOf(about).nextStartedActivity
        assertEquals(ConsentActivity::class.java.name, consent.component!!.className)
        assertEquals(ConsentScreenType.SHOW_EASY_CONSENT_PRIVACY, consent.getSerializableExtra("mode"))
    }

    /** About's terms of service open the web page screen on the terms' page. */
    @Test
    fun aboutsTermsOpenTheirWebPage() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        DefaultActivityLauncher.openAbout(from, false)
        val about = Robolectric.buildActivity(AboutActivityPhone::class.java, shadowOf(from).nextStartedActivity).setup().get()
        idle()
        about.findViewById<View>(R.id.termsOfServiceAction).performClick()
        val web = Robolectric.buildActivity(com.lorrafen.sudoku.gui.web.WebPageActivityPhone::class.java,
            shadowOf(about).nextStartedActivity).setup().get()
        val page = (web.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup).getChildAt(1) as android.webkit.WebView
        assertEquals(about.getString(R.string.web_url_terms_of_service), shadowOf(page).lastLoadedUrl)
    }
}
