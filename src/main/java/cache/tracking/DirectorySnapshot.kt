package cache.tracking

import java.io.File
import kotlin.math.max

/**
 * Hierarchy of a single directory.
 */
data class DirectorySnapshot(
    val entries: MutableList<DirectoryEntry>?,
    val size: Long,
    val date: Long
) {

    object DirectoryScanner {

        /**
         * @param file is one of the main [CacheDirectories] or a file inside it.
         * @param fileName is a name of the file located in some directory.
         * @param maxDepth is a value defines how deep the capture should go.
         * @return [DirectorySnapshot] for provided [file].
         */
        @JvmStatic
        fun scan(
            file: File,
            fileName: String,
            currentDepth: Int,
            maxDepth: Int,
            minSnapshotFileSizeBytes: Long
        ): DirectorySnapshot {
            // A null list marks nodes deeper than maxDepth; their sizes still count but they list
            // no entries.
            val entries: MutableList<DirectoryEntry>? = if (currentDepth <= maxDepth) {
                mutableListOf()
            } else {
                null
            }

            var size: Long
            var date: Long = 0

            when {
                file.isDirectory -> {
                    size = 0
                    // listFiles returns null when unreadable, leaving the directory at size 0.
                    file.listFiles()?.forEach { file ->
                        scan(
                            file = file,
                            fileName = "$fileName/${file.name}",
                            currentDepth = currentDepth + 1,
                            maxDepth = maxDepth,
                            minSnapshotFileSizeBytes = minSnapshotFileSizeBytes
                        ).apply {
                            val _entries = this.entries
                            size += this.size
                            // The latest child timestamp is kept but not returned; the snapshot
                            // date is the node's own lastModified.
                            date = max(date, this.date)
                            // Child entries are kept only above minSnapshotFileSizeBytes (strictly
                            // greater), while files use greater-or-equal.
                            if (
                                currentDepth < maxDepth && // Only if depth level is appropriate
                                this.size > minSnapshotFileSizeBytes && // Only greater than specified entry size
                                _entries != null &&
                                entries != null
                            ) entries.addAll(_entries)
                        }
                    }
                    if (currentDepth <= maxDepth && entries != null) {
                        // The directory's own entry is added after its children, with a trailing
                        // slash and summed size.
                        entries.add(DirectoryEntry("$fileName/", size, date))
                    }
                }
                file.isFile -> {
                    size = file.length()
                    if (currentDepth <= maxDepth &&
                        size >= minSnapshotFileSizeBytes &&
                        entries != null
                    ) entries.add(DirectoryEntry(fileName, size, file.lastModified()))
                }
                else -> {
                    // Entries that are neither file nor directory, such as missing paths, count as
                    // zero.
                    size = 0
                }
            }

            return DirectorySnapshot(
                entries = entries,
                size = size,
                date = file.lastModified()
            )
        }
    }
}
