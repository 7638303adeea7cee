/*
 * A concrete RevenueLastArrMetric with nothing added, so it keeps the last five amounts of the
 * current session id exactly as its parent does.
 */
package revenue.metrics

import app.session2.SessionProvider
import kotlinx.coroutines.CoroutineScope
import metrics.MetricKey
import prefstore.PrefsCacheStore

internal class DefaultRevenueLastArrMetric constructor(
    storage: PrefsCacheStore,
    sessionTracker: SessionProvider,
    id: MetricKey,
    stateFlowScope: CoroutineScope
) : RevenueLastArrMetric(storage, sessionTracker, id, stateFlowScope)
