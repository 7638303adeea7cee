package memory

import android.content.Context
import android.os.StatFs

/** The free and total space of the storage the app's files are on. */
class StorageInfo(context: Context) {

    private val path = context.filesDir.absolutePath

    fun getFreeSpace(): Long = StatFs(path).availableBytes

    fun getTotalSpace(): Long = StatFs(path).totalBytes
}
