/*
 * Derives average revenue per impression from a revenue metric and an impression count metric. The
 * first saveLifetime stores both current totals as a baseline and sets started and enabled. From
 * then on, compose averages only the revenue and impressions gained since that baseline, and the
 * session and session-relay slots reuse that average. handleJson writes the three averages,
 * rounded to two decimals, to the key's JSON fields.
 */
package app.config.triggers

import android.content.SharedPreferences
import app.trigger.BaseMetricTrigger
import app.trigger.MetricKey
import app.trigger.TriggerData
import app.trigger.putNumber
import app.trigger.roundTo2Decimals
import app.value.DoubleBox
import com.google.gson.JsonObject
import revenue.metrics.CountMetric
import revenue.metrics.RevenueValueMetric
import storage.LifetimeStorage

abstract class AverageRevenueLifetime(
    val baseRevenueMetric: RevenueValueMetric,
    val baseImpressionMetric: CountMetric,
    lifetimeStorage: LifetimeStorage,
    override val key: MetricKey,
) :
    BaseMetricTrigger(baseRevenueMetric) {

    val revenueStorage =
        lifetimeStorage.doubleValue("${key.name}_rev", baseRevenueMetric.values().realValue.value)
    val impressionStorage =
        lifetimeStorage.intValue(baseImpressionMetric.values().realValue, "${key.name}_imp")

    /**
     * Writes the baseline only when none is stored yet and returns true; later calls return false
     * and change nothing.
     */
    override fun saveLifetime(lifetimeEditor: SharedPreferences.Editor): Boolean =
        if (!revenueStorage.isStored()) {
            val revenue = baseRevenueMetric.values().realValue.value
            val impressions = baseImpressionMetric.values().realValue
            revenueStorage.put(lifetimeEditor, revenue)
            impressionStorage.put(lifetimeEditor, impressions)
            started = true
            enabled = true
            true
        } else {
            false
        }

    override fun handleJson(json: JsonObject) {
        composeData(baseRevenueMetric.values()).also { data ->
            putNumber(json, key.totalKey, data?.lifetime?.value?.let(::roundTo2Decimals))
            putNumber(json, key.valueKey, data?.session?.value?.let(::roundTo2Decimals))
            putNumber(json, key.nanosKey, data?.sessionRelay?.value?.let(::roundTo2Decimals))
        }
    }

    override fun compose(lifetimeValue: DoubleBox?, sessionValue: DoubleBox?, sessionRelayValue: DoubleBox?): TriggerData<DoubleBox>? {
        val impression = baseImpressionMetric.values()
        val count = impression.realValue
        val countSR = impression.sessionRelay
        val countS = impression.session

        // Example: a baseline of 10 impressions and 4.0 revenue, with current totals of 14 and
        // 6.0, gives (6.0 - 4.0) / 4 = 0.5. Zero new impressions gives null, so there is no
        // division by zero.
        val impressionsDelta = count - impressionStorage.get()
        val lifetimeAverage =
            if (impressionsDelta == 0 || lifetimeValue == null) {
                null
            } else {
                DoubleBox((lifetimeValue.value - revenueStorage.get()) / impressionsDelta)
            }
        // Before a baseline exists, each window divides its own revenue by its own count, and a
        // zero or missing count gives null.
        val sessionAverage = if (started) lifetimeAverage
        else if (countS != null && countS != 0 && sessionValue != null) DoubleBox(sessionValue.value / countS)
        else null

        val sessionRelayAverage = if (enabled) lifetimeAverage
        else if (countSR != null && countSR != 0 && sessionRelayValue != null) DoubleBox(sessionRelayValue.value / countSR)
        else null

        return if (lifetimeAverage == null && sessionAverage == null && sessionRelayAverage == null)
            null
        else TriggerData(lifetimeAverage, sessionAverage, sessionRelayAverage)
    }
}
