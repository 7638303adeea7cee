/*
 * A concrete PerSessionCountMetric with nothing added. It counts through the inherited primary
 * store and its increment method.
 */
package revenue.metrics

import kotlinx.coroutines.CoroutineScope
import metrics.MetricKey
import prefstore.PrefsCacheStore

class CountOnceMetric constructor(
    storage: PrefsCacheStore,
    secondaryStorage: PrefsCacheStore,
    id: MetricKey,
    stateFlowScope: CoroutineScope
) : PerSessionCountMetric(storage, secondaryStorage, id, stateFlowScope)
