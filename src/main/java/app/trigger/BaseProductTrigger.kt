package app.trigger

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import metrics.MetricProvider

/**
 * A trigger over one metric: its figures are the metric's (real value as the lifetime).
 */
abstract class BaseProductTrigger<T : Any>(val baseMetric: MetricProvider<T>) : Trigger<T> {

    override val flow: Flow<TriggerData<T>>
        get() = baseMetric.stateFlow.map { TriggerData(it.realValue, it.session, it.sessionRelay) }

    override fun saveLifetime(lifetimeEditor: android.content.SharedPreferences.Editor): Boolean = false
}
