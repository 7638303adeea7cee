/*
 * Pairs cached files, keyed by name in insertion order, with an orientation.
 */
package app.cache

import app.device.Orientation

internal data class PlayableCacheData(
    val resources: LinkedHashMap<String, java.io.File>,
    val orientation: Orientation
)
