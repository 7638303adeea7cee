package progress

import android.content.Context
import android.content.Intent
import config.SeasonEvent
import utils.GameIntents

/** The game screen's intent for the level of a seasonal event that the player is at. */
class LevelIntentProvider(private val context: Context) {

    /** Null when every level is won or the config gives the level no game. */
    fun createIntent(event: SeasonEvent): Intent? {
        val progress = EventProgress(context, event.id)
        val level = progress.getMapPoint(progress.level) ?: return null
        return Intent().setClassName(context, GAME).also {
            GameIntents.setSeasonId(it, event.id)
            GameIntents.setLevelId(it, level.levelId)
            GameIntents.setComplexity(it, level.difficulty)
        }
    }

    private companion object {
        const val GAME = "com.lorrafen.sudoku.gui.gameplay.GamePlayActivityPhone"
    }
}
