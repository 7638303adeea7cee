package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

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

    /** The screen of the seasonal event [seasonId]. */
    fun openSeason(activity: Activity, options: Bundle?, seasonId: Int)
}
