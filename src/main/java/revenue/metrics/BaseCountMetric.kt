package revenue.metrics

import kotlinx.coroutines.CoroutineScope
import metrics.CounterMetricCache
import metrics.MetricKey
import metrics.MetricProvider
import prefstore.PrefsCacheStore as Storage

/**
 * Counter cache exposed as an Int provider; secondary storage may be null.
 */
abstract class BaseCountMetric constructor(
    storage: Storage,
    secondaryStorage: Storage?,
    id: MetricKey,
    stateFlowScope: CoroutineScope
) : CounterMetricCache(storage, secondaryStorage, id, stateFlowScope), MetricProvider<Int>
