package processname

import android.content.Context
import java.io.File

/** Reads the process name from /proc/<pid>/cmdline. */
class SecondProcessNameSource : ProcessNameSource {
    override fun getProcessName(pid: Int, context: Context): String =
        File("/proc/$pid/cmdline").readText().substringBefore('\u0000').trim()
}
