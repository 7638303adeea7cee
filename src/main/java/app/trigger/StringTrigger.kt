/*
 * Matches a string metric's lifetime value against the strings configured for this product trigger
 * id. It returns a StringTriggerResult for the first equal one. reset and onSessionChanged do
 * nothing, and handleJson writes the current string under the id.
 */
package app.trigger

import com.google.gson.JsonObject
import java.util.logging.Level
import metrics.MetricProvider
import logging.ConfigLog
import config.triggers.TriggerSettingsConfig

class StringTrigger(
        baseMetric: MetricProvider<String>,
        override val key: MetricKey.ProductTriggerId
) : BaseProductTrigger<String>(baseMetric) {
    override fun reset() {
    }

    override fun evaluate(value: TriggerData<String>, settings: TriggerSettingsConfig): TriggerResult<String>? {
        val triggerValue = value.lifetime
        // Entries that are not strings are dropped. A missing productTriggers map or id gives
        // null, so evaluate returns null.
        val configuredValues: List<String>? = settings.productTriggers?.get(key.id)?.mapNotNull {
            return@mapNotNull it as? String
        }
        ConfigLog.log(Level.FINE) { "[ConfigTrigger] check fired $key. value $triggerValue against $configuredValues" }
        // Matching uses string equality, so case and whitespace must agree exactly.
        return configuredValues?.find { it == triggerValue }?.let {
            StringTriggerResult(key, it)
        }
    }

    override fun onSessionChanged(isNewSession: Boolean) {
    }

    override fun handleJson(json: JsonObject) {
        val number = baseMetric.getMetricData().realValue
        // addProperty is called directly here because putNumber only accepts numbers.
        json.addProperty(key.id, number)
    }
}
