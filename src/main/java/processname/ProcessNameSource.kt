package processname

import android.content.Context

/** One way of finding the name of the process with the given id; empty when it cannot tell. */
interface ProcessNameSource {
    fun getProcessName(pid: Int, context: Context): String
}
