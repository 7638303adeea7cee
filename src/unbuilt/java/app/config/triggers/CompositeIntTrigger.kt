/*
 * Matches integer metric readings against three configured lists. The trigger class passes its
 * interstitial impression lists to the shared compositeIntTrigger function, and
 * SessionCountTrigger reuses that function with other lists.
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

class CompositeIntTrigger(
    metricProvider: MetricProvider,
    scope: CoroutineScope,
    key: MetricKey,
) : IntLifetimeTrigger(metricProvider, scope, key) {

    override fun evaluate(value: TriggerData<Int>, config: TriggerSettingsConfig): TriggerResult<Int>? {
        return compositeIntTrigger(key, value, config.interstitialImpressionAll, config.interstitialImpression, config.interstitialImpressionNs)
    }
}

/**
 * Возвращаем TriggerResult с заполленными полями, если хотя бы одно из полей value соответстует одому из 3 списков
 */
fun compositeIntTrigger(key:MetricKey, value: TriggerData<Int>, listAll: List<Int>?, listSession: List<Int>?, listNs: List<Int>?) : TriggerResult<Int>? {
    ConfigLog.log.fine("[ConfigTrigger] check fired ${key}. value $value")
    // Each list is matched against its own field: listAll against lifetime, listSession against
    // session, and listNs against sessionRelay. A null list or no equal element leaves that slot
    // null.
    val all = listAll?.firstOrNull { it == value.lifetime }
    val session = listSession?.firstOrNull { it == value.session }
    val ns = listNs?.firstOrNull { it == value.sessionRelay }
    // Fires if any one slot matched. For example, listAll [5, 10] with lifetime 10 and no other
    // matches gives IntTriggerResult(key, 10, null, null).
    if (all != null || session != null || ns != null)
        return IntTriggerResult(key, all, session, ns)
    return null
}
