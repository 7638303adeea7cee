package memory

import android.app.ActivityManager
import android.content.Context

/** The device's memory as the system reports it, in bytes. */
object MemoryInfoReader {

    class MemoryInfo(val available: Long, val total: Long, val isLow: Boolean)

    fun read(context: Context): MemoryInfo {
        val info = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        return MemoryInfo(info.availMem, info.totalMem, info.lowMemory)
    }
}
