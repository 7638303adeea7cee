/*
 * Collects the source and passes each value through ServerGateCollector.
 */
package app.consent2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Поток с серверной перепроверкой консента при восстановлении сети. */
internal class ServerGateFlow(private val source: TrueOnlyStateFlow<Boolean>, private val manager: ConsentManagerImpl) : Flow<Boolean> {

    /**
     * Each collect call creates a fresh wrapper around that caller's collector.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) = source.collect(
        ServerGateCollector(
            collector = collector,
            manager = manager
        )
    )

}
