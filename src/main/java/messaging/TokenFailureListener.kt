/*
 * Logs the exception message at warning level when fetching a token fails, but only if FcmModule's
 * log wrapper is enabled; otherwise nothing is logged.
 */
package messaging

import com.google.android.gms.tasks.OnFailureListener
import fcm.FcmModule
import java.util.logging.Level
import java.util.logging.Logger
import logging.LogWrapper

internal class TokenFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        val log: LogWrapper = FcmModule.instance
        val level = Level.WARNING
        if (!log.isEnabled) return
        val logger: Logger = log.logger
        logger.log(level, "Fetching token failed: " + e.message)
    }
}
