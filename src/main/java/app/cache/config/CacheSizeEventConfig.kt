/*
 * Read-only settings for cache size checks and snapshot capture.
 */
package app.cache.config

internal interface CacheSizeEventConfig {
    val minSnapshotFileSizeBytes: Long
    val thresholdMb: Long
    val snapshotDepth: Int
    val interval: Int
    val isEnabled: Boolean
}
