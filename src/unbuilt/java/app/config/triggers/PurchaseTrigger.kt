/*
 * Hands a trigger built from a RevenueSessionCountMetric, a PerSessionCountMetric, storage and key
 * to PricedRevenueLifetime unchanged. Its evaluate returns null for every input, so it never
 * produces a result.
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

internal class PurchaseTrigger(rsmTotalRevenue: RevenueSessionCountMetric, rsmSessionCount: PerSessionCountMetric, storage: TriggerStorage, key: MetricKey) : PricedRevenueLifetime(rsmTotalRevenue, rsmSessionCount, storage, key) {

    override fun evaluate(data: TriggerData<DoubleBox>, settings: TriggerSettingsConfig): TriggerResult<DoubleBox>? = null
}
