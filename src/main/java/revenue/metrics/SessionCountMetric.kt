/*
 * A counter built on CounterMetricCache that also serves as a CountMetric. increment stages the
 * primary value plus one, and storing and publishing are left to the inherited cache.
 */
package revenue.metrics

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import metrics.CounterMetricCache
import metrics.MetricKey
import prefstore.PrefsCacheStore

abstract class SessionCountMetric constructor(
    storage: PrefsCacheStore,
    secondaryStorage: PrefsCacheStore?,
    id: MetricKey,
    stateFlowScope: CoroutineScope
) : CounterMetricCache(storage, secondaryStorage, id, stateFlowScope), CountMetric {

    fun increment(editor: SharedPreferences.Editor) {
        // This only stages the write. Committing or applying the editor is up to the caller.
        primary.saveTo(editor, primary.get() + 1)
    }
}
