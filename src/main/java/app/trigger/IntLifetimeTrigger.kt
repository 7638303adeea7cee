/*
 * Int version of the lifetime trigger. The baseline is stored under the key's name when
 * saveLifetime first runs. That first save sets started and enabled, and compose then reports each
 * slot as the current lifetime minus the baseline. handleJson writes the composed slots unrounded
 * under the key's total, value and nanos names.
 */
package app.trigger

import android.content.SharedPreferences
import com.google.gson.JsonObject
import storage.LifetimeStorage
import storage.LifetimeValue
import metrics.MetricProvider

abstract class IntLifetimeTrigger(
        baseMetric: MetricProvider<Int>,
        lifetimeStorage: LifetimeStorage,
        override val key: MetricKey
) : BaseMetricTrigger<Int>(baseMetric) {
    /**
     * Here the current value is the first argument and the name the second, the reverse of the
     * double version.
     */
    private val lifetimeValue: LifetimeValue<Int> = lifetimeStorage.intValue(baseMetric.getMetricData().realValue, key.name)

    /**
     * Returns true only when no baseline is stored yet. A repeated call changes nothing and
     * returns false.
     */
    override fun saveLifetime(lifetimeEditor: SharedPreferences.Editor): Boolean {
        if (!lifetimeValue.isSet()) {
            lifetimeValue.save(lifetimeEditor, baseMetric.getMetricData().realValue)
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

        Trigger.putNumber(json, key.totalKey, current?.lifetime)
        Trigger.putNumber(json, key.valueKey, current?.session)
        Trigger.putNumber(json, key.nanosKey, current?.sessionRelay)
    }

    override fun compose(lifetime: Int?, session: Int?, sessionRelay: Int?): TriggerData<Int>? {
        val diff = if (lifetime != null) {
            // Example: a lifetime of 7 with a stored baseline of 3 gives 4. The baseline is
            // asserted non-null with !!.
            lifetime - lifetimeValue.get()!!
        } else {
            null
        }
        val sessionTriggerData = if (started) {
            diff
        } else {
            session
        }

        // Once enabled is set, the relay slot reports the same diff as the other slots. Before
        // that, it passes sessionRelay through.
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
