/*
 * Implements the common metric cache flow: subclasses supply a primary stored value, an optional
 * secondary store and the conversion to MetricData. On a session change the baseline is reset and
 * the state flow is republished, and saveTo copies the primary value into the secondary store.
 */
package metrics

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import prefstore.Value

/**
 * Base [Metric] cache implementation; [stateFlow] gets a new value on session change.
 */
abstract class MetricCache<T : Any, R : Any>(
    private val identifier: MetricKey,
    private val stateFlowScope: CoroutineScope
) : Metric<T, R> {

    final override val id: MetricKey
        get() = identifier

    final override fun getMetricData(): MetricData<R> = primary.get().toMetricData()

    /**
     * Lazy because the subclass's primary value is still unset while this base constructor runs,
     * so an eager read would fail.
     */
    private val stateFlowLazy: Lazy<MutableStateFlow<MetricData<R>>> = lazy {
        MutableStateFlow(getMetricData())
    }
    final override val stateFlow: MutableStateFlow<MetricData<R>> by stateFlowLazy

    abstract val primary: Value<T>
    abstract val secondary: Value<T>?

    abstract fun T.toMetricData(): MetricData<R>
    abstract fun setLastValue(value: T)

    override fun saveTo(editor: SharedPreferences.Editor) {
        secondary?.saveTo(editor, primary.get())
    }

    override fun onSessionChanged() {
        // The baseline must be reset before converting, so the published session delta starts at
        // zero.
        setLastValue(primary.get())
        stateFlow.value = primary.get().toMetricData()
    }
}
