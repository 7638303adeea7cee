/*
 * Declares a trigger on a history-session revenue metric, built on TimedRevenueLifetime with the
 * given scope and key; evaluate returns null for every value and config.
 */
package app.config.triggers

import app.trigger.MetricKey
import app.trigger.TriggerData
import app.trigger.TriggerResult
import app.value.DoubleBox
import config.triggers.TriggerSettingsConfig
import kotlinx.coroutines.CoroutineScope
import revenue.metrics.RevenueHistorySessionMetric

class UpdateTrigger(
    revenueMetric: RevenueHistorySessionMetric,
    scope: CoroutineScope,
    key: MetricKey,
) : TimedRevenueLifetime(revenueMetric, scope, key) {

    override fun evaluate(value: TriggerData<DoubleBox>, config: TriggerSettingsConfig): TriggerResult<DoubleBox>? {
        return null
    }
}
