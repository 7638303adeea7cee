/*
 * Deletes everything in the tracker's client and ignores any exception the deletion throws.
 */
package analytics.consent2

internal suspend fun clearTrackerData(tracker: FairFaxTrackerImpl) {
    runCatching {
        tracker.client.value.deleteAll()
    }
}
