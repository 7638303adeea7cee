package evlano

/**
 * Produced by a commit and delivered to each ChangeListener.
 */
internal class ChangeSet(
    val changedKeys: LinkedHashSet<String>,
    val clearAll: Boolean,
    /**
     * Keys still present in the engine's entries after the change set was applied.
     */
    val keptKeys: LinkedHashSet<String>,
)
