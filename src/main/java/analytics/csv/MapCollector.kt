/*
 * Adapts a collector of Booleans to accept AnalyticsConfig values by emitting only each config's
 * updateEventsConfigEnabled flag.
 */
package analytics.csv

import app.analytics.config.AnalyticsConfig
import kotlinx.coroutines.flow.FlowCollector

internal class MapCollector<T>(private val downstream: FlowCollector<Boolean>) :
    FlowCollector<AnalyticsConfig> {
    override suspend fun emit(value: AnalyticsConfig) {
        downstream.emit(value.updateEventsConfigEnabled)
    }
}
