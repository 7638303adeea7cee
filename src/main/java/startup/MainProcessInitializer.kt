package startup

import android.content.Context

/** Start-up of the main process, run by MultiProcessApplication before the app's own setup. */
object MainProcessInitializer {

    fun initialize(context: Context) {
        StartupGate.getInstance().open()
    }
}
