/*
 * Declares a trigger directly on DoubleLifetimeTrigger over a revenue value metric, with the given
 * scope and key; evaluate returns null for every input.
 */
package app.config.triggers

import app.trigger.DoubleLifetimeTrigger
import app.trigger.MetricKey
import app.trigger.TriggerData
import app.trigger.TriggerResult
import app.value.DoubleBox
import config.triggers.TriggerSettingsConfig
import kotlinx.coroutines.CoroutineScope
import revenue.metrics.RevenueValueMetric

class SessionTrigger2(
    revenueMetric: RevenueValueMetric,
    scope: CoroutineScope,
    key: MetricKey,
) : DoubleLifetimeTrigger(
    revenueMetric,
    scope,
    key
) {
    override fun evaluate(value: TriggerData<DoubleBox>, config: TriggerSettingsConfig): TriggerResult<DoubleBox>? {
        return null
    }
}
