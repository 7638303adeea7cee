package startup

import android.content.Context
import app.consent2.ConsentManager
import identification.Identification

/** Start-up of the main process, run by MultiProcessApplication before the app's own setup. */
object MainProcessInitializer {

    fun initialize(context: Context) {
        Identification.getOrCreate(context)
        ConsentManager.getOrCreate(context)
        StartupGate.getInstance().open()
    }
}
