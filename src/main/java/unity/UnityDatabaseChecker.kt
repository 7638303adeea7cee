package unity

import bootstrap.ContextInstaller

/** Whether the game's database file is there to be exported for the Unity build. */
object UnityDatabaseChecker {
    @JvmStatic
    fun exists(): Boolean = ContextInstaller.context?.getDatabasePath("sudoku.db")?.exists() == true
}
