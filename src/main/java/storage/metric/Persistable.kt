/*
 * Contract for a product metric that exposes its current value as state and as a mutable state
 * flow. It can also reset the value, reset it per session, delete it, or write it into a
 * SharedPreferences editor.
 */
package storage.metric

import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import metrics.MetricKey
import metrics.MetricProvider

interface Persistable<R : Any> : MetricProvider<R> {
    override val id: MetricKey.ProductMetric
    val state: ProductMetricData<R>
    override val stateFlow: MutableStateFlow<ProductMetricData<R>>

    fun reset()

    fun resetSession()
    fun delete()
    fun saveSession(edit: SharedPreferences.Editor)
}
