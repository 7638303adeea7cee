package logging

import java.util.logging.Level

/** The log of the A/B test module (logs.AbTestLogs / log.AbTestLog imports point here). */
object AbTestLog : LogWrapper("AbTest", "com.lorrafen.abtest") {

    fun d(message: String) = log(Level.FINE, message)

    fun log(level: Level, throwable: Throwable, message: () -> String) = log(level, message(), throwable)
}
