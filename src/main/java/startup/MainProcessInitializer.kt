package startup

import android.content.Context
import identification.Identification

/** Start-up of the main process, run by MultiProcessApplication before the app's own setup. */
object MainProcessInitializer {

    fun initialize(context: Context) {
        Identification.getOrCreate(context)
        StartupGate.getInstance().open()
    }
}
