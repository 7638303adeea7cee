package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import model.Game
import settings.Complexity

/** Opens the game's screens. */
interface ActivityLauncher {

    /** The start screen, again, on a new task. */
    fun start(activity: Activity, options: Bundle?)

    fun openMain(activity: Activity, options: Bundle?)

    fun openDailyChallenges(activity: Activity, options: Bundle?)

    fun handleDeepLink(uri: String)

    fun openMainScreen(context: Context, options: Bundle? = null)

    fun openMainMenu(activity: Activity, options: Bundle?)

    /** Continues the last game. */
    fun openGame(activity: Activity, options: Bundle?)

    fun openSettings(activity: Activity)

    fun openAbout(activity: Activity, newTask: Boolean)

    fun openHelp(activity: Activity)

    fun openActivity(activity: Activity?, intent: Intent)

    /** The trophy room on its [tab], opened from [from]. */
    fun openAchievements(context: Context, from: String, tab: Int)

    /** How to play the game of [gameType]. */
    fun openGameHelp(activity: Activity, newTask: Boolean, gameType: String)

    fun openKillerHelp(activity: Activity, newTask: Boolean)

    /** The play screen on a new puzzle of [complexity]. */
    fun newGameIntent(context: Context, complexity: Complexity): Intent

    /** The play screen on the last game. */
    fun continueGameIntent(context: Context): Intent

    /** The play screen on [game]'s puzzle again, from its givens. */
    fun restartGameIntent(context: Context, game: Game): Intent

    /** The win screen of [game]. */
    fun createWinIntent(activity: Activity, game: Game): Intent

    /** The screen of the seasonal event [seasonId]; the main screen when the config holds no such event. */
    fun openSeason(activity: Activity, options: Bundle?, seasonId: Int)

    /** The daily challenge of [date] (dd-MM-yyyy) on the play screen, from the calendar. */
    fun createDcGameIntent(context: Context, date: String, target: model.GameTarget = model.GameTarget.BOARD): Intent

    /** Back from a daily challenge of [date]: the main screen on its [tab] (1: the calendar, 0: home). */
    fun navigateBack(activity: Activity, date: String?, tab: Int, options: Bundle?)

    /** One of the game's web pages (terms, privacy, licences, site). */
    fun openWebPage(context: Context, page: web.WebPage)

    /** The rules pages of [gameType] (classic, killer); [firstStart] when they open by themselves. */
    fun launchTutorial(context: Context, firstStart: Boolean, gameType: String)
}
