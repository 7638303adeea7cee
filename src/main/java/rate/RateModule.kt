/*
 * Provides one shared logger for the rate code, reachable as rateModule, logger or log, with
 * helpers that map messages onto java.util.logging levels.
 */
package rate

import java.util.logging.Level
import logging.LogWrapper

class RateModule(name: String, packageName: String) : LogWrapper(name, packageName) {

    fun logFine(message: String) = log(Level.FINE, message)
    fun logConfig(message: String) = log(Level.CONFIG, message)
    /**
     * d and log(message) both match logFine and write at Level.FINE.
     */
    fun d(message: String) = log(Level.FINE, message)
    fun e(throwable: Throwable, message: String) = log(Level.SEVERE, message, throwable)
    fun log(message: String) = log(Level.FINE, message)

    /** Runs [block] only when fine logging is on. */
    fun trace(block: RateModule.() -> Unit) {
        // The block runs only when isEnabled and debugEnabled are both true, so its work is
        // skipped otherwise.
        if (isEnabled && debugEnabled) block()
    }

    companion object {
        /** The callers' other names for the one log. */
        val logger: RateModule get() = rateModule
        val log: RateModule get() = rateModule

        @JvmField
        val rateModule = RateModule(
            name = "RateModule",
            packageName = "com.lorrafen.rate"
        )
    }
}
