package app.consent2

import app.consent.ConsentComponents
import app.consent.ConsentModule
import application.ApplicationTrackerImpl
import android.content.Context
import app.session.SessionTrackerImpl
import sessions.Sessions
import identification.Identification
import network2.ConnectionManager

/**
 * Builds the one consent manager for ConsentManager.getOrCreate through app/consent/ConsentModule,
 * over the process's connection manager, identification and session tracker.
 */
internal object ConsentManagerFactory {

    /** The consent module of the last manager built. */
    var module: ConsentModule? = null

    /** The consent listeners of the last manager built (the module's syncState): the consent screens' event params. */
    var components: ConsentComponents? = null

    fun create(context: Context): ConsentManager {
        val app = context.applicationContext
        val sessionTracker = Sessions.getOrCreate(app).sessionTracker as SessionTrackerImpl
        val consent = ConsentModule(
            app,
            ConnectionManager.getOrCreate(app),
            Identification.getOrCreate(app),
            ApplicationTrackerImpl(app, sessionTracker.activityTracker),
            sessionTracker.activityTracker,
            sessionTracker,
            ProgramAnalytics,
            web.device.DeviceInfo(app),
        )
        module = consent
        components = consent.syncState
        return consent.consentManager
    }
}

/** The program's analytics hub as it stands when a consent event is sent (none yet: the event is dropped). */
private object ProgramAnalytics : analytics.AnalyticsTracker {
    override fun track(event: com.lorrafen.analytics.event.Event) {
        analytics.Analytics.FACTORY.value?.track(event)
    }

    override fun putExtra(value: Any?, key: String) = Unit

    override fun removeExtra(key: String) = Unit

    override fun registerConsumer(consumer: analytics.EventConsumer) = Unit
}
