package lifecycle

import logging.LogWrapper

/** Log of the lifecycle module's trackers. */
object LifecycleLog : LogWrapper("Lifecycle", "com.lorrafen.lifecycle")
