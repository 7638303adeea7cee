/*
 * Lifetime revenue trigger that never fires: evaluate returns null, and the reset and
 * session-change hooks do nothing.
 */
package app.config.triggers

import app.trigger.DoubleLifetimeTrigger
import app.trigger.MetricKey
import app.trigger.TriggerData
import app.trigger.TriggerResult
import app.value.DoubleBox
import config.triggers.TriggerSettingsConfig
import revenue.metrics.RevenueValueMetric
import storage.LifetimeStorage

class NoOpRevenueRule(
    metric: RevenueValueMetric,
    lifetimeStorage: LifetimeStorage,
    key: MetricKey,
) : DoubleLifetimeTrigger(metric, lifetimeStorage, key) {
    /**
     * Null is returned whatever the value and config, so callers never get a trigger result from
     * this rule.
     */
    override fun evaluate(value: TriggerData<DoubleBox>, config: TriggerSettingsConfig): TriggerResult<DoubleBox>? =
        null

    override fun reset() {
    }

    override fun onSessionChanged(isNewSession: Boolean) {
    }
}
