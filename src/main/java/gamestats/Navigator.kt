package gamestats

import android.content.Context
import com.lorrafen.sudoku.LorrafenApplication

/** Game counts that decide where the app opens. */
object Navigator {
    /** Games won so far, as the application follows them from the game database. */
    @JvmStatic
    fun getCompletedGamesCount(context: Context): Int =
        (context.applicationContext as LorrafenApplication).gamesWinCount
}
