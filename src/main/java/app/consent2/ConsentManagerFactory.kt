package app.consent2

import agate.AgateApi
import app.consent.ConsentComponents
import application.ApplicationTrackerImpl
import consent.lat.LatProvider2
import app.agate.AgatePrefs
import app.agate.StopAppManager
import agreement.agap.AgapListProvider
import app.consent3.PrefixedPreferences
import consent7.AgapConsentSettings
import vendorlist.NetworkContext
import android.content.Context
import app.consent.easy.EasyConsentProvider
import app.consent.gdpr.ConsentController
import app.consent.privacy.EPrivacyConsentManagerImpl
import app.consent.sync.SyncStore
import app.consent3.ConsentProvider
import app.session.SessionTrackerImpl
import sessions.Sessions
import com.google.gson.GsonBuilder
import consent.GdprConsentManager
import consent.analytics.AnalyticsListInfoLoader
import consent.applies.AppliesDependencies
import consent.applies.AppliesProvider
import consent.ccpa.CcpaManager
import consent7.AgapConsentManager
import identification.Identification
import network2.ConnectionManager

/**
 * Builds the one consent manager for ConsentManager.getOrCreate from the consent stores, as
 * app/consent/ConsentModule wires them (that module waits out of the build: README).
 */
internal object ConsentManagerFactory {

    /** The consent listeners of the last manager built (the module's syncState): the consent screens' event params. */
    var components: ConsentComponents? = null

    fun create(context: Context): ConsentManager {
        val app = context.applicationContext
        val clock = io.bidmachine.internal.b_2()
        val shared = ConsentProvider(app, GsonBuilder().serializeNulls().create())
        val connectionManager = ConnectionManager.getOrCreate(app)
        val identification = Identification.getOrCreate(app)
        val sessionTracker = Sessions.getOrCreate(app).sessionTracker as SessionTrackerImpl
        val appliesProvider = AppliesProvider(
            sessionTracker, shared.appliesStore, shared.gdprStore, shared.optInStore, identification,
            AppliesDependencies(app, connectionManager)
        )
        val gdprConsent = ConsentController(shared.gdprStore, clock, NetworkContext(app, connectionManager))
        val easyConsent = EasyConsentProvider(shared.easyConsentStore, clock)
        val agatePrefs = AgatePrefs(app)
        val agate = AgateApi(app, agatePrefs, sessionTracker.activityTracker.activityEvents)
        // Set before the managers below, which may look it up (as app/consent/ConsentModule does).
        StopAppManager.instance = agatePrefs
        val ePrivacy = EPrivacyConsentManagerImpl(
            shared.privacyStore, clock, appliesProvider, easyConsent, AnalyticsListInfoLoader(shared.privacyStore), agate
        )
        val ccpa = CcpaManager(shared.ccpaStore, appliesProvider, clock)
        val agap = AgapConsentManager(
            shared.agapStore, clock,
            AgapListProvider(app, AgapConsentSettings(PrefixedPreferences("agapConsent", shared.consentPreferencesStorage)))
        )
        val optIn = GdprConsentManager(shared.optInStore, clock, appliesProvider, gdprConsent)
        val latProvider = LatProvider2(ApplicationTrackerImpl(app, sessionTracker.activityTracker), shared.latStore, identification)
        components = ConsentComponents(latProvider, appliesProvider, easyConsent, gdprConsent, ccpa, agap, optIn)
        return ConsentManager2(
            shared.consentStore,
            identification,
            easyConsent,
            gdprConsent,
            ccpa,
            ePrivacy,
            agap,
            appliesProvider,
            sessionTracker,
            sessionTracker.activityTracker,
            connectionManager,
            SyncStore(shared.syncStore),
            agate,
            optIn
        )
    }
}
