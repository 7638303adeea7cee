/*
 * Turns each upstream session into trigger data that holds only the session id in its lifetime
 * slot. When config logging is on, each change is logged at FINE level.
 */
package app.config.triggers

import app.session.Session
import app.trigger.TriggerData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import logging.ConfigLog
import java.util.logging.Level

class ConfigIntFlow(
    val upstream: rz.z_2<Session>,
    val trigger: SessionIdTrigger,
) : Flow<TriggerData<Int>> {

    override suspend fun collect(collector: FlowCollector<TriggerData<Int>>) {
        upstream.collect(Collector(collector))
    }

    /**
     * This is an inner class so that the log line can read the enclosing trigger's key4.
     */
    private inner class Collector(private val downstream: FlowCollector<TriggerData<Int>>) : FlowCollector<Session> {
        override suspend fun emit(value: Session) {
            TriggerData<Int>(value.id, null, null).also {
                val log = ConfigLog.log
                if (log.enabled) log.logger.log(Level.FINE, "[ConfigTrigger] ${trigger.key4} value change: $it")
                downstream.emit(it)
            }
        }
    }
}
