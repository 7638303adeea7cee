/*
 * Holds a RamInfo and a DiskInfo together as one value with data-class equality and copy.
 */
package app.crash.memory

import memory.DiskInfo
import memory.RamInfo

data class CrashMemoryData(
    val ramInfo: RamInfo,
    val diskInfo: DiskInfo
)
