package unity

import bootstrap.ContextInstaller
import season.SeasonContext

/** The one-time export of the game's data for the Unity build has not been done yet. */
object UnityMigrationChecker {
    @JvmStatic
    fun isRequired(): Boolean = ContextInstaller.context?.let { !SeasonContext(it).hasMigratedData() } ?: false
}
