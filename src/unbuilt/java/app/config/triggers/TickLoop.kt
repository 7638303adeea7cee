/*
 * Polls a TimeTrigger once per second for as long as the collecting coroutine runs. Each reading
 * is stored on the trigger, but it is emitted only when it differs from the last emitted reading.
 */
package app.config.triggers

import app.trigger.TriggerData
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import logging.ConfigLog
import kotlin.time.DurationUnit
import kotlin.time.toDuration

suspend fun FlowCollector<TriggerData<Int>>.tick(trigger: TimeTrigger) {
    var lastEmittedValue: TriggerData<Int>? = null
    while (true) {
        val newValue = TimeTrigger.loadLifetimeRange(trigger)
        trigger.value = newValue
        // The first reading is always emitted, because lastEmittedValue starts as null.
        if (newValue != lastEmittedValue) {
            emit(newValue)
            ConfigLog.log.fine("[ConfigTrigger] ${trigger.key} value change: $newValue")
            lastEmittedValue = newValue
        }
        // This delay is where the loop suspends, so cancelling the collector stops polling here.
        delay(1_000.toDuration(DurationUnit.MILLISECONDS))
    }
}
