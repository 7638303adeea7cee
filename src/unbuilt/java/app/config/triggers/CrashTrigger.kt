/*
 * Declares a trigger over a revenue value metric and a count metric, built on
 * AverageRevenueLifetime; its evaluate returns null for every input.
 */
package app.config.triggers

import app.trigger.MetricKey
import app.trigger.TriggerData
import app.trigger.TriggerResult
import app.value.DoubleBox
import config.triggers.TriggerSettingsConfig
import kotlinx.coroutines.CoroutineScope
import revenue.metrics.CountMetric
import revenue.metrics.RevenueValueMetric

class CrashTrigger(
    revenueMetric: RevenueValueMetric,
    countMetric: CountMetric,
    scope: CoroutineScope,
    key: MetricKey,
) : AverageRevenueLifetime(revenueMetric, countMetric, scope, key) {

    override fun evaluate(value: TriggerData<DoubleBox>, config: TriggerSettingsConfig): TriggerResult<DoubleBox>? {
        return null
    }
}
