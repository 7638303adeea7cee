package app.network

import domain.EventPayload
import model.SendResponse

/**
 * FairFax's server: takes a consent update (or a delete request) of a user, and a batch of events.
 */
internal interface AttributionApi {
    suspend fun reportAttribution(eventName: String, consentString: String?, timestamp: Long, userId: String): Result<Unit>
    suspend fun reportExclusions(events: List<EventPayload>): SendResponse
}
