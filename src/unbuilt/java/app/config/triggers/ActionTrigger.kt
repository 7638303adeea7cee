/*
 * Hands a trigger built from a RevenueSessionCountMetric, a PerSessionCountMetric, storage and key
 * to PricedRevenueLifetime, passing each straight through. Its evaluate returns null for every
 * input, so it never produces a result.
 */
package app.config.triggers

import app.trigger.MetricKey
import app.trigger.TriggerData
import app.trigger.TriggerResult
import app.value.DoubleBox
import config.triggers.TriggerSettingsConfig
import revenue.metrics.PerSessionCountMetric
import revenue.metrics.RevenueSessionCountMetric
import storage.TriggerStorage

internal class ActionTrigger(revenueSession: RevenueSessionCountMetric, sessionCount: PerSessionCountMetric, storage: TriggerStorage, key: MetricKey) : PricedRevenueLifetime(revenueSession, sessionCount, storage, key) {

    override fun evaluate(data: TriggerData<DoubleBox>, settings: TriggerSettingsConfig): TriggerResult<DoubleBox>? = null
}
