/*
 * Completion callback that logs at INFO, only when AnalyticsModule is enabled, the ending error's
 * message, or the text null on normal completion.
 */
package analytics.csv

import app.analytics.AnalyticsModule
import kotlinx.coroutines.flow.FlowCollector
import java.util.logging.Level

class LogCompletionHandler : suspend (FlowCollector<*>, Throwable?) -> Unit {
    override suspend fun invoke(p1: FlowCollector<*>, p2: Throwable?) {
        if (AnalyticsModule.instance.enabled) AnalyticsModule.instance.logger.log(
            Level.INFO,
            "[EventInfoConfig] onCompletion " + p2?.message
        )
    }
}
