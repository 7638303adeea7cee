/*
 * A concrete BaseRevenueFirstMetric with nothing added, so it keeps the first five amounts of each
 * session id.
 */
package revenue.metrics

import app.session2.SessionProvider
import kotlinx.coroutines.CoroutineScope
import metrics.MetricKey
import prefstore.PrefsCacheStore

internal class RevenueFirstDailyMetric constructor(
    storage: PrefsCacheStore,
    sessionTracker: SessionProvider,
    id: MetricKey,
    stateFlowScope: CoroutineScope
) : BaseRevenueFirstMetric(storage, sessionTracker, id, stateFlowScope)
