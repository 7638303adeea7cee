package tracking

import logging.LogWrapper

/** Log of the tracking module; the modules' log ([modules.logging.ModuleLogger]) sets its level. */
object TrackingLog : LogWrapper("Tracking", "com.lorrafen.tracking") {
    val instance: LogWrapper get() = this
}
