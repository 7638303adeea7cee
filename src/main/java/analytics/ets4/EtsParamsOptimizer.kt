/*
 * Hands each event's name and params to an EventParamsOptimizer created from the ETS config flow.
 */
package analytics.ets4

import analytics.ets.EtsConfigFlow
import analytics.ets2.EtsEvent

internal class EtsParamsOptimizer(config: EtsConfigFlow) : EventListener {

    private val euidProvider = app.analytics.optimization.EventParamsOptimizer(config)

    override suspend fun appendParams(event: EtsEvent) {
        euidProvider.optimize(event.name, event.params)
    }
}
