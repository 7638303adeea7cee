package unity

import bootstrap.ContextInstaller
import com.unity3d.player.UnityPlayer
import season.SeasonContext

/**
 * The one-time export of the game's data for the Unity build is due: the app runs the Unity player
 * (it has a current activity) and the export has not been done yet.
 */
object UnityMigrationChecker {
    @JvmStatic
    fun isRequired(): Boolean {
        val context = ContextInstaller.context ?: return false
        return UnityPlayer.currentActivity != null && !SeasonContext(context).hasMigratedData()
    }
}
