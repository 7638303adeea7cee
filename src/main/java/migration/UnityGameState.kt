package migration

import android.content.Context
import java.io.File

/** Whether the Unity build of the game has run on this device: Unity keeps its PlayerPrefs file. */
object UnityGameState {

    @JvmStatic
    fun wasPlayed(context: Context): Boolean =
        File(context.filesDir.parent, "shared_prefs/${context.packageName}.v2.playerprefs.xml").exists()
}
