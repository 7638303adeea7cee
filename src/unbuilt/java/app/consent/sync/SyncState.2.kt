package app.consent.sync

/**
 * A sync is pending while requestedGeneration differs from appliedGeneration; shouldSync forces
 * one regardless.
 */
internal data class SyncState(
    val requestedGeneration: Long,
    val appliedGeneration: Long,
    val shouldSync: Boolean
)
