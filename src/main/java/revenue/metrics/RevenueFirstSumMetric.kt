package revenue.metrics

import kotlinx.coroutines.CoroutineScope
import metrics.MetricKey
import prefstore.PrefsCacheStore as Storage

/**
 * Adds nothing to BaseRevenueMetric; a concrete revenue sum keyed by id.
 */
class RevenueFirstSumMetric constructor(
    storage: Storage,
    secondaryStorage: Storage,
    id: MetricKey,
    stateFlowScope: CoroutineScope
) : BaseRevenueMetric(storage, secondaryStorage, id, stateFlowScope)
