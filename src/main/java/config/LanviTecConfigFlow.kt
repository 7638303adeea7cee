package config

import kotlinx.coroutines.flow.FlowCollector

internal class LanviTecConfigFlow(private val config: Config) {
    suspend operator fun invoke(sink: FlowCollector<Unit>) = with(config) {
        // Waits for the config job before signalling the collector
        configJob.join()
        // Unit is emitted once, only after configJob.join() returns.
        sink.emit(Unit)
    }
}
