/*
 * Fetches config from helper.configSource and emits each result's updateEventsConfigEnabled flag
 * to p1 via MapCollector; a null source emits nothing.
 */
package analytics.csv

import app.analytics.config.AnalyticsConfigMapper
import kotlinx.coroutines.flow.FlowCollector

internal class FlatMapLatestSuspend(private val helper: EventInfoConfig) :
    suspend (FlowCollector<Boolean>, Unit) -> Unit {
    override suspend operator fun invoke(p1: FlowCollector<Boolean>, p2: Unit) {
        helper.configSource
            ?.fetchConfig(AnalyticsConfigMapper())
            ?.collect(MapCollector<Any?>(p1))
    }
}
