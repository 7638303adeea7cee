package cache.tracking

import serialization.ConfigKey

/**
 * Minimal information about a single file in one of the directories.
 */
data class DirectoryEntry(
    @ConfigKey("name")
    internal val name: String,
    @ConfigKey("size")
    internal val size: Long,
    @ConfigKey("date")
    internal val date: Long
)
