/*
 * Tracks the latest revenue price from a list of timestamped revenue history records. The first
 * saveLifetime stores the current time as a baseline and sets started and enabled. From then on,
 * compose reads lifetime revenue only from records newer than that time, and the session and
 * session-relay slots reuse it. valueIfChanged lets a new list through only when the price picked
 * by oy.b0_2.f0 differs from the previous one.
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
import revenue.metrics.RevenueHistoryRecord
import revenue.metrics.RevenueHistorySessionMetric
import storage.LifetimeStorage

abstract class TimedRevenueLifetime(
    baseMetric: RevenueHistorySessionMetric,
    lifetimeStorage: LifetimeStorage,
    override val key: MetricKey,
) : BaseMetricTrigger(baseMetric) {

    /**
     * The baseline timestamp is stored under the key name, with the construction time passed in.
     */
    val timestampStorage = lifetimeStorage.longValue(System.currentTimeMillis(), key.name)

    /**
     * Returns true only on the call that writes the baseline; later calls leave it unchanged.
     */
    override fun saveLifetime(lifetimeEditor: SharedPreferences.Editor): Boolean =
        if (!timestampStorage.isStored()) {
            val records = baseMetric.values().realValue
            timestampStorage.put(lifetimeEditor, System.currentTimeMillis())
            started = true
            enabled = true
            true
        } else {
            false
        }

    override fun handleJson(json: JsonObject) {
        composeData(baseMetric.values()).also { data ->
            putNumber(json, key.totalKey, data?.lifetime?.value?.let(::roundTo2Decimals))
            putNumber(json, key.valueKey, data?.session?.value?.let(::roundTo2Decimals))
            putNumber(json, key.nanosKey, data?.sessionRelay?.value?.let(::roundTo2Decimals))
        }
    }

    override fun valueIfChanged(previousValue: List<RevenueHistoryRecord>?, value: List<RevenueHistoryRecord>?): List<RevenueHistoryRecord>? {
        val currentPrice = value?.let { oy.b0_2.f0(it) }?.let { DoubleBox(it.price) }
        val previousPrice = previousValue?.let { oy.b0_2.f0(it) }?.let { DoubleBox(it.price) }
        // Returns null when the two prices compare equal, including when both are missing.
        return if (currentPrice != previousPrice) value else null
    }

    override fun compose(
        lifetimeValue: List<RevenueHistoryRecord>?,
        sessionValue: List<RevenueHistoryRecord>?,
        sessionRelayValue: List<RevenueHistoryRecord>?,
    ): TriggerData<DoubleBox>? {
        // last record whose timestamp is after the stored lifetime timestamp
        val lifetimeRevenue = lifetimeValue
            ?.lastOrNull { it.timestamp > timestampStorage.get() }
            ?.let { DoubleBox(it.price) }
        // Before the baseline, the session and session-relay slots each take the price that
        // oy.b0_2.f0 picks from their own lists.
        val sessionRevenue = if (started) lifetimeRevenue
        else sessionValue?.let { oy.b0_2.f0(it) }?.let { DoubleBox(it.price) }
        val sessionRelayRevenue = if (enabled) lifetimeRevenue
        else sessionRelayValue?.let { oy.b0_2.f0(it) }?.let { DoubleBox(it.price) }
        return if (lifetimeRevenue == null && sessionRevenue == null && sessionRelayRevenue == null)
            null
        else TriggerData(lifetimeRevenue, sessionRevenue, sessionRelayRevenue)
    }
}
