package app.cache.config

/**
 * @param minSnapshotFileSizeBytes minimal size of snapshot file in bytes
 * @param thresholdMb cache size threshold in megabytes
 * @param snapshotDepth snapshot depth
 * @param interval interval between cache size checks
 * @param isEnabled enabled
 */
internal data class CacheSizeEventConfigImpl(
    override val isEnabled: Boolean,
    override val thresholdMb: Long,
    override val snapshotDepth: Int,
    override val minSnapshotFileSizeBytes: Long,
    override val interval: Int,
) : CacheSizeEventConfig
