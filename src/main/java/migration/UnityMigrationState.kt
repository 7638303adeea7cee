package migration

import android.content.Context
import season.SeasonContext

/** Where the one-time export of the game's data for the Unity build stands. */
object UnityMigrationState {

    /** The export has succeeded once (the splash marks it). */
    @JvmStatic
    fun isCompleted(context: Context): Boolean = SeasonContext(context).hasMigratedData()

    /** No export when the external files storage can't take a copy of the database. */
    @JvmStatic
    fun shouldSkipMigration(context: Context): Boolean {
        val target = context.getExternalFilesDir(null) ?: return false
        return target.usableSpace < context.getDatabasePath("sudoku.db").length()
    }
}
