package app.predict

import app.event.EventImpl

/** Keeps [event] in the predicted event's store (the app-closed event of a session left in the background). */
internal class SavePredictedEventJob(
    private val event: EventImpl,
    private val tracker: PredictedEventTracker
) {
    suspend operator fun invoke() = tracker.saveEvent(event)
}
