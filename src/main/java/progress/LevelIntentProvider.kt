package progress

import android.content.Context
import android.content.Intent
import config.SeasonEvent
import levels.UserGroups
import settings.Complexity
import utils.GameIntents

/** The game screen's intent for the level of a seasonal event that the player is at. */
@Suppress("UNUSED_PARAMETER")
class LevelIntentProvider(private val context: Context) {

    /** Null when every level is won or the config gives the level no game. */
    fun createIntent(event: SeasonEvent): Intent? {
        val progress = EventProgress(context, event.id)
        val level = progress.getMapPoint(progress.level) ?: return null
        return intent(event.id, level.levelId, level.difficulty)
    }

    /** The game screen for the map's point [levelId] at [complexity] of event [seasonId]. */
    fun createIntent(seasonId: Int, progress: EventProgress, levelId: Int, complexity: Complexity, variant: Int): Intent =
        intent(seasonId, levelId, complexity)

    /** The game screen for a postcard's cell: level [levelId], place [cellIndex] of event [seasonId]. */
    fun createIntent(seasonId: Int, progress: EventProgress, levelId: Int, cellIndex: Int, complexity: Complexity): Intent =
        intent(seasonId, levelId, complexity)

    /** The group of players the event's levels are chosen for. */
    fun getUserGroupId(progress: EventProgress, event: SeasonEvent): Int = UserGroups.ALL.id

    /** The postcards' rule set for the player. */
    fun provide(progress: EventProgress, event: SeasonEvent): Int = getUserGroupId(progress, event)

    private fun intent(seasonId: Int, levelId: Int, complexity: Complexity): Intent =
        Intent(Intent.ACTION_MAIN).setClassName(context, GAME).also {
            GameIntents.setSeasonId(it, seasonId)
            GameIntents.setLevelId(it, levelId)
            GameIntents.setComplexity(it, complexity)
        }

    private companion object {
        const val GAME = "com.lorrafen.sudoku.gui.gameplay.GamePlayActivityPhone"
    }
}
