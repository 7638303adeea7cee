package startup

import android.content.Context
import modules.Modules

/** Start-up of the main process, run by MultiProcessApplication before the app's own setup. */
object MainProcessInitializer {

    fun initialize(context: Context) {
        // the module start-up (the ContentProvider ModulesInitializer has usually run it already)
        Modules.initialize(context)
        StartupGate.getInstance().open()
    }
}
