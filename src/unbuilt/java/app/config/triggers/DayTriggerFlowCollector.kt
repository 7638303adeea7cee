/*
 * Converts each raw upstream value into TriggerData<Int> for DayTrigger's flow and logs it before
 * passing it on; a value that is not a Number makes the cast throw, and toInt truncates wider
 * numbers.
 */
package app.config.triggers

import app.trigger.TriggerData
import kotlinx.coroutines.flow.FlowCollector
import logging.ConfigLog

class DayTriggerFlowCollector<T>(
    private val upstream: FlowCollector<TriggerData<Int>>,
    private val trigger: DayTrigger,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val current = (value as Number).toInt()
        val triggerData = TriggerData(
            current,
            session = null,
            appVersion = null,
        )
        ConfigLog.fine { "[ConfigTrigger] ${trigger.key} value change: $triggerData" }
        upstream.emit(triggerData)
    }
}
