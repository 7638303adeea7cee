/*
 * Builds cache-size event settings from an optional remote ConfigDto. Each numeric field goes
 * through coerceInOrDefault with a lower bound and a fallback, and enabled falls back to true. map
 * and the static parse give the same result, which both mapper classes share.
 */
package eventcount

import app.cache.config.CacheSizeEventConfigImpl
import app.config2.ConfigDto
import config.Mapper
import app.util.math.booleanOrDefault
import app.util.math.coerceInOrDefault

internal class EventCountConfigParser : Mapper<CacheSizeEventConfigImpl> {
    companion object {
        fun parse(config: ConfigDto?): CacheSizeEventConfigImpl {
            // A null config, analytics or cacheSizeEventConfig makes remote null, so every value
            // below is null and falls back to its default.
            val remote = config?.analytics?.cacheSizeEventConfig
            val enabled = remote?.enabled.booleanOrDefault(true)
            val thresholdMb = remote?.thresholdMb
            val snapshotDepth = remote?.snapshotDepth
            val snapshotFileSize = remote?.minSnapshotFileSizeBytes
            val interval = remote?.interval

            // The !! assertions throw if coerceInOrDefault returns null for any field.
            return CacheSizeEventConfigImpl(
                thresholdMb = coerceInOrDefault(thresholdMb, 0L, default = 1500L)!!,
                snapshotDepth = coerceInOrDefault(snapshotDepth, 0, default = 0)!!,
                minSnapshotFileSizeBytes = coerceInOrDefault(snapshotFileSize, 0L, default = 1000L)!!,
                interval = coerceInOrDefault(interval, 5, default = 5)!!,
                isEnabled = enabled
            )
        }
    }
    override fun map(config: ConfigDto?): CacheSizeEventConfigImpl =
        parse(config)
}
