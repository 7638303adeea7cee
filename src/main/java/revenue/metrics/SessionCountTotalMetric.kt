package revenue.metrics

import kotlinx.coroutines.CoroutineScope
import metrics.MetricKey
import prefstore.PrefsCacheStore as Storage

/**
 * Adds nothing to BaseCountMetric; the secondary storage may be null.
 */
class SessionCountTotalMetric constructor(
    storage: Storage,
    secondaryStorage: Storage?,
    id: MetricKey,
    stateFlowScope: CoroutineScope
) : BaseCountMetric(storage, secondaryStorage, id, stateFlowScope)
