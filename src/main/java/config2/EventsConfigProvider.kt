/*
 * A single-method contract that returns the cache-size event configuration.
 */
package config2

import app.cache.config.CacheSizeEventConfig

internal interface EventsConfigProvider {
    fun getConfig(): CacheSizeEventConfig
}
