/*
 * Adapts a Boolean collector to take whole configs, passing on only each config's isEnabled flag.
 */
package analytics.ets

import kotlinx.coroutines.flow.FlowCollector

internal class EtsConfigEnabledCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<EtsConfig> {
    override suspend fun emit(value: EtsConfig) {
        collector.emit(value.isEnabled)
    }
}
