/*
 * Serializes a batch of events into one body with no user id and no skipped keys, then sends it on
 * the IO dispatcher.
 */
package analytics.fairfax3

import flow.AppDispatchers
import kotlinx.coroutines.withContext
import domain.EventPayload
import model.SendResponse

/** Sends events and returns on success (null error) or failure (non-null). */
suspend internal fun sendEvents(
    repository: FairFaxRemoteRepositoryImpl,
    events: List<EventPayload>
): SendResponse {
    val body = repository.prepareBody(events, null, skippedKeys = emptySet())
    val error: Throwable? = try {
        withContext(AppDispatchers.ioContext) { repository.deviceInfo.send(body.json).getOrThrow() }
        null
    } catch (e: Throwable) {
        e
    }
    // includedEventIds is returned even when sending failed, so callers must check error.
    return SendResponse(
        operatedEvents = body.includedEventIds,
        error = error
    )
}
