/*
 * Matches an int metric's lifetime value against the values configured for this product trigger
 * id. It returns an IntTriggerResult for the first equal one. reset and onSessionChanged do
 * nothing, and handleJson writes the raw current value under the id.
 */
package app.trigger

import com.google.gson.JsonObject
import java.util.logging.Level
import metrics.MetricProvider
import logging.ConfigLog
import config.triggers.TriggerSettingsConfig

class IntTrigger(
        baseMetric: MetricProvider<Int>,
        override val key: MetricKey.ProductTriggerId
) : BaseProductTrigger<Int>(baseMetric) {
    override fun reset() {
    }

    override fun evaluate(value: TriggerData<Int>, settings: TriggerSettingsConfig): TriggerResult<Int>? {
        val triggerValue = value.lifetime
        // Entries that are not Int, such as doubles, are dropped. A missing productTriggers map or
        // id gives null, so evaluate returns null.
        val configuredValues: List<Int>? = settings.productTriggers?.get(key.id)?.mapNotNull {
            return@mapNotNull it as? Int
        }
        ConfigLog.log(Level.FINE) { "[ConfigTrigger] check fired $key. value $triggerValue against $configuredValues" }
        // For a configured list of 3, 5 and 10 and a lifetime of 5, the result carries 5. A null
        // lifetime matches nothing.
        return configuredValues?.find { it.toInt() == triggerValue }?.let {
            IntTriggerResult(key, it)
        }
    }

    override fun onSessionChanged(isNewSession: Boolean) {
    }

    override fun handleJson(json: JsonObject) {
        val number = baseMetric.getMetricData().realValue
        Trigger.putNumber(json, key.id, number)
    }
}
