/*
 * Holds the event ids of one send batch and any thrown error.
 */
package app.events3

internal data class BatchSendResult(
    val affectedEventIds: Set<Long>,
    val throwable: Throwable?
)
