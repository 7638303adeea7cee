/*
 * Keeps an integer counter in a persistent preference store, optionally mirrored in a session
 * store, and reports the current value together with its difference from the value captured at the
 * last session change and from the stored session value.
 */
package metrics

import kotlinx.coroutines.CoroutineScope
import prefstore.PrefsCacheStore
import prefstore.Value

abstract class CounterMetricCache(
    preferences: PrefsCacheStore,
    sessionPreferences: PrefsCacheStore?,
    id: MetricKey,
    stateFlowScope: CoroutineScope
) : MetricCache<Int, Int>(id, stateFlowScope) {

    private val realCounter = preferences.intValue(0, id.key)
    private val sessionCounter: Value<Int>? = sessionPreferences?.intValue(realCounter.get(), id.key)

    final override val primary: Value<Int> get() = realCounter
    final override val secondary get() = sessionCounter
    internal var lastValue = realCounter.get()

    final override fun Int.toMetricData(): MetricData<Int> {
        // Example: a real value of 10, lastValue 7 and stored session 4 give session 3 and
        // sessionRelay 6.
        return MetricData(
            realValue = this,
            session = this - lastValue,
            sessionRelay = sessionCounter?.let { this - it.get() }
        )
    }

    final override fun setLastValue(value: Int) {
        this@CounterMetricCache.lastValue = value
    }
}
