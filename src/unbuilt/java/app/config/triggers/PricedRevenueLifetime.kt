/*
 * Computes average revenue per priced impression from two metrics: a revenue metric that also
 * counts priced impressions, and a separate impression count metric. The first saveLifetime stores
 * revenue, total count and priced count as a baseline and sets started and enabled. After that,
 * compose averages only the growth since the baseline, and the session and session-relay slots
 * reuse that lifetime average. handleJson writes the three averages, rounded to two decimals.
 */
package app.config.triggers

import android.content.SharedPreferences
import app.trigger.BaseMetricTrigger
import app.trigger.MetricKey
import app.trigger.TriggerData
import app.trigger.putNumber
import app.trigger.roundTo2Decimals
import app.value.DoubleBox
import revenue.metrics.PerSessionCountMetric
import revenue.metrics.RevenueSessionCountMetric
import storage.LifetimeStorage
import com.google.gson.JsonObject

abstract class PricedRevenueLifetime(
    val cacheRevenueMetric: RevenueSessionCountMetric,
    val cacheCountMetric: PerSessionCountMetric,
    lifetimeStorage: LifetimeStorage,
    override val key: MetricKey,
) : BaseMetricTrigger(cacheRevenueMetric) {

    companion object {
        // -1.0 marks revenue that exists only for unpriced impressions
        @JvmStatic
        fun averageRevenue(revenue: Double?, priced: Int?, total: Int?): DoubleBox? =
            revenue?.let {
                if (priced != null && priced > 0) {
                    DoubleBox(it / priced)
                } else if (total != null && total > 0) {
                    DoubleBox(-1.0)
                } else {
                    null
                }
            }
    }

    val revenueStorage =
        lifetimeStorage.doubleValue("${key.name}_rev", cacheRevenueMetric.values().realValue.value)
    val countStorage =
        lifetimeStorage.intValue(cacheCountMetric.values().realValue, "${key.name}_imp")
    val pricedStorage =
        lifetimeStorage.intValue(cacheRevenueMetric.pricedValues().realValue, "${key.name}_priced")

    /**
     * Whether the priced baseline is present decides whether a baseline exists at all; the method
     * returns true only on the call that writes it.
     */
    override fun saveLifetime(lifetimeEditor: SharedPreferences.Editor) =
        if (!pricedStorage.isStored()) {
            val revenue = cacheRevenueMetric.values().realValue.value
            val count = cacheCountMetric.values().realValue
            val priced = cacheRevenueMetric.pricedValues().realValue
            revenueStorage.put(lifetimeEditor, revenue)
            countStorage.put(lifetimeEditor, count)
            pricedStorage.put(lifetimeEditor, priced)
            started = true
            enabled = true
            true
        } else {
            false
        }

    override fun handleJson(json: JsonObject) {
        composeData(cacheRevenueMetric.values()).also { data ->
            putNumber(json, key.totalKey, data?.lifetime?.value?.let(::roundTo2Decimals))
            putNumber(json, key.valueKey, data?.session?.value?.let(::roundTo2Decimals))
            putNumber(json, key.nanosKey, data?.sessionRelay?.value?.let(::roundTo2Decimals))
        }
    }

    override fun compose(lifetimeValue: DoubleBox?, sessionValue: DoubleBox?, sessionRelayValue: DoubleBox?): TriggerData<DoubleBox>? {
        val priced = cacheRevenueMetric.pricedValues()
        val count = cacheCountMetric.values()
        // Example: a baseline of revenue 2.0, priced 4 and count 10, with current values 5.0, 7
        // and 12, gives averageRevenue(3.0, 3, 2) = 1.0.
        val lifetimeAverage = averageRevenue(
            lifetimeValue?.let { it.value - revenueStorage.get() },
            priced.realValue - pricedStorage.get(),
            count.realValue - countStorage.get(),
        )
        // Before the baseline, each window uses its own priced and total counts.
        val sessionAverage =
            if (started) lifetimeAverage else averageRevenue(sessionValue?.value, priced.session, count.session)
        val sessionRelayAverage = if (enabled) lifetimeAverage else averageRevenue(sessionRelayValue?.value, priced.sessionRelay, count.sessionRelay)
        return if (lifetimeAverage != null || sessionAverage != null || sessionRelayAverage != null)
            TriggerData(lifetimeAverage, sessionAverage, sessionRelayAverage)
        else
            null
    }
}
