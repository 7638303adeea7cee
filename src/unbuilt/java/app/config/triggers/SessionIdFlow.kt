/*
 * Each collect starts a new collection of upstream through a fresh SessionIdCollector that wraps
 * the downstream collector. Each Session received is logged verbosely under the trigger's key and
 * then passed on, so the flow emits once per upstream item.
 */
package app.config.triggers

import app.session2.Session
import app.trigger.TriggerData
import logging.ConfigLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import rz.z_2

/**
 * Turns every session of [upstream] into trigger data holding the session id.
 */
internal class SessionIdFlow(val upstream: z_2<Session>, val trigger: SessionTrigger) : Flow<TriggerData<Int>> {

    override suspend fun collect(collector: FlowCollector<TriggerData<Int>>) = upstream.collect(
        SessionIdFlow.SessionIdCollector(collector, trigger)
    )


    class SessionIdCollector(
        val collector: FlowCollector<TriggerData<Int>>,
        private val trigger: SessionTrigger
    ) : FlowCollector<Session> {
        override suspend fun emit(value: Session) {
            // Only the id is set; the other two TriggerData fields stay null.
            TriggerData(value.id, null, null).also {
                ConfigLog.v { "[ConfigTrigger] ${trigger.key} value change: $it" }
            }.also { collector.emit(it) }
        }

    }

}
