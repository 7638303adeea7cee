/*
 * Wraps a parsed cache-size event config so it can be served through the events config provider
 * contract.
 */
package config2

import app.cache.config.CacheSizeEventConfig
import app.cache.config.CacheSizeEventConfigImpl

internal data class AnalyticsEventsConfigImpl(private val cacheSizeEventConfig: CacheSizeEventConfigImpl) :
    EventsConfigProvider {

    override fun getConfig(): CacheSizeEventConfig {
        return cacheSizeEventConfig
    }
}
