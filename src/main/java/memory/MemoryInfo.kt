package memory

import android.app.ActivityManager
import android.content.Context

/** The device's RAM as the system reports it now. */
class MemoryInfo(context: Context) {

    private val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    private fun read(): ActivityManager.MemoryInfo = ActivityManager.MemoryInfo().also { activityManager.getMemoryInfo(it) }

    fun getFreeMemory(): Long = read().availMem

    fun getTotalMemory(): Long = read().totalMem

    fun isLowMemory(): Boolean = read().lowMemory
}
