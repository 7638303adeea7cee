/*
 * Routes MRAID log calls to one shared Logger whose isLoggable compares each priority against the
 * mutable minLevel, so changing minLevel changes filtering for every later call. Messages arrive
 * as lambdas rather than finished strings.
 */
package io.bidmachine.iab.mraid

import io.bidmachine.util.log.Logger

/**
 * Log utility class
 *
 */
object MraidLogger {

    private val logger: Logger = object : Logger("MraidLog") {
        override fun isLoggable(level: Int): Boolean {
            // A call passes when its priority is at or above minLevel: with the default 6, a
            // priority 3 call is dropped.
            return minLevel <= level
        }
    }

    // Lowest priority that is still logged (6 is the error priority)
    var minLevel = 6

    @ny.d
    fun logFormatted(tag: String, message: String?, vararg args: Any?) {
        // A null message formats as an empty pattern, and the formatting runs inside the lambda,
        // not at call time.
        log(tag) { String.format(message ?: "", *args) }
    }

    fun log(tag: String?, messageBuilder: () -> Any?) {
        logger.d(tag, messageBuilder)
    }

    fun logErrorLazy(tag: String?, messageBuilder: () -> Any?) {
        logger.log(6, tag, messageBuilder)
    }

    fun logError(tag: String?, throwable: Throwable) {
        logger.log(6, tag, throwable = throwable)
    }

    fun logLazy(tag: String?, messageBuilder: () -> Any?) {
        logger.logLazy(tag, messageBuilder)
    }

}
