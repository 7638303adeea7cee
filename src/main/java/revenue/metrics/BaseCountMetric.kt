/*
 * A counter that keeps its value in the primary store it inherits from CounterMetricCache and
 * exposes that value as an Int metric provider.
 */
package revenue.metrics

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import metrics.CounterMetricCache
import metrics.MetricKey
import metrics.MetricProvider
import prefstore.PrefsCacheStore

abstract class BaseCountMetric constructor(
    storage: PrefsCacheStore,
    secondaryStorage: PrefsCacheStore?,
    id: MetricKey,
    stateFlowScope: CoroutineScope
) : CounterMetricCache(storage, secondaryStorage, id, stateFlowScope), MetricProvider<Int> {

    /** Stages the count plus one in [editor]. */
    fun increment(editor: SharedPreferences.Editor) {
        // This only stages the write. Committing or applying the editor is up to the caller.
        primary.saveTo(editor, primary.get() + 1)
    }
}
