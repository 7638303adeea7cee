/*
 * Builds the tracker from the keys and stores it on the analytics object. It then creates an
 * uploader over the event database, which shares the analytics config, consent state, lifecycle,
 * connection manager and scope. Finally it logs at FINE and calls onInitialized.
 */
package analytics.consent2

import analytics.fairfax2.FairFaxKeys
import analytics.fairfax3.FairFaxEventsRepositoryImpl
import app.analytics.AnalyticsModule
import app.placeholder.EmptyMarker
import com.lorrafen.analytics.fairfax.data.storage.db.FairFaxDatabase
import fairfax.uploader.FairFaxUploader
import java.util.logging.Level

internal suspend fun initializeTracker(analytics: FairFaxAnalytics, keys: FairFaxKeys, onInitialized: () -> Unit) {
    val tracker = FairFaxTrackerImpl(
        context = analytics.context,
        apiKey = keys.apiKey,
        hmacKey = keys.hmacKey,
        scope = analytics.scope,
        configFlow = analytics.configState
    )
    // Assigned before the steps that can throw, so a later failure still leaves the tracker set.
    analytics.tracker = tracker
    val eventCache = FairFaxDatabase.getInstance(analytics.context).eventDao()
    val sessionSource = FairFaxEventsRepositoryImpl(eventCache, EmptyMarker())
    // Forces the lazy remote repository. If the manifest keys cannot be read, this throws, and
    // onInitialized is never called.
    val trackerApi = analytics.trackerLazy.value
    FairFaxUploader(
        configFlow = analytics.configState,
        consentStateFlow = analytics.consentState,
        lifeCycle = analytics.consentRepository,
        connectionManager = analytics.appInfo,
        eventRepository = sessionSource,
        remoteRepository = trackerApi,
        scope = analytics.scope
    )
    val log = AnalyticsModule.instance
    if (log.isEnabled) {
        log.logger.log(Level.FINE, "[FAIRFAX]: INITIALIZED")
    }
    onInitialized()
}
