package app.predict

/** The event the predicted event's store keeps from the last run, or null. */
internal class LoadPredictedEventJob(private val tracker: PredictedEventTracker) {
    suspend operator fun invoke(): PredictedEvent? = tracker.load()
}
