package updatelog

import logging.LogWrapper
import java.util.logging.Level

/** The in-app update's log. */
object UpdateLog {
    val logger = Logger()

    class Logger : LogWrapper("AppUpdate", "com.lorrafen.appupdate") {
        fun w(throwable: Throwable, message: () -> String) = warn(throwable, message)
    }
}
