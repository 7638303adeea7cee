/*
 * Declares a trigger on a last-session revenue metric, built on ListRevenueLifetime with no scope;
 * evaluate always returns null.
 */
package app.config.triggers

import app.trigger.MetricKey
import app.trigger.TriggerData
import app.trigger.TriggerResult
import app.value.DoubleBox
import config.triggers.TriggerSettingsConfig
import revenue.metrics.RevenueLastArrSessionMetric

class InstallTrigger(
    revenueMetric: RevenueLastArrSessionMetric,
    key: MetricKey,
) : ListRevenueLifetime(
    revenueMetric,
    key
) {
    override fun evaluate(value: TriggerData<DoubleBox>, config: TriggerSettingsConfig): TriggerResult<DoubleBox>? {
        return null
    }
}
