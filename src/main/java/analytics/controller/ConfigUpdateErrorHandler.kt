/*
 * Logs a failed config update as a warning with its throwable, emitting nothing to the collector.
 */
package analytics.controller

import app.analytics.AnalyticsModule
import kotlinx.coroutines.flow.FlowCollector

object ConfigUpdateErrorHandler {

    operator fun invoke(collector: FlowCollector<*>, error: Throwable) {
        AnalyticsModule.Log.w("Error on config update", error)
    }

}
