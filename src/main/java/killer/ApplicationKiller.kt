package killer

import android.os.Process

/** Ends the app's process. */
class ApplicationKiller {

    fun kill() {
        Process.killProcess(Process.myPid())
    }
}
