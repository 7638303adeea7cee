package analytics.consent2

import analytics.fairfax2.FairFaxKeys
import analytics.fairfax3.EventsRepositoryImpl
import analytics.log.Logger
import app.placeholder.EmptyMarker
import com.lorrafen.analytics.fairfax.data.storage.db.FairFaxDatabase
import fairfax.uploader.FairFaxUploader
import java.util.logging.Level

/**
 * Sets analytics.tracker before building the uploader, so tracker-dependent calls work as soon as
 * setup starts.
 */
internal suspend fun initializeTracker(analytics: FairFaxAnalytics, keys: FairFaxKeys, onInitialized: () -> Unit) {
    val tracker = FairFaxTrackerImpl(
        appContext = analytics.context,
        apiKey = keys.apiKey,
        signKey = keys.hmacKey,
        scope = analytics.scope,
        config = analytics.configState
    )
    analytics.tracker = tracker
    val eventCache = FairFaxDatabase.get(analytics.context).eventDao()
    val sessionSource = EventsRepositoryImpl(localEventCache = eventCache, resourceProvider = EmptyMarker())
    val trackerApi = analytics.trackerLazy.value
    // Constructed for its side effects; the instance is not kept here.
    FairFaxUploader(
        config = analytics.configState,
        consentSource = analytics.consentState,
        settingsStore = analytics.consentRepository,
        appInfo = analytics.appInfo,
        eventRepository = sessionSource,
        tracker = trackerApi,
        scope = analytics.scope
    )
    val log = Logger.INSTANCE
    if (log.isEnabled) {
        log.logger.log(Level.FINE, "[FAIRFAX]: INITIALIZED")
    }
    // Called last, only after the tracker and uploader exist.
    onInitialized()
}
