/*
 * Adds the CountMetric type to SessionCountMetric without new behavior, so its subclasses can be
 * used wherever an Int count provider is expected.
 */
package revenue.metrics

import kotlinx.coroutines.CoroutineScope
import metrics.MetricKey
import prefstore.PrefsCacheStore

abstract class PerSessionCountMetric constructor(
    storage: PrefsCacheStore,
    secondaryStorage: PrefsCacheStore,
    id: MetricKey,
    stateFlowScope: CoroutineScope
) : SessionCountMetric(storage, secondaryStorage, id, stateFlowScope), CountMetric
