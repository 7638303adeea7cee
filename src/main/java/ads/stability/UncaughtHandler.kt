package ads.stability

import android.app.ActivityManager
import android.content.Context
import android.os.Environment
import android.os.StatFs
import androidx.core.content.edit
import app.crash.memory.CrashMemoryData
import memory.DiskInfo
import memory.RamInfo

/**
 * Keeps, before the app dies of an uncaught exception, what the next start reports with the crash
 * (CrashTrackingStarter): the thread count and the memory state; then hands the exception on.
 */
class UncaughtHandler(
    val owner: StabilityTrackerImpl,
    val defaultHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            val settings = owner.settings
            settings.prefs.edit(commit = true) {
                putInt("crash_thread_count", Thread.activeCount())
                putString("crash_memory_data", settings.gson.toJson(memoryData()))
            }
        } catch (e: Throwable) {
        }
        defaultHandler?.uncaughtException(thread, throwable)
    }

    private fun memoryData(): CrashMemoryData {
        val context = owner.appTracker.application
        val info = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        val stat = StatFs(Environment.getDataDirectory().absolutePath)
        return CrashMemoryData(
            RamInfo(info.availMem.toMb(), info.totalMem.toMb(), info.threshold.toMb(), info.lowMemory),
            DiskInfo(stat.availableBytes.toMb(), stat.totalBytes.toMb())
        )
    }

    private fun Long.toMb(): Int = (this / 1_048_576L).toInt()
}
