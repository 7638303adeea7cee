/*
 * Exposes the fetched event-count configuration as a flow of providers, backed by a store seeded
 * with a default parsed from null input.
 */
package config2

import app.scopes.ExceptionScope
import config.ConfigSource
import configstore.ConfigFlow
import configstore.ConfigStore
import eventcount.EventCountConfigMapper
import eventcount.EventCountConfigParser
import kotlinx.coroutines.flow.FlowCollector

internal class EventsConfigRepository(configApi: ConfigSource) :
    ConfigFlow<EventsConfigProvider> {

    /**
     * The store combines the mapped remote data flow with that default and runs in the shared
     * exception scope.
     */
    val configCache: ConfigStore<EventsConfigProvider> = ConfigStore(
        dataFlow = configApi.fetchConfig(EventCountConfigMapper(),
            true),
        scope = ExceptionScope.scope,
        config = AnalyticsEventsConfigImpl(EventCountConfigParser.parse(null)),
    ) { }

    /**
     * This delegates to the store; the Nothing return type means collection never completes
     * normally.
     */
    override suspend fun collect(collector: FlowCollector<EventsConfigProvider>): Nothing =
        configCache.collect(collector)

    override fun valueSupplier(): suspend () -> EventsConfigProvider = throw NullPointerException()
}
