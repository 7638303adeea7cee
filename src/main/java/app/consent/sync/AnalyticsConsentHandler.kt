/*
 * Logs an analytics consent change at CONFIG level when module logging is enabled. Only the pair's
 * second element is used, and it prints as null when absent.
 */
package app.consent.sync

import app.consent.privacy.PrivacyConsentState
import consent.module.ConsentModule
import java.util.logging.Level

internal object AnalyticsConsentHandler : Function1<Pair<*, PrivacyConsentState?>, Unit> {
    override fun invoke(pair: Pair<*, PrivacyConsentState?>) {
        val state = pair.second
        val logger = ConsentModule.instance
        if (logger.enabled) {
            logger.javaLogger.log(Level.CONFIG, "[Sync] analytics consent change detected, state=$state")
        }
    }
}
