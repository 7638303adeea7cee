/*
 * Holds the last status, the last delivered consent string and the queued pending updates;
 * withQueue replaces only the queue, and EMPTY starts with delivery Unknown.
 */
package consent8

data class PersistedConsentUpdates(
    val lastStatus: String?,
    val lastDelivered: ConsentStringState,
    val queue: List<PendingConsentUpdate>,
) {
    fun withQueue(queue: List<PendingConsentUpdate>): PersistedConsentUpdates =
        copy(queue = queue)

    companion object {
        val EMPTY = PersistedConsentUpdates(
            lastStatus = null,
            lastDelivered = ConsentStringState.Unknown,
            queue = emptyList(),
        )
    }
}
