/*
 * Reports a double revenue metric relative to a baseline kept in lifetime storage. The baseline is
 * looked up under the key's name, with the metric's current value passed as the other argument.
 * saveLifetime stores the current value once and then sets started and enabled. From then on,
 * compose reports the difference from the baseline in all three slots instead of the raw session
 * and relay values. handleJson writes the composed data, rounded to two decimals, under the key's
 * total, value and nanos names.
 */
package app.trigger

import android.content.SharedPreferences
import app.value.DoubleBox
import com.google.gson.JsonObject
import storage.LifetimeStorage
import storage.LifetimeValue
import revenue.metrics.RevenueValueMetric

abstract class DoubleLifetimeTrigger(
        baseMetric: RevenueValueMetric,
        lifetimeStorage: LifetimeStorage,
        override val key: MetricKey
) : BaseMetricTrigger<DoubleBox>(baseMetric) {
    private val lifetimeValue: LifetimeValue<Double> = lifetimeStorage.doubleValue(key.name, baseMetric.getMetricData().realValue.value)

    /**
     * Returns true only on the first save, when nothing is stored yet. Later calls leave the
     * stored value and both flags alone and return false.
     */
    override fun saveLifetime(lifetimeEditor: SharedPreferences.Editor): Boolean {
        if (!lifetimeValue.isSet()) {
            lifetimeValue.save(lifetimeEditor, baseMetric.getMetricData().realValue.value)
            started = true
            enabled = true
            return true
        } else {
            //already started
            return false
        }
    }

    override fun handleJson(json: JsonObject) {
        val current = composeFrom(baseMetric.getMetricData())

        // Each slot is rounded before it is written, so a lifetime of 3.14159 is written as 3.14.
        // Null slots are skipped by putNumber.
        val lifetime = current?.lifetime?.let { Trigger.roundTo2Decimals(it.value) }
        Trigger.putNumber(json, key.totalKey, lifetime)

        val session = current?.session?.let { Trigger.roundTo2Decimals(it.value) }
        Trigger.putNumber(json, key.valueKey, session)

        val sessionRelay = current?.sessionRelay?.let { Trigger.roundTo2Decimals(it.value) }
        Trigger.putNumber(json, key.nanosKey, sessionRelay)
    }

    override fun compose(lifetime: DoubleBox?, session: DoubleBox?, sessionRelay: DoubleBox?): TriggerData<DoubleBox>? {
        // Example: a lifetime of 12.5 against a stored baseline of 10.0 gives a diff of 2.5. A
        // null lifetime gives a null diff. The baseline is asserted non-null with !!.
        val diff: DoubleBox? = lifetime?.let { DoubleBox(it.value - lifetimeValue.get()!!) }
        // Before started is set, the raw session value passes through unchanged.
        val sessionTriggerData = if (started) {
            diff
        } else {
            session
        }

        val sessionRelayTriggerData = if (enabled) {
            diff
        } else {
            sessionRelay
        }

        // Returns null only when all three slots are null.
        return if (diff != null || sessionTriggerData != null || sessionRelayTriggerData != null) {
            TriggerData(
                    lifetime = diff,
                    session = sessionTriggerData,
                    sessionRelay = sessionRelayTriggerData,
            )
        } else {
            null
        }
    }
}
