/*
 * Hands a trigger built from a RevenueValueMetric, a CountMetric, storage and key to
 * AverageRevenueLifetime unchanged. Its evaluate returns null for every input, so it never fires.
 */
package app.config.triggers

import app.trigger.MetricKey
import app.trigger.TriggerData
import app.trigger.TriggerResult
import app.value.DoubleBox
import config.triggers.TriggerSettingsConfig
import revenue.metrics.CountMetric
import revenue.metrics.RevenueValueMetric
import storage.TriggerStorage

internal class ScreenTrigger(
    revenueMetric: RevenueValueMetric,
    countMetric: CountMetric,
    storage: TriggerStorage,
    key: MetricKey,
    ) : AverageRevenueLifetime(revenueMetric, countMetric, storage, key) {

    override fun evaluate(data: TriggerData<DoubleBox>, settings: TriggerSettingsConfig): TriggerResult<DoubleBox>? = null
}
