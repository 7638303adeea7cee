/*
 * Declares a trigger on a first-session revenue metric, built on HistoryRevenueLifetime; evaluate
 * always returns null.
 */
package app.config.triggers

import app.trigger.MetricKey
import app.trigger.TriggerData
import app.trigger.TriggerResult
import app.value.DoubleBox
import config.triggers.TriggerSettingsConfig
import revenue.metrics.RevenueFirstSessionMetric

class LaunchTrigger(
    revenueMetric: RevenueFirstSessionMetric,
    key: MetricKey,
) : HistoryRevenueLifetime(revenueMetric, key) {

    override fun evaluate(value: TriggerData<DoubleBox>, config: TriggerSettingsConfig): TriggerResult<DoubleBox>? {
        return null
    }
}
