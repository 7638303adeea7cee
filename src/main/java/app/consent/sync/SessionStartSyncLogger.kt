/*
 * Suspend function that ignores the session number and logs at CONFIG that a session-start sync is
 * required, but only when module logging is enabled.
 */
package app.consent.sync

import consent.module.ConsentModule
import java.util.logging.Level

internal class SessionStartSyncLogger : suspend (Int) -> Unit {

    override suspend operator fun invoke(session: Int) {
        val logger = ConsentModule.instance
        if (logger.enabled) {
            logger.javaLogger.log(Level.CONFIG, "[Sync] sync on session started required detected")
        }
    }
}
