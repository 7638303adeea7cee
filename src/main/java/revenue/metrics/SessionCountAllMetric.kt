package revenue.metrics

import kotlinx.coroutines.CoroutineScope
import metrics.MetricKey
import prefstore.PrefsCacheStore as Storage

/**
 * Adds nothing to SessionCountMetric; a concrete counter keyed by id.
 */
class SessionCountAllMetric constructor(
    storage: Storage,
    secondaryStorage: Storage,
    id: MetricKey,
    stateFlowScope: CoroutineScope
) : SessionCountMetric(storage, secondaryStorage, id, stateFlowScope)
