/*
 * Tracks the attribution source as a String trigger. SourceTriggerFlow listens to attribution
 * updates and writes a changed source into storedValue, which handleJson later reads. evaluate
 * fires when the observed source matches one of the config's attributionBy entries, ignoring case.
 */
package app.config.triggers

import analytics.MlAnalytics
import android.content.SharedPreferences
import app.trigger.MetricKey
import app.trigger.StringTriggerResult
import app.trigger.Trigger
import app.trigger.TriggerData
import app.trigger.TriggerResult
import com.google.gson.JsonObject
import config.triggers.TriggerSettingsConfig
import kotlinx.coroutines.flow.Flow
import logging.ConfigLog
import storage.LifetimeStorage
import storage.StorageValue

internal class SourceTrigger(
    analytics: MlAnalytics,
    lifetimeStorage: LifetimeStorage
) : Trigger<String> {

    override val key = MetricKey.Source

    /**
     * Shared with SourceTriggerCollector, which both compares against it and overwrites it.
     */
    internal val storedValue: StorageValue<String> = lifetimeStorage.getString(key.name)

    private val flow = SourceTriggerFlow(
        upstream = analytics.core.attribution.updates,
        source = this
    )

    override fun observe(): Flow<TriggerData<String>> {
        return flow
    }

    override fun reset() {}

    override fun onSessionChanged(isFirstSession: Boolean) {
    }

    override fun handleJson(json: JsonObject) {
        val triggerData = storedValue
            .get()
            ?.let { stored ->
                TriggerData(stored, null, null)
            }
        // When nothing is stored the property is left out of the JSON entirely.
        triggerData?.let { json.addProperty(key.totalKey, it.lifetime) }
    }

    override fun saveLifetime(editor: SharedPreferences.Editor): Boolean = false

    override fun evaluate(
        triggerData: TriggerData<String>,
        config: TriggerSettingsConfig
    ): TriggerResult<String>? {
        val value = triggerData.lifetime
        ConfigLog.fine { "[ConfigTrigger] check fired $key. value $value" }

        // Check if current value matches any allowed value
        val attributionBy = config.attributionBy
        // A null attributionBy counts as an empty list and never matches. With attributionBy =
        // ["Organic"] and value "organic", the result is StringTriggerResult(key, "organic"),
        // carrying the observed spelling, not the configured one.
        return if (
            (attributionBy ?: emptyList()).any { allowed ->
                allowed.equals(value, ignoreCase = true)
            }
        ) {
            StringTriggerResult(key, value)
        } else {
            null
        }
    }

}
