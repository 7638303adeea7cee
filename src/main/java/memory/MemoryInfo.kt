package memory

import android.content.Context

/** The device's RAM as the system reports it now (read through [MemoryInfoReader]). */
class MemoryInfo(private val context: Context) {

    fun getFreeMemory(): Long = MemoryInfoReader.read(context).available

    fun getTotalMemory(): Long = MemoryInfoReader.read(context).total

    fun isLowMemory(): Boolean = MemoryInfoReader.read(context).isLow
}
