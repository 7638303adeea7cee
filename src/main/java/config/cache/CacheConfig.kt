/*
 * Holds the analytics and skip threshold settings, both integers.
 */
package config.cache

import androidx.compose.runtime.internal.StabilityInferred
import state.Setting

@StabilityInferred(parameters = 1)
data class CacheConfig(
    val analyticsThreshold: Setting<Int>,
    val skipThreshold: Setting<Int>
)
