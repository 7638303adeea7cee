/*
 * Fires when the sessionRelay reading equals one of the configured interstitialCacheCountNs
 * values. The class delegates to the top-level IntegerValueTrigger function.
 */
package app.config.triggers

import app.trigger.IntLifetimeTrigger
import app.trigger.IntTriggerResult
import app.trigger.MetricKey
import app.trigger.TriggerData
import app.trigger.TriggerResult
import config.triggers.TriggerSettingsConfig
import kotlinx.coroutines.CoroutineScope
import metrics.MetricProvider
import logging.ConfigLog

class IntegerValueTrigger2(
    metricProvider: MetricProvider,
    scope: CoroutineScope,
    key: MetricKey,
) : IntLifetimeTrigger(metricProvider, scope, key) {

    override fun evaluate(value: TriggerData<Int>, config: TriggerSettingsConfig): TriggerResult<Int>? {
        return IntegerValueTrigger(key, value, config.interstitialCacheCountNs)
    }
}

/**
 * Возвращаем IntTriggerResult если текущее значение metricValue совпдает с одним из значений values
 */
fun IntegerValueTrigger(key:MetricKey, value: TriggerData<Int>, values: List<Int>?) : TriggerResult<Int>? {
    ConfigLog.log.fine("[ConfigTrigger] check fired ${key}. value $value")
    // Only sessionRelay is compared; lifetime and session are ignored. A null list or no match
    // yields null. For example, values [3, 7] with sessionRelay 7 gives IntTriggerResult(key,
    // null, null, 7).
    return values?.firstOrNull { it == value.sessionRelay }?.let {
        IntTriggerResult(key, null, null, it)
    }
}
