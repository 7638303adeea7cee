/*
 * Hands a lifetime trigger built from an integer MetricProvider, storage and key to
 * IntLifetimeTrigger. Its evaluate returns null for every input, and reset and onSessionChanged do
 * nothing.
 */
package app.config.triggers

import app.trigger.IntLifetimeTrigger
import app.trigger.MetricKey
import app.trigger.TriggerData
import app.trigger.TriggerResult
import config.triggers.TriggerSettingsConfig
import metrics.MetricProvider
import storage.LifetimeStorage

internal class IntegerStubTrigger(metrics: MetricProvider<Int>, storage: LifetimeStorage, key: MetricKey) : IntLifetimeTrigger(metrics, storage, key) {

    override fun evaluate(data: TriggerData<Int>, settings: TriggerSettingsConfig): TriggerResult<Int>? = null

    override fun reset() {
    }

    override fun onSessionChanged(isNewSession: Boolean) {
    }
}
