package revenue.metrics

import kotlinx.coroutines.CoroutineScope
import metrics.MetricKey
import prefstore.PrefsCacheStore as Storage

/**
 * Adds nothing to PricedCountMetric; a concrete priced count keyed by id.
 */
class PricedCountAllMetric constructor(
    storage: Storage,
    secondaryStorage: Storage,
    id: MetricKey,
    stateFlowScope: CoroutineScope
) : PricedCountMetric(storage, secondaryStorage, id, stateFlowScope)
