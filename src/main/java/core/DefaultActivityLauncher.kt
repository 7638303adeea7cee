package core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lorrafen.sudoku.gui.youwin.YouWinActivity
import model.Game
import settings.Complexity
import utils.GameIntents
import navigation.ActivityLauncher
import seasons.SeasonEventNavigator

/** The game's [ActivityLauncher]: each screen is its phone activity. */
object DefaultActivityLauncher : ActivityLauncher {

    private const val MAIN = "com.lorrafen.sudoku.gui.dc.DcActivityPhone"
    private const val GAME = "com.lorrafen.sudoku.gui.gameplay.GamePlayActivityPhone"
    private const val SETTINGS = "com.lorrafen.sudoku.gui.settings.SettingsActivityPhone"
    private const val ABOUT = "com.lorrafen.sudoku.gui.about.AboutActivityPhone"
    private const val WIN = "com.lorrafen.sudoku.gui.youwin.YouWinActivity"
    private const val DC_GAME = "com.lorrafen.sudoku.gui.dc.DcGamePlayActivityPhone"
    private const val WEB = "com.lorrafen.sudoku.gui.web.WebPageActivityPhone"
    const val ACTION_DC_GAME_FROM_CALENDAR = "com.lorrafen.sudoku.action.DC_GAME_FROM_CALENDAR"
    private const val HELP = "com.lorrafen.sudoku.gui.howtoplay.activity.SelectTutorialActivityPhone"
    private const val TUTORIAL = "com.lorrafen.sudoku.gui.howtoplay.activity.TutorialActivityPhone"

    private fun intent(context: Context, activity: String) = Intent().setClassName(context, activity)

    override fun start(activity: Activity, options: Bundle?) {
        activity.startActivity(
            intent(activity, MAIN).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
            options
        )
    }

    override fun openMain(activity: Activity, options: Bundle?) {
        activity.startActivity(intent(activity, MAIN), options)
    }

    /** The main screen on its daily challenges tab. */
    override fun navigateBack(activity: Activity, date: String?, tab: Int, options: Bundle?) {
        val intent = intent(activity, MAIN)
        GameIntents.setTabIndex(intent, tab)
        GameIntents.setDate(intent, date)
        activity.startActivity(intent, options)
    }

    override fun openDailyChallenges(activity: Activity, options: Bundle?) {
        val intent = intent(activity, MAIN)
        utils.GameIntents.setTabIndex(intent, 1)
        activity.startActivity(intent, options)
    }

    /** The tree names no deep-link routes (and the manifest no VIEW filter): the link is logged. */
    override fun handleDeepLink(uri: String) {
        timber.log.Timber.i("deep link %s", uri)
    }

    override fun openMainScreen(context: Context, options: Bundle?) {
        val intent = intent(context, MAIN).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent, options)
    }

    override fun openMainMenu(activity: Activity, options: Bundle?) {
        activity.startActivity(intent(activity, MAIN).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), options)
    }

    /** The play screen on the last game (a plain launch: it restores the game left unfinished). */
    override fun openGame(activity: Activity, options: Bundle?) {
        activity.startActivity(continueGameIntent(activity), options)
    }

    override fun openSettings(activity: Activity) {
        activity.startActivity(intent(activity, SETTINGS))
    }

    override fun openAbout(activity: Activity, newTask: Boolean) {
        val intent = intent(activity, ABOUT)
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }

    override fun openHelp(activity: Activity) {
        activity.startActivity(intent(activity, HELP))
    }

    override fun openActivity(activity: Activity?, intent: Intent) {
        activity?.startActivity(intent)
    }

    override fun openAchievements(context: Context, from: String, tab: Int) {
        val intent = intent(context, MAIN)
        // the main screen opens its trophy room on this tab (DcActivity's extras)
        intent.putExtra("arg.trophy.tab", tab).putExtra("arg.open.from", from)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** The rules pages of [gameType], as the game's menu asks for the game played. */
    override fun openGameHelp(activity: Activity, newTask: Boolean, gameType: String) {
        val intent = intent(activity, TUTORIAL).putExtra("firstStart", false).putExtra("game.type", gameType)
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }

    override fun openKillerHelp(activity: Activity, newTask: Boolean) = openGameHelp(activity, newTask, "killer")

    override fun newGameIntent(context: Context, complexity: Complexity): Intent =
        intent(context, GAME).setAction(ACTION_NEW_GAME).also { GameIntents.setComplexity(it, complexity) }

    override fun continueGameIntent(context: Context): Intent = intent(context, GAME).setAction(Intent.ACTION_MAIN)

    override fun restartGameIntent(context: Context, game: Game): Intent =
        intent(context, GAME).setAction(ACTION_RESET_GAME).also {
            GameIntents.setComplexity(it, game.complexity)
            GameIntents.setLevelId(it, game.levelId)
        }

    /** A daily challenge's win shows over its calendar (DcFragment's win: the coin flies to its day). */
    override fun createWinIntent(activity: Activity, game: Game): Intent =
        if (game.isDc) intent(activity, MAIN).setAction(ACTION_DC_WIN).also {
            GameIntents.setTabIndex(it, 1)
            GameIntents.setDate(it, game.dcGameDate)
            GameIntents.setGameId(it, game.id.toInt())
        } else YouWinActivity.createIntent(intent(activity, WIN), game.complexity, game.timeMs(), game.score)

    const val ACTION_DC_WIN = "com.lorrafen.sudoku.action.DC_WIN"

    const val ACTION_NEW_GAME = "com.lorrafen.sudoku.action.NEW_GAME"
    const val ACTION_RESET_GAME = "com.lorrafen.sudoku.action.RESET_GAME"

    override fun openSeason(activity: Activity, options: Bundle?, seasonId: Int) {
        // an event the config no longer holds (ended) has no screen: the main screen instead
        if (!SeasonEventNavigator.openSeason(activity, seasonId, false, options)) openMain(activity, options)
    }

    override fun createDcGameIntent(context: Context, date: String, target: model.GameTarget): Intent =
        intent(context, DC_GAME).setAction(ACTION_DC_GAME_FROM_CALENDAR).also {
            GameIntents.setGameName(it, date)
            GameIntents.setTarget(it, target)
        }

    override fun openWebPage(context: Context, page: web.WebPage) {
        val intent = intent(context, WEB).also { GameIntents.setWebPage(it, page) }
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun launchTutorial(context: Context, firstStart: Boolean, gameType: String) {
        val intent = intent(context, TUTORIAL).putExtra("firstStart", firstStart).putExtra("game.type", gameType)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
