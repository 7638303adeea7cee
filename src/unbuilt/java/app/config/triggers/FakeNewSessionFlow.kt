/*
 * Turns the session stream into a running count of distinct enabled sessions. Each collect wraps
 * the downstream collector in FakeNewSessionCollector, which asks the owning trigger for the next
 * count, persists count and session id in one batch, then emits the count. Sessions that do not
 * advance the count emit nothing.
 */
package app.config.triggers

import app.session2.Session
import app.trigger.TriggerData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import logging.ConfigLog

class FakeNewSessionFlow(
    private val upstream: Flow<Session>,
    private val owner: FakeNewSessionTrigger
) : Flow<TriggerData<Int>> {

    override suspend fun collect(collector: FlowCollector<TriggerData<Int>>) {
        val flowCollector = FakeNewSessionCollector(collector, owner)
        upstream.collect(flowCollector)
    }

    class FakeNewSessionCollector(
        private val collector: FlowCollector<TriggerData<Int>>,
        private val owner: FakeNewSessionTrigger,
    ) : FlowCollector<Session> {
        override suspend fun emit(value: Session) {
            val session = (value as Session)
            val triggerData = with(owner) {
                // Null for a disabled session or one whose id is already stored, so a repeated
                // session is skipped.
                val newValue = nextCount(session)
                // Writing the new session id before emitting makes a later emission of the same
                // session return null from nextCount, so each session is counted once.
                newValue?.let { emittedValue ->
                    storage.batchSet(
                        TriggerStateWriter(
                            owner,
                            emittedValue,
                            session
                        ), false
                    )
                    val triggerData = TriggerData(
                        emittedValue,
                        session = null,
                        appVersion = null,
                    )
                    ConfigLog.fine { "[ConfigTrigger] $key value change: $triggerData" }
                    triggerData
                }
            }
            triggerData?.let { collector.emit(it) }
        }
    }

}
