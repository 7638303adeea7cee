/*
 * Matches a double metric's lifetime value against the values configured for this product trigger
 * id. It returns a DoubleTriggerResult for the first exact match. reset and onSessionChanged do
 * nothing, and handleJson writes the raw current value under the id.
 */
package app.trigger

import com.google.gson.JsonObject
import java.util.logging.Level
import metrics.MetricProvider
import logging.ConfigLog
import config.triggers.TriggerSettingsConfig

class DoubleTrigger(
        baseMetric: MetricProvider<Double>,
        override val key: MetricKey.ProductTriggerId
) : BaseProductTrigger<Double>(baseMetric) {
    override fun reset() {
    }

    override fun evaluate(value: TriggerData<Double>, settings: TriggerSettingsConfig): TriggerResult<Double>? {
        val triggerValue = value.lifetime
        // Entries that are not Double are dropped. A missing productTriggers map or id gives null,
        // so evaluate returns null.
        val configuredValues: List<Double>? = settings.productTriggers?.get(key.id)?.mapNotNull {
            return@mapNotNull it as? Double
        }
        ConfigLog.log(Level.FINE) { "[ConfigTrigger] check fired $key. value $triggerValue against $configuredValues" }
        // Comparison is exact equality, so 2.0 matches only a lifetime of exactly 2.0. A null
        // lifetime never matches.
        return configuredValues?.find { it.toDouble() == triggerValue }?.let {
            DoubleTriggerResult(key, it)
        }
    }

    override fun onSessionChanged(isNewSession: Boolean) {
    }

    override fun handleJson(json: JsonObject) {
        val value = baseMetric.getMetricData().realValue
        Trigger.putNumber(json, key.id, value)
    }
}
