/*
 * Logs the ML flag from a changed MlConfig and passes it on to consentState.
 */
package analytics.ml

import app.analytics.AnalyticsModule
import java.util.logging.Level
import ml.MlConfig

internal suspend fun MlEventsLoader.onMlConfigChanged(config: MlConfig) {
    AnalyticsModule.log(Level.FINE) { "[ML] config enabled: ${config.isInterMlEnabled}" }

    consentState.setEnabled(config.isInterMlEnabled)
}
