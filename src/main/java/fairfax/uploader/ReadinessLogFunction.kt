/*
 * Logs the given enabled flag at INFO level through the shared AnalyticsModule instance, once per
 * call.
 */
package fairfax.uploader

import java.util.logging.Level

import app.analytics.AnalyticsModule

class    ReadinessLogFunction : suspend (Boolean) -> Unit {
    public override suspend fun invoke(enabled: Boolean) {
        AnalyticsModule.instance.log(Level.INFO, "[FAIRFAX][UPLOADER] is enabled $enabled")
    }
}
