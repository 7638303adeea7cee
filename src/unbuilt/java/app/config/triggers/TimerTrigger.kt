/*
 * Hands a trigger built from a RevenueHistorySessionMetric, storage and key to
 * TimedRevenueLifetime. Its evaluate returns null for every input, so it never fires.
 */
package app.config.triggers

import app.trigger.MetricKey
import app.trigger.TriggerData
import app.trigger.TriggerResult
import app.value.DoubleBox
import config.triggers.TriggerSettingsConfig
import revenue.metrics.RevenueHistorySessionMetric
import storage.TriggerStorage

internal class TimerTrigger(revenueHistoryMetric: RevenueHistorySessionMetric, storage: TriggerStorage, key: MetricKey) : TimedRevenueLifetime(revenueHistoryMetric, storage, key) {

    override fun evaluate(data: TriggerData<DoubleBox>, settings: TriggerSettingsConfig): TriggerResult<DoubleBox>? = null
}
