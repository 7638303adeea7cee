/*
 * A concrete BaseRevenueMetric with nothing added. It keeps a running revenue total and compares
 * it against the secondary store.
 */
package revenue.metrics

import kotlinx.coroutines.CoroutineScope
import metrics.MetricKey
import prefstore.PrefsCacheStore

class RevenueTotalMetric constructor(
    storage: PrefsCacheStore,
    secondaryStorage: PrefsCacheStore,
    id: MetricKey,
    stateFlowScope: CoroutineScope
) : BaseRevenueMetric(storage, secondaryStorage, id, stateFlowScope)
