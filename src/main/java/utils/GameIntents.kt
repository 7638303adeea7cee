package utils

import android.content.Intent
import launch.ExtraFrom
import model.GameTarget
import settings.Complexity
import web.WebPage

/** The extras that the game's screens hand each other in their intents. */
object GameIntents {
    private const val EXTRA_TAB_INDEX = "extra.tab.index"
    private const val EXTRA_ACTIVE_TAB_INDEX = "extra.active.tab.index"
    private const val EXTRA_FROM = "extra.from"
    private const val EXTRA_FROM_DC = "extra.from.dc"
    private const val EXTRA_CONTINUE = "extra.continue"
    private const val EXTRA_NEW_TASK = "extra.new.task"
    private const val EXTRA_FINISH_CURRENT = "extra.finish.current"
    private const val EXTRA_DATE = "extra.dc.date"
    private const val EXTRA_GAME_ID = "extra.game.id"
    private const val EXTRA_SHOW_RATE = "extra.show.rate"
    private const val EXTRA_WEB_PAGE = "extra.web.page"
    private const val EXTRA_SEASON_ID = "extra.season.id"
    private const val EXTRA_TEST_MODE = "extra.season.test.mode"
    private const val EXTRA_LEVEL_ID = "extra.level.id"
    private const val EXTRA_COMPLEXITY = "extra.complexity"
    private const val EXTRA_GAME_TARGET = "extra.game.target"
    private const val EXTRA_ONBOARDING = "onboarding.scenario"
    private const val EXTRA_WIN = "extra.win"
    private const val EXTRA_CUSTOM_RATE_SHOWN = "extra.custom.rate.shown"
    private const val EXTRA_SCORE = "extra.score"

    /** The main screen's tab: 0 home, 1 daily challenges, 2 statistics. */
    @JvmStatic
    fun getTabIndex(intent: Intent?): Int = intent?.getIntExtra(EXTRA_TAB_INDEX, 0) ?: 0

    @JvmStatic
    fun setTabIndex(intent: Intent, index: Int) {
        intent.putExtra(EXTRA_TAB_INDEX, index)
    }

    /** The statistics page (by difficulty) to show first. */
    @JvmStatic
    fun getActiveTabIndex(intent: Intent?): Int = intent?.getIntExtra(EXTRA_ACTIVE_TAB_INDEX, 0) ?: 0

    @JvmStatic
    fun putFrom(intent: Intent?, from: ExtraFrom) {
        intent?.putExtra(EXTRA_FROM, from.name)
    }

    @JvmStatic
    fun setStartFrom(intent: Intent?, from: ExtraFrom) = putFrom(intent, from)

    @JvmStatic
    fun getStartFrom(intent: Intent?): ExtraFrom? = intent?.getStringExtra(EXTRA_FROM)?.let { ExtraFrom(it) }

    @JvmStatic
    fun setFromDc(intent: Intent?, fromDc: Boolean) {
        intent?.putExtra(EXTRA_FROM_DC, fromDc)
    }

    @JvmStatic
    fun putContinue(intent: Intent, isContinue: Boolean) {
        intent.putExtra(EXTRA_CONTINUE, isContinue)
    }

    @JvmStatic
    fun setNewTask(intent: Intent, newTask: Boolean) {
        intent.putExtra(EXTRA_NEW_TASK, newTask)
    }

    /** Whether the screen that starts [intent] closes itself. */
    @JvmStatic
    fun shouldFinishCurrent(intent: Intent): Boolean = intent.getBooleanExtra(EXTRA_FINISH_CURRENT, false)

    /** The daily challenge's date (dd-MM-yyyy) to open on the calendar. */
    @JvmStatic
    fun getDate(intent: Intent?): String? = intent?.getStringExtra(EXTRA_DATE)

    @JvmStatic
    fun setDate(intent: Intent, date: String?) {
        intent.putExtra(EXTRA_DATE, date)
    }

    @JvmStatic
    fun getGameId(intent: Intent?): Int = intent?.getIntExtra(EXTRA_GAME_ID, 0) ?: 0

    @JvmStatic
    fun setGameId(intent: Intent, id: Int) {
        intent.putExtra(EXTRA_GAME_ID, id)
    }

    @JvmStatic
    fun isShowRate(intent: Intent?): Boolean = intent?.getBooleanExtra(EXTRA_SHOW_RATE, false) ?: false

    @JvmStatic
    fun getWebPage(intent: Intent?): WebPage? = intent?.getStringExtra(EXTRA_WEB_PAGE)?.let { WebPage.valueOf(it) }

    @JvmStatic
    fun setWebPage(intent: Intent, page: WebPage) {
        intent.putExtra(EXTRA_WEB_PAGE, page.name)
    }

    /** The seasonal event a season screen shows; 0 for none. */
    @JvmStatic
    fun getSeasonId(intent: Intent?): Int = intent?.getIntExtra(EXTRA_SEASON_ID, 0) ?: 0

