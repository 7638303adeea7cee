package app.log

import logging.LogWrapper
import java.util.logging.Level

/** The app's own log (errors that reach the app scope). */
object AppLog : LogWrapper("App", "com.lorrafen.app") {
    fun log(level: Level, throwable: Throwable, message: () -> String) {
        if (isEnabled && logger.isLoggable(level)) logger.log(level, message(), throwable)
    }
}
