/*
 * A concrete BaseCountMetric with nothing added. Its secondary store may be null and is passed
 * through to CounterMetricCache as given.
 */
package revenue.metrics

import kotlinx.coroutines.CoroutineScope
import metrics.MetricKey
import prefstore.PrefsCacheStore

class SessionCountTotalMetric constructor(
    storage: PrefsCacheStore,
    secondaryStorage: PrefsCacheStore?,
    id: MetricKey,
    stateFlowScope: CoroutineScope
) : BaseCountMetric(storage, secondaryStorage, id, stateFlowScope)