    @JvmStatic
    fun setSeasonId(intent: Intent, seasonId: Int) {
        intent.putExtra(EXTRA_SEASON_ID, seasonId)
    }

    /** A season screen opened to try an event: an ended one still shows as running. */
    @JvmStatic
    fun isTestMode(intent: Intent?): Boolean = intent?.getBooleanExtra(EXTRA_TEST_MODE, false) ?: false

    @JvmStatic
    fun setTestMode(intent: Intent, testMode: Boolean) {
        intent.putExtra(EXTRA_TEST_MODE, testMode)
    }

    /** The level of a game screen's puzzle; -1 for any level of its complexity. */
    @JvmStatic
    fun levelId(intent: Intent): Int = intent.getIntExtra(EXTRA_LEVEL_ID, -1)

    @JvmStatic
    fun setLevelId(intent: Intent, levelId: Int) {
        intent.putExtra(EXTRA_LEVEL_ID, levelId)
    }

    @JvmStatic
    fun complexity(intent: Intent): Complexity? = intent.getStringExtra(EXTRA_COMPLEXITY)?.let { Complexity.valueOf(it) }

    @JvmStatic
    fun setComplexity(intent: Intent, complexity: Complexity) {
        intent.putExtra(EXTRA_COMPLEXITY, complexity.name)
    }

    private const val EXTRA_FROM_EVENT = "extra.from.event"

    @JvmStatic
    fun setFromEvent(intent: Intent, fromEvent: Boolean) {
        intent.putExtra(EXTRA_FROM_EVENT, fromEvent)
    }

    @JvmStatic
    fun gameTarget(intent: Intent): GameTarget? = intent.getStringExtra(EXTRA_GAME_TARGET)?.let { GameTarget.valueOf(it) }

    @JvmStatic
    fun isOnboarding(intent: Intent): Boolean = intent.getBooleanExtra(EXTRA_ONBOARDING, false)

    /** The screen that started [intent] closes once it is opened. */
    @JvmStatic
    fun putFinishOwner(intent: Intent, finish: Boolean) {
        intent.putExtra(EXTRA_FINISH_CURRENT, finish)
    }

    @JvmStatic
    fun setWinFlag(intent: Intent, win: Boolean) {
        intent.putExtra(EXTRA_WIN, win)
    }

    @JvmStatic
    fun setCustomRateShown(intent: Intent, shown: Boolean) {
        intent.putExtra(EXTRA_CUSTOM_RATE_SHOWN, shown)
    }

    @JvmStatic
    fun setScore(intent: Intent, score: Int) {
        intent.putExtra(EXTRA_SCORE, score)
    }

    private const val EXTRA_GAME_NAME = "extra.game.name"

    /** A daily challenge's name: its date. */
    @JvmStatic
    fun setGameName(intent: Intent, name: String?) {
        intent.putExtra(EXTRA_GAME_NAME, name)
    }

    @JvmStatic
    fun getGameName(intent: Intent?): String? = intent?.getStringExtra(EXTRA_GAME_NAME)

    @JvmStatic
    fun setTarget(intent: Intent, target: model.GameTarget) {
        intent.putExtra(EXTRA_GAME_TARGET, target.name)
    }

    @JvmStatic
    fun getTarget(intent: Intent?): model.GameTarget? = intent?.getStringExtra(EXTRA_GAME_TARGET)?.let { model.GameTarget.valueOf(it) }

    /** The daily challenge's number in the level file; 0 lets the player's level pick its puzzle. */
    @JvmStatic
    fun getDcNumber(intent: Intent?): Int = intent?.getIntExtra(EXTRA_DC_NUMBER, 0) ?: 0

    @JvmStatic
    fun getComplexity(intent: Intent?): Complexity? = intent?.let { complexity(it) }

    /** A daily-challenge bonus bought with the game (BonusHandler), -1 for none. */
    @JvmStatic
    fun getProductId(intent: Intent?): Int = intent?.getIntExtra(EXTRA_PRODUCT_ID, -1) ?: -1

    /** The win screen of a daily challenge places its coin on the calendar. */
    @JvmStatic
    fun setPlaced(intent: Intent, placed: Boolean) {
        intent.putExtra(EXTRA_PLACED, placed)
    }

    @JvmStatic
    fun setCustomRate(intent: Intent, shown: Boolean) = setCustomRateShown(intent, shown)

    @JvmStatic
    fun setCustomRateType(intent: Intent, coins: Int) {
        intent.putExtra(EXTRA_CUSTOM_RATE_TYPE, coins)
    }

    private const val EXTRA_DC_NUMBER = "extra.dc.number"
    private const val EXTRA_PRODUCT_ID = "extra.product.id"
    private const val EXTRA_PLACED = "extra.dc.placed"
    private const val EXTRA_CUSTOM_RATE_TYPE = "extra.custom.rate.type"
}
