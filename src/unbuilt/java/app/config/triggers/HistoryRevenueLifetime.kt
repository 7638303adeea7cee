/*
 * Session-relay-only trigger over a first-session revenue metric. It never stores a lifetime
 * baseline, passes the session-relay list through oy.b0_2.V, and reports the outcome only in the
 * session-relay slot.
 */
package app.config.triggers

import android.content.SharedPreferences
import app.trigger.BaseMetricTrigger
import app.trigger.MetricKey
import app.trigger.TriggerData
import app.trigger.putNumberArray
import app.trigger.roundTo2Decimals
import app.value.DoubleBox
import com.google.gson.JsonObject
import revenue.metrics.RevenueFirstSessionMetric

abstract class HistoryRevenueLifetime(
    baseMetric: RevenueFirstSessionMetric,
    override val key: MetricKey,
) : BaseMetricTrigger(baseMetric) {
    override fun saveLifetime(lifetimeEditor: SharedPreferences.Editor): Boolean = false

    /**
     * Writes the session-relay values, rounded to two decimals, as an array under key.nanosKey.
     */
    override fun handleJson(json: JsonObject) {
        putNumberArray(
            json,
            key.nanosKey,
            baseMetric.values().sessionRelay?.map { roundTo2Decimals(it.value) }?.toCollection(ArrayList())
        )
    }

    /**
     * Lifetime and session inputs are ignored.
     */
    override fun compose(lifetimeValue: List<DoubleBox>?, sessionValue: List<DoubleBox>?, sessionRelayValue: List<DoubleBox>?): TriggerData<DoubleBox>? =
        sessionRelayValue?.let { oy.b0_2.V(it) }?.let {
            TriggerData(null, null, it)
        }
}
