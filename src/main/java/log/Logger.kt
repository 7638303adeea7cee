package log

import java.util.logging.Level
import logging.LogWrapper

/** The ads' log of the load cycles and the main-thread watcher. */
object Logger : LogWrapper("Ads", "com.lorrafen.ads") {
    fun v(message: () -> String) = log(Level.FINEST, message)

    fun d(message: String) = log(Level.FINE, message)
}
