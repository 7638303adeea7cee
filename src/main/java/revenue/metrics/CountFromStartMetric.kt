package revenue.metrics

import kotlinx.coroutines.CoroutineScope
import metrics.MetricKey
import prefstore.PrefsCacheStore as Storage

/**
 * Adds nothing to PerSessionCountMetric; a concrete count keyed by id.
 */
class CountFromStartMetric constructor(
    storage: Storage,
    secondaryStorage: Storage,
    id: MetricKey,
    stateFlowScope: CoroutineScope
) : PerSessionCountMetric(storage, secondaryStorage, id, stateFlowScope)
