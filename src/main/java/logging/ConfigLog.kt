package logging

import java.util.logging.Level

/**
 * The log of the remote config, its triggers and metrics.
 */
object ConfigLog : LogWrapper("Config", "com.lorrafen.config") {

    val instance: ConfigLog get() = this

    val log: ConfigLog get() = this

    fun v(message: () -> String) = log(Level.FINEST, message)

    override fun config(message: () -> String) = log(Level.CONFIG, message)

    fun e(throwable: Throwable) = log(Level.SEVERE, throwable.message ?: "", throwable)

    fun log(level: Level, throwable: Throwable) = log(level, throwable.message ?: "", throwable)
}
