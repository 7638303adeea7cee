/*
 * Stores one ETS event as a database row, with its params serialized to JSON through Gson, and
 * emits the row id only for immediate events.
 */
package analytics.batch

import android.os.Bundle
import app.events.EventDbo
import analytics.ets2.EtsEvent

internal class SaveEventSuspendLambda internal constructor(
    private val controller: RegisterEventControllerImpl,
    private val event: EtsEvent
) {

    suspend operator fun invoke() {
        val eventDbo = EventDbo(
            timestamp = event.timestamp,
            name = event.name,
            params = controller.eventStore.eventSender.gson.toJson(event.params, Bundle::class.java),
            isImmediate = event.isImmediate
        )
        // The id returned by insert is used for both the log entry and the emission.
        val id = controller.eventStore.dao.insert(eventDbo)

        controller.logger.i { "[REG] Event registered, id: $id, event: $event" }

        // Non-immediate events are only stored, and their ids are not emitted.
        if (event.isImmediate) {
            controller.eventResults.emit(id)
        }
    }
}
