package processname

import android.app.Application
import android.content.Context

/**
 * Mode 0 asks the platform (Application.getProcessName, API 28 and above); mode 1 asks the
 * framework's ActivityThread.currentProcessName by reflection.
 */
class ModeProcessNameSource(private val mode: Int) : ProcessNameSource {
    override fun getProcessName(pid: Int, context: Context): String = when (mode) {
        0 -> Application.getProcessName().orEmpty()
        else -> Class.forName("android.app.ActivityThread")
            .getDeclaredMethod("currentProcessName")
            .invoke(null) as? String ?: ""
    }
}
