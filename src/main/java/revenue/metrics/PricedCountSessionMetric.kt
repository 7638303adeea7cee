/*
 * A concrete PricedCountMetric with nothing added, so it totals priced revenue and counts priced
 * events exactly as its parent does.
 */
package revenue.metrics

import kotlinx.coroutines.CoroutineScope
import metrics.MetricKey
import prefstore.PrefsCacheStore

class PricedCountSessionMetric constructor(
    storage: PrefsCacheStore,
    secondaryStorage: PrefsCacheStore,
    id: MetricKey,
    stateFlowScope: CoroutineScope
) : PricedCountMetric(storage, secondaryStorage, id, stateFlowScope)
