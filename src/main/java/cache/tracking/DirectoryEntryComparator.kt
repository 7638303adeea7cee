/*
 * Orders entries by name with String ordering, which is case-sensitive: "B" sorts before "a".
 */
package cache.tracking

// Sort alphabetically ascending
class DirectoryEntryComparator : Comparator<DirectoryEntry> {
    override fun compare(left: DirectoryEntry, right: DirectoryEntry): Int = compareValues(
        left.name,
        right.name
    )
}
