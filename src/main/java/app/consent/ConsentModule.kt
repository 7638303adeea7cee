/*
 * Builds the whole consent graph in one init block. One ConsentProvider supplies every store, and
 * the migrator starts before those stores are read. Providers, managers and listener sets are then
 * created in dependency order and handed to ConsentManager2, the sync manager and the analytics
 * SDK tracker. The same syncStore, sessionRepository and latProvider instances are shared across
 * these parts. Start-up side effects include setting StopAppManager.instance, subscribing to
 * limit-ad-tracking changes and a one-time CCPA sync check.
 */
package app.consent

import ui.text.ResourceProvider
import app.activity2.ActivityTracker
import consent7.AgapConsentManager
import agreement.agap.AgapListProvider
import app.agate.AgatePrefs
import agate.AgateApi
import app.agate.StopAppManager
import analytics.AnalyticsTracker
import consent.analytics.AnalyticsListInfoLoader
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import consent.applies.AppliesDependencies
import consent.applies.AppliesProvider
import lifecycle.ApplicationTracker
import consent.ccpa.CcpaManager
import consent.ccpa.DoNotSellState
import com.lorrafen.consent2.sync.dto.SyncRequestDto
import com.lorrafen.consent2.sync.dto.SyncRequestSerializer
import com.google.gson.GsonBuilder
//held: import config.ConfigRepository
import network2.ConnectionManager
import consentanalytics.AnalyticsLoggerImpl
import consentanalytics.ConsentEventLogger
import app.consent2.ConsentManager2
import consentlog.ConsentLog
import app.consent3.ConsentProvider
import web.device.DeviceInfo
import app.consent.privacy.EPrivacyConsentManagerImpl
//held: import gdpr.BatchSendEventControllerImpl
import app.consent.gdpr.ConsentController
import identification.Identification
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.logging.Level
import consent.lat.LatProvider2
import analytics.listener.AnalyticsListener2
import analytics.listener.CompositeListener
import consent.prefs.ConsentPreferencesMigrator
import consent.GdprConsentManager
import ads.partners.AdsPartnerListLoader
import sdktracker.AnalyticsSdkTracker
import app.session.SessionTracker
import app.consent.easy.EasyConsentProvider
import app.consent.sync.SyncDependencies
import app.consent.sync.SyncManagerImpl
import app.consent.sync.SyncEvent
import app.consent.sync.SyncStore
import preferences.BroadcastSource
//held: import vendorlist.VendorListStateFactoryImpl as ConsentStateFactory
import vendorlist.NetworkContext
import vendorlist.VendorListRepository
import app.consent3.PrefixedPreferences
import consent7.AgapConsentSettings

/**
 * Builds and wires the consent components.
 */
