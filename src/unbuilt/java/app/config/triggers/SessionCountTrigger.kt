/*
 * Fires on integer readings that match the interstitial no-fill lists, reusing
 * compositeIntTrigger: the All list is checked against lifetime, the plain list against session,
 * and the Ns list against sessionRelay.
 */
package app.config.triggers

import app.trigger.IntLifetimeTrigger
import app.trigger.MetricKey
import app.trigger.TriggerData
import app.trigger.TriggerResult
import config.triggers.TriggerSettingsConfig
import kotlinx.coroutines.CoroutineScope
import metrics.MetricProvider

class SessionCountTrigger(
    metricProvider: MetricProvider,
    scope: CoroutineScope,
    key: MetricKey,
) : IntLifetimeTrigger(metricProvider, scope, key) {

    override fun evaluate(value: TriggerData<Int>, config: TriggerSettingsConfig): TriggerResult<Int>? {
        return compositeIntTrigger(key, value, config.interstitialNoFillAll, config.interstitialNoFill, config.interstitialNoFillNs)
    }
}
