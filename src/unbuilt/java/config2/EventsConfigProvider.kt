package config2

import app.cache.config.CacheSizeEventConfig

/**
 * Supplies the cache-size event settings read from remote config.
 */
interface EventsConfigProvider {
    fun getConfig(): CacheSizeEventConfig
}