internal class ConsentModule(
    context: Context,

    connectionManager: ConnectionManager,
    appInfoService: Identification,

    applicationTracker: ApplicationTracker,
    activityTracker: ActivityTracker,
    sessionTracker: SessionTracker,
    analyticsTracker: AnalyticsTracker,
    deviceInfo: DeviceInfo,
//held:    configRepository: ConfigRepository,
) {
    /**
     * All five public properties are assigned exactly once, inside init.
     */
    val latProvider: LatProvider2

    val sessionRepository: AppliesProvider

    val syncState: ConsentComponents
    val consentManager: ConsentManager2
    val activityController: ResourceProvider


    init {
        val clock = app.time.Clock()
        // One Gson instance writes null fields and uses SyncRequestSerializer for SyncRequestDto.
        // ConsentProvider and SyncDependencies share it, so stored and sent data follow the same
        // rules.
        val gson = GsonBuilder().serializeNulls()
            .registerTypeAdapter(SyncRequestDto::class.java, SyncRequestSerializer())
            .create()

        val shared = ConsentProvider(context, gson)

        val migrator = ConsentPreferencesMigrator(context, shared)
        // Migration is started before any store from shared is read below, including the
        // limit-ad-tracking snapshot.
        migrator.start()

        // The limit-ad-tracking state as stored before this start's refresh (which the provider starts).
        val latAtStart = shared.latStore.getLatSetting().get()
        latProvider = LatProvider2(applicationTracker, shared.latStore, appInfoService)

        val appliesDependencies = AppliesDependencies(context, connectionManager)

        // This one AppliesProvider goes to the vendor list, CCPA, GDPR, ePrivacy and sync parts,
        // the listeners and ConsentManager2, so all of them read the same applies state.
        sessionRepository = AppliesProvider(
            sessionTracker = sessionTracker,
            settings = shared.appliesStore,
            gdprConsentSettings = shared.gdprStore,
            optInConsentSettings = shared.optInStore,
            appIdProvider = appInfoService,
            requestContext = appliesDependencies
        )


        val analyticsLogger = AnalyticsLoggerImpl(analyticsTracker, appInfoService, deviceInfo)
        val agateSettings = AgatePrefs(context)
        val agapConfigRepository = AgateApi(
            context, agateSettings, analyticsLogger, activityTracker
        )

        // Sets a process-wide instance, so code that reads StopAppManager.instance sees this
        // AgatePrefs once the module is built.
        StopAppManager.instance = agateSettings

        // Locale changes, observed on the main thread and mapped to Unit.
        val localeChanged = IntentFilter(Intent.ACTION_LOCALE_CHANGED)
        val eventSource = BroadcastSource(context, localeChanged)
        // Each locale broadcast becomes one Unit value, and subscription is moved to the main
        // thread. The vendor list repository receives only the fact of a change, not the intent.
        val intentFlowable: Observable<Unit> = Observable.create(eventSource)
            .subscribeOn(AndroidSchedulers.mainThread())
            .map(NoOpIntentHandler())

        val networkContext = NetworkContext(context, connectionManager)

        val vendorRepository = VendorListRepository(
            intentFlowable,
            shared.activeConsentStore,
            shared.gdprStore,
            shared.privacyStore,
            context,
            sessionRepository,
            networkContext,
            agapConfigRepository
        )

        val partnerLoader = AdsPartnerListLoader(shared.selectedConsentStore)

        val infoLoader = AnalyticsListInfoLoader(shared.privacyStore)

        val settingsProvider = EasyConsentProvider(shared.easyConsentStore, clock)


        val uiController = ConsentController(
            shared.gdprStore,
            clock,
            vendorRepository
        )

        // The CCPA and GDPR opt-in managers share the clock and the applies provider; the GDPR one
        // also takes uiController.
        val ccpaManager = CcpaManager(shared.ccpaStore, sessionRepository, clock)
        val gdprConsentManager =
            GdprConsentManager(shared.optInStore, clock, sessionRepository, uiController)

        val gdprApplyManager = EPrivacyConsentManagerImpl(
            shared.privacyStore, clock, sessionRepository, settingsProvider, infoLoader, agapConfigRepository
        )

        // These AGAP consent settings read the shared preferences storage under the agapConsent
        // prefix, apart from shared.agapStore, which the manager below uses.
        val agapListProvider = AgapListProvider(context, AgapConsentSettings(PrefixedPreferences("agapConsent", shared.consentPreferencesStorage)))

        val agapConsentManager = AgapConsentManager(
            shared.agapStore, clock, agapListProvider
        )

        syncState = ConsentComponents(
            latProvider,
            sessionRepository,
            settingsProvider,
            uiController,
            ccpaManager,
            agapConsentManager,
            gdprConsentManager
        )


        // These are the same five listeners as in syncState.consentFlow. userSource, billingSource
        // and syncSource are also passed to the logger as separate arguments.
        val batchConsentManager = CompositeListener(
            setOf<AnalyticsListener2>(
                syncState.billingSource,
                syncState.sessionSource,
                syncState.settingsSource,
                syncState.activitySource,
                syncState.purchaseSource,
            )
        )

        val consentManagerLogger = ConsentEventLogger(
            analyticsTracker, batchConsentManager, syncState.userSource, syncState.billingSource, syncState.syncSource
        )
        val syncStore = SyncStore(shared.syncStore)
        // Must be assigned before the limit-ad-tracking subscription below, which passes it to the
        // change handler. That subscription puts latAtStart first, drops repeats and skips the
        // first value. With latAtStart false and the provider emitting false then true, only true
        // reaches the handler.
        this.consentManager = ConsentManager2(
            shared.consentStore,
            consentManagerLogger,
            appInfoService,
            settingsProvider,
            uiController,
            ccpaManager,
            gdprApplyManager,
            agapConsentManager,
            sessionRepository,
            sessionTracker,
            activityTracker,
            connectionManager,
            syncStore,
            agapConfigRepository,
            gdprConsentManager,
        )

        // A change of the limit-ad-tracking state is sent as `gdpr_lat_state_changed`.
        latProvider.enabledState.startWith(latAtStart).distinctUntilChanged().skip(1)
            .subscribe { app.consent2.GdprLatChangeHandler(this.consentManager).invoke(it) }

        val dependencies = SyncDependencies(
            context,
            connectionManager,
            gson
        )

        // Seven listeners, every one except syncSource, which AnalyticsSdkTracker takes as its own
        // argument.
        val sdkAnalytics = CompositeListener(
            setOf<AnalyticsListener2>(
                syncState.billingSource,
                syncState.sessionSource,
                syncState.userSource,
                syncState.settingsSource,
                syncState.activitySource,
                syncState.purchaseSource,
                syncState.sdkSource,
            )
        )

        val sdkAnalyticsTracker = AnalyticsSdkTracker(
            analyticsTracker, sdkAnalytics, syncState.syncSource
        )

        // The instance is not stored. It shares syncStore with ConsentManager2 and with the CCPA
        // check below.
        SyncManagerImpl(
            syncStore,
            shared.gdprStore,
            latProvider,
            sessionRepository,
            this.consentManager,
            sessionTracker,
            appInfoService,
            dependencies,
            sdkAnalyticsTracker
        )

//held:        BatchSendEventControllerImpl(
//held:            this.consentManager,
//held:            uiController,
//held:            agapConsentManager,
//held:            gdprApplyManager,
//held:            ConsentStateFactory
//held:        )

        // Runs once after the CCPA settings version update: posts applies if needed.
        val ccpaSettings = shared.ccpaStore
        val versionPreference = ccpaSettings.ccpaVersion
        // Example: a stored version of 0 enters this block. With CCPA ACCEPTED and
        // limit-ad-tracking enabled, one SyncRequested is dispatched; otherwise nothing is. Either
        // way the version becomes 1, so later starts skip the block.
        if (versionPreference.get() < 1) {
            val log = ConsentLog.log
            if (log.isEnabled) {
                log.logger.log(
                    Level.FINE,
                    "CCPA version updated to 3.5. Need to post applies: " +
                        (ccpaManager.getState() == DoNotSellState.ACCEPTED) + " && " + latProvider.enabled
                )
            }
            if (ccpaManager.getState() == DoNotSellState.ACCEPTED && latProvider.enabled) {
                syncStore.dispatch(SyncEvent.SyncRequested)
            }
            versionPreference.set(1)
        }

        // Built last and apart from the consent stores; it needs only the context.
        this.activityController = ResourceProvider(context)
    }
}
