package core

import android.app.Activity
import android.content.Intent
import model.Game
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.Complexity
import utils.ExtraCleaner
import web.WebPage

/** The navigator the program's Application hands its screens: each route opens a screen of the manifest. */
@RunWith(RobolectricTestRunner::class)
class DefaultActivityLauncherTest {

    private val app = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val navigator = ExtraCleaner.getNavigator(app)

    private fun started(route: () -> Unit): Intent = route().let { shadowOf(activity).nextStartedActivity }

    /** The screen the system opens for [intent], as the manifest declares it. */
    private fun screen(intent: Intent) = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        .substringAfter("com.lorrafen.sudoku.gui.")

    @Test
    fun eachRouteOpensItsScreen() {
        val game = Game().apply { complexity = Complexity.EASY }
        val routes = listOf(
            "dc.DcActivityPhone" to started { navigator.openMain(activity, null) },
            "dc.DcActivityPhone" to started { navigator.openDailyChallenges(activity, null) },
            "dc.DcActivityPhone" to started { navigator.openMainMenu(activity, null) },
            "dc.DcActivityPhone" to started { navigator.navigateBack(activity, "01-02-2026", 1, null) },
            "dc.DcActivityPhone" to started { navigator.openAchievements(activity, "home", 1) },
            "gameplay.GamePlayActivityPhone" to started { navigator.openGame(activity, null) },
            "gameplay.GamePlayActivityPhone" to navigator.newGameIntent(activity, Complexity.HARD),
            "gameplay.GamePlayActivityPhone" to navigator.restartGameIntent(activity, game),
            "youwin.YouWinActivity" to navigator.createWinIntent(activity, game),
            "dc.DcGamePlayActivityPhone" to navigator.createDcGameIntent(activity, "01-02-2026"),
            "settings.SettingsActivityPhone" to started { navigator.openSettings(activity) },
            "about.AboutActivityPhone" to started { navigator.openAbout(activity, false) },
            "howtoplay.activity.SelectTutorialActivityPhone" to started { navigator.openHelp(activity) },
            "howtoplay.activity.TutorialActivityPhone" to started { navigator.openKillerHelp(activity, false) },
            "howtoplay.activity.TutorialActivityPhone" to started { navigator.launchTutorial(activity, true, "classic") },
            "web.WebPageActivityPhone" to started { navigator.openWebPage(activity, WebPage.TERMS_OF_SERVICE) },
        )
        routes.forEach { (expected, intent) -> assertEquals(intent.toString(), expected, screen(intent)) }
    }

    @Test
    fun startOpensTheMainScreenOnAFreshTask() {
        val flags = started { navigator.start(activity, null) }.flags
        assertTrue(flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0 && flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun mainScreenFromTheApplicationNeedsANewTask() {
        navigator.openMainScreen(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("dc.DcActivityPhone", screen(intent))
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }
}
