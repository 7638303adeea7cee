package logging

import java.util.logging.Level
import java.util.logging.Logger

/**
 * Log of one module: a java.util.logging [Logger] named by the module's package. The module is
 * enabled unless its level is set to [Level.OFF].
 */
open class LogWrapper(val name: String, val packageName: String) {

    val logger: Logger = Logger.getLogger(packageName)

    val isEnabled: Boolean get() = logger.level != Level.OFF
    val enabled: Boolean get() = isEnabled
    val isLoggingEnabled: Boolean get() = isEnabled
    val javaLogger: Logger get() = logger
    val debugEnabled: Boolean get() = logger.isLoggable(Level.FINE)
    val level: Level? get() = logger.level

    open fun setLevel(level: Level) {
        logger.level = level
    }

    fun log(level: Level, message: String, throwable: Throwable? = null) {
        if (isEnabled) logger.log(level, message, throwable)
    }

    fun log(level: Level, message: () -> String) {
        if (isEnabled && logger.isLoggable(level)) logger.log(level, message())
    }

    fun fine(message: String) = log(Level.FINE, message)
    fun fine(message: () -> String) = log(Level.FINE, message)
    fun info(message: String) = log(Level.INFO, message)
    fun info(message: () -> String) = log(Level.INFO, message)
    fun d(message: () -> String) = log(Level.FINE, message)
    fun i(message: String) = log(Level.INFO, message)
    fun i(message: () -> String) = log(Level.INFO, message)
    fun w(message: String) = log(Level.WARNING, message)
    fun w(message: () -> String) = log(Level.WARNING, message)
    fun warning(message: String) = log(Level.WARNING, message)
    fun e(message: String, throwable: Throwable? = null) = log(Level.SEVERE, message, throwable)
    fun e(message: () -> String) = log(Level.SEVERE, message)
    fun error(message: () -> String) = log(Level.SEVERE, message)
    fun severe(message: String) = log(Level.SEVERE, message)
    fun severe(message: () -> String) = log(Level.SEVERE, message)
    fun severe(throwable: Throwable, message: () -> String) {
        if (isEnabled && logger.isLoggable(Level.SEVERE)) logger.log(Level.SEVERE, message(), throwable)
    }
    fun error(throwable: Throwable, message: () -> String) = severe(throwable, message)
    fun warn(throwable: Throwable? = null, message: () -> String) {
        if (isEnabled && logger.isLoggable(Level.WARNING)) logger.log(Level.WARNING, message(), throwable)
    }
    fun logFine(message: () -> String) = log(Level.FINE, message)
    fun logWarning(message: () -> String) = log(Level.WARNING, message)
    fun logSevere(message: () -> String) = log(Level.SEVERE, message)
    fun adSdkLog(message: () -> String) = log(Level.FINE, message)
    fun warning(message: () -> String) = log(Level.WARNING, message)
    fun config(message: String) = log(Level.CONFIG, message)
    open fun config(message: () -> String) = log(Level.CONFIG, message)
}
