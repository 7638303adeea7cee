/*
 * Hands a lifetime trigger built from a RevenueValueMetric, storage and key to
 * DoubleLifetimeTrigger. Its evaluate returns null for every input, so it never yields a result,
 * and reset and onSessionChanged do nothing.
 */
package app.config.triggers

import app.trigger.DoubleLifetimeTrigger
import app.trigger.MetricKey
import app.trigger.TriggerData
import app.trigger.TriggerResult
import app.value.DoubleBox
import config.triggers.TriggerSettingsConfig
import revenue.metrics.RevenueValueMetric
import storage.LifetimeStorage

internal class ClickTrigger(revenueMetric: RevenueValueMetric, storage: LifetimeStorage, key: MetricKey) : DoubleLifetimeTrigger(revenueMetric, storage, key) {

    override fun evaluate(data: TriggerData<DoubleBox>, settings: TriggerSettingsConfig): TriggerResult<DoubleBox>? = null

    override fun reset() {
    }

    override fun onSessionChanged(isNewSession: Boolean) {
    }
}
