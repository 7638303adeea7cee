package revenue.metrics

import app.session2.SessionProvider
import kotlinx.coroutines.CoroutineScope
import metrics.MetricKey
import prefs.Storage

/**
 * Adds nothing to RevenueLastArrMetric; this is the concrete type to construct.
 */
class DefaultRevenueLastArrMetric constructor(
    storage: Storage,
    sessionTracker: SessionProvider,
    id: MetricKey,
    stateFlowScope: CoroutineScope
) : RevenueLastArrMetric(storage, sessionTracker, id, stateFlowScope)
