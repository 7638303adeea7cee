package app.analytics

import logging.LogWrapper
import java.util.logging.Level
import java.util.logging.Logger

internal class AnalyticsModule(
    name: String,
    packageName: String
) : LogWrapper(name, packageName) {
    companion object {
        /**
         * A single shared instance created on first companion access, tagged with this name and
         * package.
         */
        val instance: AnalyticsModule = AnalyticsModule(
            "AnalyticsModule",
            "com.lorrafen.analytics"
        )

        val logger: Logger get() = instance.logger

        /** The same log under the names the analytics files call it by. */
        @get:JvmName("getLogUpper") val Log: AnalyticsModule get() = instance
        val log: AnalyticsModule get() = instance

        fun logFine(message: () -> String) = instance.log(Level.FINE, message)
        fun logInfo(message: () -> String) = instance.log(Level.INFO, message)
        fun logConfig(message: () -> String) = instance.log(Level.CONFIG, message)
    }

    /** `AnalyticsLog.log(level) { message }`: the log called through its companion's name. */
    operator fun invoke(level: Level, message: () -> String) = log(level, message)

    /** A warning with the error that caused it. */
    fun w(message: String, throwable: Throwable) = log(Level.WARNING, message, throwable)
}
