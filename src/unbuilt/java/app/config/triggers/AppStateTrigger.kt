/*
 * Declares a trigger over a revenue session count metric and a per-session count metric, built on
 * PricedRevenueLifetime with the given scope and key.
 */
package app.config.triggers

import app.trigger.MetricKey
import app.trigger.TriggerData
import app.trigger.TriggerResult
import app.value.DoubleBox
import config.triggers.TriggerSettingsConfig
import kotlinx.coroutines.CoroutineScope
import revenue.metrics.PerSessionCountMetric
import revenue.metrics.RevenueSessionCountMetric

class AppStateTrigger(
    revenueMetric: RevenueSessionCountMetric,
    countMetric: PerSessionCountMetric,
    scope: CoroutineScope,
    key: MetricKey,
) : PricedRevenueLifetime(revenueMetric, countMetric, scope, key) {

    /**
     * Returns null for every value and config, so this trigger never reports a result.
     */
    override fun evaluate(value: TriggerData<DoubleBox>, config: TriggerSettingsConfig): TriggerResult<DoubleBox>? {
        return null
    }
}
