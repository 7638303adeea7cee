package data

import android.content.Context
import com.lorrafen.sudoku.game.db.RepositoryProvider
import settings.Complexity

/** Facts about the player's games that the screens start new games from. */
object ActivityUtils {
    /** The difficulty of the last regular game, easy before the first one. */
    @JvmStatic
    fun getLastComplexity(@Suppress("UNUSED_PARAMETER") context: Context): Complexity =
        RepositoryProvider.getInstance().sudokuGameRepository.findLastGame().map { it.complexity }.blockingGet(Complexity.EASY)

    @JvmStatic
    fun isFinishing(activity: android.app.Activity): Boolean = activity.isFinishing || activity.isDestroyed
}
