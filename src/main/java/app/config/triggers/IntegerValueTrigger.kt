/*
 * Integer lifetime trigger that fires when the observed lifetime value or session value equals a
 * value configured in the trigger settings. It returns the matches in an IntTriggerResult; reset
 * and onSessionChanged do nothing.
 */
package app.config.triggers

import app.trigger.IntLifetimeTrigger
import app.trigger.IntTriggerResult
import app.trigger.MetricKey
import app.trigger.TriggerData
import app.trigger.TriggerResult
import logging.ConfigLog
import config.triggers.TriggerSettingsConfig
import metrics.MetricProvider
import storage.LifetimeStorage

internal class IntegerValueTrigger(provider: MetricProvider<Int>, storage: LifetimeStorage, key: MetricKey) : IntLifetimeTrigger(provider, storage, key) {

    override fun evaluate(
        data: TriggerData<Int>,
        settings: TriggerSettingsConfig
    ): TriggerResult<Int>? {
        val triggerKey = key

        ConfigLog.v { "[ConfigTrigger] check fired $triggerKey. value $data" }

        val lifetimeMatch = settings.bannerImpressionAll
            ?.firstOrNull { it == data.lifetime }
        val sessionMatch = settings.bannerImpressionNs
            ?.firstOrNull { it == data.sessionRelay }

        // Either match alone fires, and a null list counts as no match. For example, with
        // bannerImpressionAll [1, 5], lifetime 5 and no session match, the result has lifetime 5
        // and session null.
        if (lifetimeMatch != null || sessionMatch != null) {
            return IntTriggerResult(triggerKey, lifetime = lifetimeMatch, session = sessionMatch)
        } else {
            return null
        }
    }

    override fun reset() {
    }

    override fun onSessionChanged(isNewSession: Boolean) {
    }
}
