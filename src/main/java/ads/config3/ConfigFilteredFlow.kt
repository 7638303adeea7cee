/*
 * Passes on only the upstream configs whose mediator network equals the one in the holder. Each
 * collect subscribes upstream through a new filtering collector, which forwards matches and
 * silently drops the rest.
 */
package ads.config3

import ads.config5.AdsConfig
import ads.config5.MediatorNetworkHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filters incoming configs by mediator network.
 */
internal class ConfigFilteredFlow(
    private val upstream: Flow<AdsConfig>,
    private val configProvider: MediatorNetworkHolder,
) : Flow<AdsConfig> {

    override suspend fun collect(collector: FlowCollector<AdsConfig>) {
        upstream.collect(
            ConfigFilterCollector(collector, configProvider)
        )
    }

    class ConfigFilterCollector<T>(
        private val downstream: FlowCollector<T>,
        private val configProvider: MediatorNetworkHolder,
    ) : FlowCollector<T> {

        override suspend fun emit(value: T) {
            val config = value as AdsConfig

            // The holder is read again on every emission, so changing its network mid-collection
            // changes which later configs pass.
            if (config.mediatorNetwork == configProvider.mediatorNetwork) {
                downstream.emit(value)
            }
        }
    }
}
