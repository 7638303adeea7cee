package app.trigger

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import metrics.MetricData
import metrics.MetricProvider

/**
 * A trigger whose figures are composed from the metric's (against a stored baseline, say);
 * [started] and [enabled] tell that the session and the session relay figures follow the lifetime
 * figure (set once the baseline is saved).
 */
abstract class BaseMetricTrigger<T : Any>(baseMetric: MetricProvider<T>) : BaseProductTrigger<T>(baseMetric) {

    var started: Boolean = false

    var enabled: Boolean = false

    abstract fun compose(lifetime: T?, session: T?, sessionRelay: T?): TriggerData<T>?

    fun composeFrom(data: MetricData<T>): TriggerData<T>? = compose(data.realValue, data.session, data.sessionRelay)

    override val flow: Flow<TriggerData<T>>
        get() = baseMetric.stateFlow.mapNotNull { composeFrom(it) }
}
