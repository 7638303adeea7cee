package app.config.logging

import java.util.logging.Level
import logging.ConfigLog

/** The config requests' log: each line carries the request's tag ("ConfigRequest", ...). */
object ConfigLogger {

    fun log(tag: String, level: Level = Level.FINE, throwable: Throwable? = null, message: () -> String) {
        if (ConfigLog.logger.isLoggable(level)) ConfigLog.log(level, "[$tag] ${message()}", throwable)
    }
}

/** The config log, for callers that log to it directly. */
val CONFIG: ConfigLog get() = ConfigLog
