/*
 * Trigger over a RevenueLastArrSessionMetric that never stores a lifetime baseline and fills only
 * the session-relay slot. handleJson writes the relay values, rounded to two decimals, as an array
 * under key.nanosKey.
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
import revenue.metrics.RevenueLastArrSessionMetric

abstract class ListRevenueLifetime(
    baseMetric: RevenueLastArrSessionMetric,
    override val key: MetricKey,
) : BaseMetricTrigger(baseMetric) {
    override fun saveLifetime(lifetimeEditor: SharedPreferences.Editor): Boolean = false

    override fun handleJson(json: JsonObject) {
        putNumberArray(
            json, key.nanosKey,
            baseMetric.values().sessionRelay?.map { roundTo2Decimals(it.value) }?.toCollection(ArrayList())
        )
    }

    /**
     * Lifetime and session inputs are ignored, and a null relay list or a null result from
     * oy.b0_2.V yields null.
     */
    override fun compose(lifetimeValue: List<DoubleBox>?, sessionValue: List<DoubleBox>?, sessionRelayValue: List<DoubleBox>?): TriggerData<DoubleBox>? =
        sessionRelayValue?.let { oy.b0_2.V(it) }?.let {
            TriggerData(null, null, it)
        }
}
