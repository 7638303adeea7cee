package memory

import android.os.Environment
import android.os.StatFs
import java.io.File

/** The free space of the partition that holds the app's data, read anew at each [get]. */
class DiskMemoryProvider private constructor(private val dir: File) {

    class DiskMemory(val bytesAvailable: Long)

    /** Counts only the space the app may use, which can be less than the raw free space. */
    fun get(): DiskMemory = DiskMemory(StatFs(dir.absolutePath).availableBytes)

    companion object {
        fun create(): DiskMemoryProvider = DiskMemoryProvider(Environment.getDataDirectory())
    }
}
