package utils

import android.content.Intent
import model.GameTarget
import newgamesheet.ExtraFrom
import settings.Complexity

/** The extras that the game's screens pass to each other in their intents. */
object GameIntents {
    private const val EXTRA_LEVEL_ID = "com.lorrafen.sudoku.extra.LEVEL_ID"
    private const val EXTRA_SEASON_ID = "com.lorrafen.sudoku.extra.SEASON_ID"
    private const val EXTRA_COMPLEXITY = "com.lorrafen.sudoku.extra.COMPLEXITY"
    private const val EXTRA_GAME_TARGET = "com.lorrafen.sudoku.extra.GAME_TARGET"
    private const val EXTRA_ONBOARDING = "com.lorrafen.sudoku.extra.ONBOARDING"
    private const val EXTRA_FINISH_OWNER = "com.lorrafen.sudoku.extra.FINISH_OWNER"
    private const val EXTRA_WIN = "com.lorrafen.sudoku.extra.WIN"
    private const val EXTRA_CUSTOM_RATE_SHOWN = "com.lorrafen.sudoku.extra.CUSTOM_RATE_SHOWN"
    private const val EXTRA_SCORE = "com.lorrafen.sudoku.extra.SCORE"
    private const val EXTRA_FROM = "com.lorrafen.sudoku.extra.FROM"
    private const val EXTRA_TAB_INDEX = "com.lorrafen.sudoku.extra.TAB_INDEX"

    @JvmStatic
    fun levelId(intent: Intent): Int = intent.getIntExtra(EXTRA_LEVEL_ID, -1)

    @JvmStatic
    fun setLevelId(intent: Intent, levelId: Int) {
        intent.putExtra(EXTRA_LEVEL_ID, levelId)
    }

    @JvmStatic
    fun seasonId(intent: Intent): Int = intent.getIntExtra(EXTRA_SEASON_ID, 0)

    @JvmStatic
    fun complexity(intent: Intent): Complexity? =
        intent.getStringExtra(EXTRA_COMPLEXITY)?.let { Complexity.valueOf(it) }

    @JvmStatic
    fun setComplexity(intent: Intent, complexity: Complexity) {
        intent.putExtra(EXTRA_COMPLEXITY, complexity.name)
    }

    @JvmStatic
    fun gameTarget(intent: Intent): GameTarget? =
        intent.getStringExtra(EXTRA_GAME_TARGET)?.let { GameTarget.valueOf(it) }

    @JvmStatic
    fun isOnboarding(intent: Intent): Boolean = intent.getBooleanExtra(EXTRA_ONBOARDING, false)

    /** The screen that opens this intent closes the one it was opened from. */
    @JvmStatic
    fun putFinishOwner(intent: Intent, finish: Boolean) {
        intent.putExtra(EXTRA_FINISH_OWNER, finish)
    }

    @JvmStatic
    fun shouldFinishCurrent(intent: Intent): Boolean = intent.getBooleanExtra(EXTRA_FINISH_OWNER, false)

    @JvmStatic
    fun setWinFlag(intent: Intent, win: Boolean) {
        intent.putExtra(EXTRA_WIN, win)
    }

    @JvmStatic
    fun isWin(intent: Intent): Boolean = intent.getBooleanExtra(EXTRA_WIN, false)

    @JvmStatic
    fun setCustomRateShown(intent: Intent, shown: Boolean) {
        intent.putExtra(EXTRA_CUSTOM_RATE_SHOWN, shown)
    }

    @JvmStatic
    fun setScore(intent: Intent, score: Int) {
        intent.putExtra(EXTRA_SCORE, score)
    }

    /** Where the player opened the game from, for the game's analytics. */
    @JvmStatic
    fun putFrom(intent: Intent, from: ExtraFrom) {
        intent.putExtra(EXTRA_FROM, from.value)
    }

    @JvmStatic
    fun from(intent: Intent): String? = intent.getStringExtra(EXTRA_FROM)

    @JvmStatic
    fun setTabIndex(intent: Intent, index: Int) {
        intent.putExtra(EXTRA_TAB_INDEX, index)
    }
}
