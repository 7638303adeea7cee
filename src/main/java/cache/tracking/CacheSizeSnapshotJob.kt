/*
 * Sums the size of every directory from CacheDirectories and, when that total reaches the
 * configured threshold, sends an "ad_cache_size" event. The event carries the total, the combined
 * size of any existing UnityCache folders and, if enabled, a JSON array of scanned files.
 * CacheSizeTracker calls run for each config value that its flow chain lets through.
 */
package cache.tracking

import app.analytics.AnalyticsModule
import app.cache.config.CacheSizeEventConfig
import com.lorrafen.analytics.event.Event
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import java.io.File
import java.util.logging.Level

/**
 * @param tracker is used to access to config and all required dependencies.
 */
internal class CacheSizeSnapshotJob(
    private val tracker: CacheSizeTracker
) {

    /**
     * Collects information about cache files and reports it to analytics according to feature [config].
     */
    suspend fun run(config: CacheSizeEventConfig) {
        val directories = tracker.directories.collectDirectories()
        val totalSize = directories.values.sumOf { dir ->
            dir.directorySize()
        }.also { size ->
            AnalyticsModule.logger.log(Level.FINE) { "[CacheSizeTracker] cache size calculated: $size bytes" }
        }
        // Integer division truncates to whole mebibytes, e.g. 1,572,864 bytes gives 1, so a
        // threshold of 2 is not reached until the total hits 2,097,152 bytes.
        val cacheSizeMb = totalSize / 1_048_576

        // The comparison is inclusive, so a total exactly at the threshold is reported.
        if (cacheSizeMb >= config.thresholdMb) {
            AnalyticsModule.logger.log(Level.CONFIG) { "[CacheSizeTracker] cache size exceeds threshold: creating snapshot" }

            // A snapshotDepth of zero or less skips the scan, and the event is then sent without
            // the "file_system_state" value.
            val snapshotState = if (config.snapshotDepth > 0) capture(
                directories = directories,
                maxDepth = config.snapshotDepth,
                minSnapshotFileSizeBytes = config.minSnapshotFileSizeBytes
            ) else null

            val context = tracker.directories.context
            // These paths are built whether or not they exist, and the external ones use the same
            // indexes as getExternalFilesDirs.
            val unityDirectories = linkedMapOf<String, File>().apply {
                put("unityCacheDir", File(context.cacheDir, "UnityCache"))
                putAll(
                    context.getExternalFilesDirs(null).mapIndexed { index, file ->
                        "externalUnityCacheDir_$index" to File(file, "UnityCache")
                    }
                )
            }
            // Missing folders are filtered out, so an app with no UnityCache folders reports 0
            // here.
            val unitySize = unityDirectories
                .filterValues { dir -> dir.exists() }
                .values
                .sumOf { dir -> dir.directorySize() }

            Event.Builder("ad_cache_size", false, false).apply {
                bundle.putLong("cache_size", totalSize)
                bundle.putLong("unity_size", unitySize)
                if (snapshotState != null) {
                    putValue(snapshotState, "file_system_state")
                }
            }.build().send(tracker.analytics.analytics)
        }
    }

    /**
     * Collects information about all files and their sizes for requested [directories].
     */
    private fun capture(
        directories: Map<String, File>,
        minSnapshotFileSizeBytes: Long,
        maxDepth: Int
    ): String {
        val gson = GsonBuilder().create()
        return JsonArray().apply {
            directories.forEach { (key, dir) ->
                with(
                    DirectorySnapshot.DirectoryScanner.scan(
                        file = dir,
                        fileName = key,
                        currentDepth = 0,
                        maxDepth = maxDepth,
                        minSnapshotFileSizeBytes = minSnapshotFileSizeBytes
                    )
                ) {
                    val list = entries
                    // Within this block, size and entries belong to the returned
                    // DirectorySnapshot, so a root with a total size of 0 adds nothing. Sorting
                    // happens per root, so the array stays grouped by root in map order and is
                    // sorted by name within each group.
                    if (size > 0 && list != null) {
                        list.sortedWith(DirectoryEntryComparator())
                            .forEach { entry ->
                                add(gson.toJsonTree(entry))
                            }
                    }
                }
            }
        }.toString()
    }
}
