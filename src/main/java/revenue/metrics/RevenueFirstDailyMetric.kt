package revenue.metrics

import app.session2.SessionProvider
import kotlinx.coroutines.CoroutineScope
import metrics.MetricKey
import prefstore.PrefsCacheStore as Storage

/**
 * Adds nothing to BaseRevenueFirstMetric; the session tracker is stored but never read.
 */
internal class RevenueFirstDailyMetric constructor(
    storage: Storage,
    sessionTracker: SessionProvider,
    id: MetricKey,
    stateFlowScope: CoroutineScope
) : BaseRevenueFirstMetric(storage, sessionTracker, id, stateFlowScope)
