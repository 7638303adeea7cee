package processname

import android.app.ActivityManager
import android.content.Context

/** Looks the process up among the running processes that the activity manager reports. */
class FirstProcessNameSource : ProcessNameSource {
    override fun getProcessName(pid: Int, context: Context): String {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return manager.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName.orEmpty()
    }
}
