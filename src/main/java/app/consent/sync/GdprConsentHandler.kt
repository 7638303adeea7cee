/*
 * Logs a GDPR ads consent change at CONFIG level when module logging is enabled. Only the pair's
 * second element is used, and it shows as null when absent.
 */
package app.consent.sync

import app.consent.gdpr.AdsConsentState
import consent.module.ConsentModule
import java.util.logging.Level

internal object GdprConsentHandler : Function1<Pair<*, AdsConsentState?>, Unit> {
    override fun invoke(pair: Pair<*, AdsConsentState?>) {
        val state = pair.second
        val logger = ConsentModule.instance
        if (logger.enabled) {
            logger.javaLogger.log(Level.CONFIG, "[Sync] gdpr consent change detected, state=$state")
        }
    }
}
