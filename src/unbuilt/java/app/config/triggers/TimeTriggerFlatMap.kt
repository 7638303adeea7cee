/*
 * Builds the time trigger's stream. When the flag is true it re-reads the lifetime range at each
 * hour boundary of elapsed realtime and emits it only when it differs from the trigger's cached
 * value; when false it emits nothing and completes. The polling flow never ends by itself and
 * stops only when its collector is cancelled.
 */
package app.config.triggers

import app.trigger.TriggerData
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import logging.ConfigLog
import kotlin.math.min

internal suspend fun TimeTrigger.invoke(collector: FlowCollector<TriggerData<Int>?>, it: Boolean) {
    val flow = if (it) {
        flow {
            while (true) {
                val nowMs = clock.elapsedRealtimeMillis()
                val triggerData = loadLifetimeRange()
                // value holds the last emitted range, seeded by initialize, so an unchanged range
                // is skipped.
                if (value != triggerData) {
                    value = triggerData
                    ConfigLog.fine {
                        "[ConfigTrigger] state change: $key from ${
                            toDayHour(nowMs)
                        } to ${toDayHour(clock.elapsedRealtimeMillis())}"
                    }
                    emit(triggerData)
                }
                // Aligns to the next whole multiple of 3600000 ms: nowMs 5000000 is 1400000 past a
                // boundary, so the target is 7200000. Before the first boundary the target is
                // 3600000.
                val targetMs = if (nowMs >= 3600000) {
                    val dayTargetMs = 3600000 - (nowMs % 3600000)
                    nowMs + dayTargetMs
                } else {
                    3600000L
                }
                while (true) {
                    val driftMs = targetMs - clock.elapsedRealtimeMillis()
                    // Sleeps in slices of at most 15000 ms and re-reads the clock each time,
                    // leaving once the target is reached or passed.
                    val loopDurationMs = min(driftMs, 15000L)
                    if (loopDurationMs <= 0) break
                    delay(loopDurationMs)
                }
            }
        }
    } else {
        emptyFlow()
    }
    collector.emitAll(flow)
}
