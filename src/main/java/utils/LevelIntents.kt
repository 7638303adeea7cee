package utils

import android.content.Context
import android.content.Intent
import data.ActivityUtils
import model.GameTarget
import settings.Complexity

/** The play screen's intents that play a level again, or go on past it. */
class LevelIntents internal constructor(private val navigator: navigation.ActivityLauncher) {

    fun restartSeasonLevel(context: Context, seasonId: Int, levelId: Int, complexity: Complexity, target: GameTarget?): Intent =
        restartLevel(context, levelId, complexity, null, target).also { GameIntents.setSeasonId(it, seasonId) }

    /** The level [levelId] from its givens; [gameType] is the kind of sudoku (classic, killer). */
    fun restartLevel(context: Context, levelId: Int, complexity: Complexity, gameType: String?, target: GameTarget?): Intent =
        navigator.newGameIntent(context, complexity).setAction(RESET_GAME).also {
            GameIntents.setLevelId(it, levelId)
            GameIntents.setTarget(it, target ?: GameTarget.BOARD)
            if (gameType != null) it.putExtra("game.type", gameType)
        }

    /** The level after the one given up: a new puzzle of the same difficulty. */
    fun skipLevel(context: Context, sessionId: String): Intent =
        navigator.newGameIntent(context, ActivityUtils.getLastComplexity(context)).putExtra("session_id", sessionId)

    private companion object {
        const val RESET_GAME = "com.lorrafen.sudoku.action.RESET_GAME"
    }
}
