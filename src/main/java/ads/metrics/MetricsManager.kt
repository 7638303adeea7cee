/*
 * Collects ad events from a FlowProxy on the app's background scope and turns each into a writer
 * passed to MetricsHub.batchSet. Impression, no-fill and cached events map to ImpressionWriter,
 * SessionCountWriter and RevenueWriter; any other event type is ignored. Collection starts in the
 * constructor, so events are handled as soon as the manager exists.
 */
package ads.metrics

import app.ads.utils.FlowProxy
import app.coroutines2.AppScopes
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import metrics.MetricsHub

internal class MetricsManager(
    val metricsRepository: MetricsHub,
    flowProxy: FlowProxy<AdError2>
) {

    init {
        // Each writer gets this manager and reaches the repositories through metricsRepository.
        flowProxy.onEach { event ->
            when (event) {
                is ImpressionEvent -> {
                    metricsRepository.batchSet(
                        ImpressionWriter(
                            adType = event.adType,
                            manager = this,
                            revenue = event.revenue,
                            bidPrice = event.bidPrice,
                            rawRevenue = event.rawRevenue
                        )
                    )
                }
                is NoFillEvent -> {
                    metricsRepository.batchSet(
                        SessionCountWriter(
                            adType = event.adType,
                            manager = this
                        )
                    )
                }
                is CachedEvent -> {
                    metricsRepository.batchSet(
                        RevenueWriter(
                            adType = event.adType,
                            manager = this,
                            price = event.price
                        )
                    )
                }
            }
        }.launchIn(AppScopes.backgroundScope)
    }
}
