/*
 * A concrete BaseRevenueHistoryMetric with nothing added, so it keeps the ten latest records and
 * their three views.
 */
package revenue.metrics

import kotlinx.coroutines.CoroutineScope
import metrics.MetricKey
import prefstore.PrefsCacheStore

class RevenueHistoryTotalMetric constructor(
    storage: PrefsCacheStore,
    secondaryStorage: PrefsCacheStore,
    id: MetricKey,
    stateFlowScope: CoroutineScope
) : BaseRevenueHistoryMetric(storage, secondaryStorage, id, stateFlowScope)
