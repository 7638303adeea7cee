package app.prefs

/**
 * Implementations commit without extra coordination, so callers must not assume any lock is taken
 * for them.
 */
interface TransactionCommitter {
    /** Commits the current transaction synchronously. */
    fun commitLocked(): Boolean
}
