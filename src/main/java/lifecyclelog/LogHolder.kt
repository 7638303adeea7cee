package lifecyclelog

import lifecycle.LifecycleLog

/** The lifecycle module's log, as its time tracker reaches it. */
internal object LogHolder {
    val logger = Logger

    object Logger {
        fun logFine(message: String) = LifecycleLog.fine(message)
    }
}
