package revenue.metrics

import android.content.SharedPreferences
import app.value.DoubleBox
import kotlinx.coroutines.CoroutineScope
import metrics.MetricCache
import metrics.MetricData
import metrics.MetricKey
import prefs.Storage
import prefs.Value

/**
 * Double revenue sum with a secondary snapshot used for a delta since the last save.
 */
abstract class BaseRevenueMetric constructor(
    storage: Storage,
    secondaryStorage: Storage?,
    id: MetricKey,
    stateFlowScope: CoroutineScope
) : MetricCache<DoubleBox>(id, stateFlowScope), RevenueValueMetric {
    private val revenue = storage.doubleValue(id.name, 0.0)
    /**
     * Null when there is no secondary storage, which makes the third data slot null.
     */
    private val pricedRevenue: Value<Double>? =
        secondaryStorage?.doubleValue(id.name, revenue.defaultValue())
    /**
     * Baseline for the session delta; set through setLastValue.
     */
    private var lastValue = revenue.defaultValue()

    override fun getPrimary() = revenue

    override fun getSession() = pricedRevenue

    /**
     * Expects a Double and throws a ClassCastException otherwise. Example: 10.0, last 6.0,
     * snapshot 8.0 gives 10.0, 4.0, 2.0.
     */
    override fun toMetricData(value: Any?): MetricData<DoubleBox> =
        (value as Double).let {
            MetricData(
                DoubleBox(it),
                DoubleBox(it - lastValue),
                pricedRevenue?.get()?.let { ses -> DoubleBox(it - ses) }
            )
        }

    override fun setLastValue(value: Any?) {
        lastValue = value as Double
    }

    open fun addRevenue(editor: SharedPreferences.Editor, d: Double) {
        // Adds d with no sign check here; PricedCountMetric filters out negative amounts.
        revenue.saveTo(editor, revenue.get() + d)
    }
}
