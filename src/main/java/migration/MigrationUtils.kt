package migration

import timber.log.Timber

/** Helpers of the one-time export: error reporting and the preference files it copies. */
object MigrationUtils {

    @JvmStatic
    fun logException(throwable: Throwable) {
        Timber.e(throwable, "NativeMigration error")
    }

    /** Preference files named after the package: the app's default preferences. */
    @JvmStatic
    fun getPrefFileSuffixes(): List<String> = listOf("_preferences")

    /** The game's own preference files that hold the player's progress and settings. */
    @JvmStatic
    fun getExtraPrefFileNames(): List<String> =
        listOf("game_preferences", "game_data", "milestones", "local_notifications", "features")
}
