/*
 * Accumulates a revenue total in the primary store and reports it through MetricCache in three
 * fields: the current total, its change since a remembered last value, and its change against the
 * same key in an optional secondary store.
 */
package revenue.metrics

import android.content.SharedPreferences
import app.value.DoubleBox
import kotlinx.coroutines.CoroutineScope
import metrics.MetricCache
import metrics.MetricData
import metrics.MetricKey
import prefstore.PrefsCacheStore
import prefstore.Value

abstract class BaseRevenueMetric constructor(
    storage: PrefsCacheStore,
    secondaryStorage: PrefsCacheStore?,
    id: MetricKey,
    stateFlowScope: CoroutineScope
) : MetricCache<Double, DoubleBox>(id, stateFlowScope), RevenueValueMetric {
    private val revenue = storage.doubleValue(id.key, 0.0)
    /**
     * This is null when no secondary store is given, and the third field of the metric data is
     * then null.
     */
    private val pricedRevenue: Value<Double>? =
        secondaryStorage?.doubleValue(id.key, revenue.defaultValue())
    private var lastValue = revenue.defaultValue()

    override val primary get() = revenue

    override val secondary get() = pricedRevenue

    override fun Double.toMetricData(): MetricData<DoubleBox> =
        this.let {
            // Example: a total of 12.5, a last value of 10.0 and a secondary value of 8.0 give
            // 12.5, 2.5 and 4.5.
            MetricData(
                DoubleBox(it),
                DoubleBox(it - lastValue),
                pricedRevenue?.get()?.let { ses -> DoubleBox(it - ses) }
            )
        }

    /**
     * Sets the baseline used for the second field.
     */
    override fun setLastValue(value: Double) {
        lastValue = value
    }

    /**
     * This is open so that subclasses can filter amounts, as PricedCountMetric does with negative
     * ones.
     */
    open fun addRevenue(editor: SharedPreferences.Editor, d: Double) {
        revenue.saveTo(editor, revenue.get() + d)
    }
}
