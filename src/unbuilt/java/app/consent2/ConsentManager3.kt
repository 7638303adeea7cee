package app.consent2

import activityutils.isActivityDestroyed
import agap.AgapAcceptTask
import consent7.AgapConsentManager
import agap.AgapRejectTask
import agate.AgateApi
import app.agate.AgateEvent
import config.ConfigRepository
import agate.isAgateEnabled
import agateconfig.isBlocked
import agateconfig.isNpa
import analytics.consentBasedAnalytics
import analytics.legIntBasedAnalytics
import consent.applies.AppliesData
import consent.applies.AppliesProvider
import consent.applies.ConsentMode
import consent.applies.ConsentRegion
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsConsentData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.ui.consent.ConsentActivity
import network2.NetworkConnection
import consentinfo.ConsentInfoProvider
import consentscreen.ConsentScreenMode
import consentsync.syncConsent
import coroutinescope.ConsentScope
import donotsell.DoNotSellState
import donotsell.DoNotSellStore
import easyconsent.EasyConsentState
import easyconsent.EasyConsentStore
import eprivacy.ConsentStatusPrivacy
import app.consent.privacy.EPrivacyConsentManager
import app.agate.ConsentFeatureFlags
import flow.ConsentFlowHandler
import app.consent.gdpr.ConsentController
import gdpr.ConsentStatusEu
import gdpr.ConsentSyncErrorHandler
import gdpr.GdprConsent
import gdpr.RejectedConsentMapper
import identification.Identification
import java.util.logging.Level
import app.activity2.ActivityTracker
import log.ConsentLog
import consent.ConsentStatus
import optin.UserConsentController
import app.coroutines4.e
import app.coroutines4.q2_2
import remoteconfig.RemoteConfigProvider
import rz.c1_2
import rz.f1_2
import app.session.SessionTracker
import sessionflow.SessionFlowAdapter
import app.consent.sync.SyncStore
import vz.b

/**
 * Coordinates the easy, GDPR, e-privacy, do-not-sell, opt-in and Agate states, and publishes the
 * next consent screen through consentStateUpdate.
 */
class ConsentManager2(
    val settings: InitialCheckHolder,
    val consentInfoProvider: ConsentInfoProvider,
    val identification: Identification,
    val easyConsent: EasyConsentStore,
    val gdprConsent: ConsentController,
    val doNotSellStore: DoNotSellStore,
    val eprivacyConsent: EPrivacyConsentManager,
    val agapConsentManager: AgapConsentManager,
    val consentRegionDetector: AppliesProvider,
    remoteConfigProvider: RemoteConfigProvider,
    sessionTracker: SessionTracker,
    val consentActivityTracker: ActivityTracker,
    val consentComponent: ConsentComponent,
    val connectionManager: NetworkConnection,
    val dispatcher: SyncStore,
    val agateController: ConfigRepository,
    val optInController: UserConsentController,
    val featureFlags: ConsentFeatureFlags
) : ConsentManager {

    val consentStartSync = StartCheckSync()
    val completionSync = ly.b_2()
    val startIsCalledEventState = ly.a_2<Unit>()

    val idsUpdates: ay.t<*, *>
    val resultState: ay.f_2<*>

    val consentStateUpdate: ly.a_2<ConsentState>

    var easyEventState: ConsentFlowHandler
    var gdprEventState: ConsentFlowHandler

    var flowJob: q2_2? = null

    init {
        val privacyChanges = eprivacyConsent.stateChanges
        // Emitting one Unit at the start makes the IDs get computed once without waiting for a
        // privacy change.
        val privacyChangesWithStart = privacyChanges.j(Unit)
        val privacyChangeHandler = PrivacyChangeHandler(this)
        val privacyChangeFunction = PrivacyChangeFunction(privacyChangeHandler)
        idsUpdates = ay.t(privacyChangesWithStart, privacyChangeFunction)

        val regionChanges = consentRegionDetector.regionChanges
        val skippedRegionChanges = ay.c0_2(regionChanges)
        val regionToUnit = androidx.compose.foundation.gestures.e_2(1)
        val regionMapper = com.amazon.aps_inmobi_adapter.a_2(regionToUnit, 3)
        // Each listed source emits one Unit at the start, so the state is computed once before any
        // change arrives.
        val consentChanges = ox.h_2.i(
            listOf(
                ay.t(skippedRegionChanges, regionMapper),
                gdprConsent.stateChanges,
                doNotSellStore.stateChanges,
                optInController.stateChanges,
                privacyChanges
            )
        ).j(Unit)
        // changes are debounced by 100 ms
        val debouncedChanges = consentChanges.f(100L)
        val stateMapper = androidx.compose.foundation.lazy.layout.f_2(this, 1)
        val stateFunction = ConsentChangeFunction(stateMapper)
        val mappedChanges = ay.t(debouncedChanges, stateFunction)
        resultState = ay.f_2(mappedChanges)

        consentStateUpdate = ly.a_2()
        easyEventState = ConsentStartCoroutine()
        gdprEventState = UpdateConsentCoroutine()

        val scope = ConsentScope.scope
        flowJob = oz.h_2.c(scope, null, null, StartCheckTask(sessionTracker, this, null), 3)
        // Requests are gated at construction from the current Agate flags, before any start check
        // has run.
        if (isBlockedByAgate()) {
            if (ConsentLog.logger.enabled) {
                ConsentLog.logger.javaLogger.log(
                    Level.WARNING,
                    "[ConsentManager][start_check] User BLOCKED by Agate. Disable requests"
                )
            }
            setRequestsEnabled(false)
        } else {
            setRequestsEnabled(true)
        }
        oz.h_2.c(scope, null, null, SessionObserverTask(sessionTracker, this, null), 3)
        // An unfinished consent re-arms the flow observers, so the FINISH state and the finished
        // flag are watched again.
        if (!settings.consentFinished().get()) {
            resetConsentFlows()
        }

        val sessionStates = sessionTracker.sessionStates()
        val sessionFlow = rz.k.j(SessionFlowAdapter(sessionStates, 1), 1)
        val sessionChangeFlow = SessionChangeFlow(sessionFlow, this)
        val sessionStartFlow = SessionStartFlow(sessionChangeFlow, this)
        val sessionChangeAction = SessionChangeAction(this, null)
        rz.k.q(c1_2(sessionChangeAction, sessionStartFlow), scope)

        val privacyChangesWithStart2 = privacyChanges.j(Unit)
        val privacyChangeKey = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.k(this, 1)
        val privacyKeySelector = com.applovin.impl.sdk.ad.e_2(privacyChangeKey)
        jy.a_2.c(ay.d0_2(privacyChangesWithStart2, privacyKeySelector), null, null, PrivacyChangeObserver(this), 3)

        val consentFinished = observeConsentFinished()
        val finishedPredicate = androidx.compose.foundation.gestures.w_2(2)
        val finishedFilter = com.applovin.impl.sdk.ad.n(finishedPredicate)
        val finishedChanges = ay.j(consentFinished, finishedFilter)
        val firstFinished = ay.h_2(finishedChanges)
        val finishedCompletable = xx.g_2(firstFinished)
        val finishedAction = androidx.compose.foundation.gestures.m(this, 1)
        jy.a_2.a(finishedCompletable, jy.a_2.b_4, finishedAction)

        val skippedRegionChanges2 = ay.c0_2(regionChanges)
        val regionUpdates = ay.f_2(skippedRegionChanges2)
        // The scan starts from the pair (UNKNOWN, current region), so each emission carries the
        // previous and the new region. For example, EU followed by OPT_IN yields (EU, OPT_IN).
        val initialRegions = Pair(ConsentRegion.UNKNOWN, consentRegionDetector.getRegion())
        val regionPairReducer = RegionPairReducer()
        val regionAccumulator = com.google.android.material.textfield.p(regionPairReducer)
        val initialRegionsSupplier = ux.a_2.f_2(initialRegions)
        val regionScan = ay.b0_2(regionUpdates, initialRegionsSupplier, regionAccumulator)
        jy.a_2.c(ay.c0_2(regionScan), null, null, RegionChangeObserver(this, 0), 3)

        val configUpdates = remoteConfigProvider.configUpdates
        val skippedConfigUpdates = ay.c0_2(configUpdates)
        jy.a_2.c(ay.f_2(skippedConfigUpdates), null, null, RemoteConfigObserver(this), 3)

        // Connection observers are registered only when the device is offline at construction. A
        // manager created online never sets them up.
        if (!connectionManager.isNetworkAvailable()) {
            val connected = connectionManager.observeConnected()
            val appliesState = consentRegionDetector.appliesState
            val combiner = ConnectionAppliesCombiner(3, null)
            val connectedWithApplies = f1_2(connected, appliesState, combiner)
            val networkAvailable = NetworkAvailableFilter(connectedWithApplies)
            val networkAvailableAction = NetworkAvailableAction(this, null)
            rz.k.q(c1_2(networkAvailableAction, networkAvailable), scope)
            val connected2 = connectionManager.observeConnected()
            val connectionChanges = ConnectionChangeFilter(connected2)
            val connectionChangeFlow = ConnectionChangeFlow(connectionChanges, this)
            val connectionStartAction = ConnectionStartAction(2, null)
            rz.k.q(rz.g0_2(connectionStartAction, connectionChangeFlow), scope)
        }
    }

    override fun observeState(): ay.f_2<ConsentState> {
        return ay.f_2(consentStateUpdate)
    }

    override fun onPrivacyConsentGranted() {
        // GDPR acceptance is stored locally first and then synced. Sync errors go to
        // ConsentSyncErrorHandler and do not stop the remaining steps.
        gdprConsent.updateState(ConsentStatusEu.ACCEPTED)
        val consentSync = syncConsent(gdprConsent.syncService)
        val syncMapper = androidx.compose.foundation.text.contextmenu.internal.g_2(gdprConsent, 3)
        jy.a_2.d(cy.d(consentSync, sx.e_2(syncMapper::invoke)).c(ky.a_2.b), ConsentSyncErrorHandler(), null, 2)
        oz.h_2.c(ConsentScope.scope, null, null, AgapAcceptTask(agapConsentManager, null), 3)
        if (ConsentLog.logger.enabled) {
            ConsentLog.logger.javaLogger.log(
                Level.CONFIG,
                "[ConsentManager] privacy consent granted"
            )
        }
        // Accepting all e-privacy consent and then calling onFinalConsentProvided ends the flow
        // and persists the finished flag.
        eprivacyConsent.acceptAll()
        onFinalConsentProvided()
    }

    override fun onEasyConsentGranted() {
        if (ConsentLog.logger.enabled) {
            ConsentLog.logger.javaLogger.log(
                Level.CONFIG,
                "[ConsentManager] easy consent granted"
            )
        }
        easyConsent.updateState(EasyConsentState.ACCEPTED)
        // NPA from Agate ends the flow with a silent reject, before any EEA or opt-in screen is
        // considered.
        if (isNpaByAgate()) {
            silentReject()
            consentStateUpdate.d(ConsentState.FINISH)
            return
        }
        if (isUserInEeaWithGdprUnknownStatus()) {
            consentStateUpdate.d(ConsentState.SHOW_ADS_CONSENT)
            return
        }
        // This matches the opt-in check in resolveStartState, so a user in the OPT_IN region with
        // no decision sees the opt-in screen next.
        if (consentRegionDetector.getRegion() == ConsentRegion.OPT_IN && optInController.getState() == ConsentStatus.UNKNOWN) {
            consentStateUpdate.d(ConsentState.SHOW_OPT_IN_CONSENT)
            return
        }
        consentStateUpdate.d(ConsentState.FINISH)
    }

    override fun updateConsentHandler(): ConsentFlowHandler = gdprEventState

    override fun consentStartHandler(): ConsentFlowHandler = easyEventState

    override fun gdprConsent(): GdprConsent = gdprConsent

    override fun ePrivacyConsent(): EPrivacyConsentManager = eprivacyConsent

    override fun optInConsent(): UserConsentController = optInController

    override fun agate(): AgateApi = agateController

    override fun doNotSellConsent(): DoNotSellStore = doNotSellStore

    override fun agapConsent(): AgapConsentManager = agapConsentManager

    override fun onFinalConsentProvided() {
        if (ConsentLog.logger.enabled) {
            ConsentLog.logger.javaLogger.log(
                Level.CONFIG,
                "[ConsentManager] final consent provided"
            )
        }
        consentStateUpdate.d(ConsentState.FINISH)
        // FINISH is published before the flag is persisted, so observers of the state see it
        // first.
        settings.consentFinished().set(true)
    }

    fun observeConsentFinished(): zx.a_2<*> {
        val completionAction = CompletionAction(this)
        val completed = xx.j(completionSync, completionAction)
        val finished = settings.consentFinished().asObservable()
        return zx.a_2(completed, finished)
    }

    /**
     * The network or SERVER condition works as in resolveStartState. A manually detected region
     * while offline does not prompt.
     */
    fun isUserInEeaWithGdprUnknownStatus(): Boolean =
        consentRegionDetector.getRegion() == ConsentRegion.EU &&
                gdprConsent.getState() == ConsentStatusEu.UNKNOWN &&
                (connectionManager.isNetworkAvailable() || consentRegionDetector.regionSource() == ConsentMode.SERVER)

    fun isBlockedByAgate(): Boolean =
        isAgateEnabled(agateController) && isBlocked(agateController.configHolder.state.value.flags)

    /**
     * The checks run in priority order: Agate block, then easy consent, then opt-in, then
     * e-privacy, then GDPR. The first match wins, so reordering them changes which screen is
     * shown.
     */
    fun resolveStartState(): ConsentState {
        if (isBlockedByAgate()) {
            return ConsentState.BLOCKED_BY_AGATE
        }
        if (easyConsent.getState() == EasyConsentState.UNKNOWN) {
            return ConsentState.SHOW_EASY_CONSENT
        }
        if (consentRegionDetector.getRegion() == ConsentRegion.OPT_IN && optInController.getState() == ConsentStatus.UNKNOWN) {
            return ConsentState.SHOW_OPT_IN_CONSENT
        }
        // The ads consent screen is requested only when the region can be trusted: the device is
        // online, or the region came from the server. An offline device using a manual region
        // skips to the later checks.
        if (eprivacyConsent.isApplicable() &&
            eprivacyConsent.getState() == ConsentStatusPrivacy.UNKNOWN &&
            (connectionManager.isNetworkAvailable() || consentRegionDetector.regionSource() == ConsentMode.SERVER)
        ) {
            return ConsentState.SHOW_ADS_CONSENT
        }
        // An EEA user with an unknown GDPR state still finishes if the flow was already marked
        // finished.
        if (isUserInEeaWithGdprUnknownStatus()) {
            if (!isConsentFlowFinished()) {
                return ConsentState.SHOW_ADS_CONSENT
            }
            return ConsentState.FINISH
        }
        return ConsentState.FINISH
    }

    fun isNpaByAgate(): Boolean =
        isAgateEnabled(agateController) && isNpa(agateController.configHolder.state.value.flags)

    /**
     * Both conditions must hold: the persisted finished flag and the in-memory completion of the
     * start check. The persisted flag alone does not count until the current start check
     * completes.
     */
    fun isConsentFlowFinished(): Boolean =
        settings.consentFinished().get() && completionSync.d()

    suspend fun onAppliesReceived(result: Result<AppliesData>?) {
        // The EU fallback is stored as a MANUAL source before the result is looked at, so it
        // applies even when the request failed. Later checks treat a MANUAL source as less
        // reliable than SERVER.
        if (consentRegionDetector.getRegion() == ConsentRegion.UNKNOWN) {
            if (ConsentLog.logger.enabled) {
                ConsentLog.logger.javaLogger.log(
                    Level.CONFIG,
                    "[ConsentManager] region detection fallback to " + ConsentRegion.EU
                )
            }
            consentRegionDetector.regionSourcePreference.set(ConsentMode.MANUAL)
            consentRegionDetector.regionPreference.set(ConsentRegion.EU)
        }

        if (!(result != null && result.isSuccess)) {
            if (ConsentLog.logger.enabled) {
                ConsentLog.logger.javaLogger.log(
                    Level.WARNING,
                    "[ConsentManager] applies request failed: " + result?.exceptionOrNull()
                )
            }
        } else {
            if (ConsentLog.logger.enabled) {
                ConsentLog.logger.javaLogger.log(
                    Level.CONFIG,
                    "[ConsentManager] applies request succeeded. Region: " + result.getOrNull()?.region
                )
            }

            val appliesData = result.getOrNull()

            // Clear flags and opt-in migration are applied only while the start check has not
            // completed. After completion, applies results update only the Agate config.
            if (!completionSync.d()) {
                if (appliesData?.clearGdpr == true) {
                    if (ConsentLog.logger.enabled) {
                        ConsentLog.logger.javaLogger.log(
                            Level.WARNING,
                            "[ConsentManager] clear GDPR consent"
                        )
                    }
                    eprivacyConsent.reset()
                    agapConsentManager.reset()
                    gdprConsent.reset()
                    settings.consentFinished().set(false)

                    resetConsentFlows()
                }
                if (appliesData?.clearOptIn == true) {
                    if (ConsentLog.logger.enabled) {
                        ConsentLog.logger.javaLogger.log(
                            Level.WARNING,
                            "[ConsentManager] clear Opt-In consent"
                        )
                    }
                    optInController.reset()
                    settings.consentFinished().set(false)
                    resetConsentFlows()
                }
                if (appliesData?.region == ConsentRegion.OPT_IN) {
                    if (optInController.getState() == ConsentStatus.UNKNOWN) {
                        if (ConsentLog.logger.enabled) {
                            ConsentLog.logger.javaLogger.log(
                                Level.CONFIG,
                                "[ConsentManager] check OPT_IN migration"
                            )
                        }
                        optInController.applyRegion(appliesData.region)
                        // The state is read again because applyRegion may have set an opt-in state
                        // during migration. Only a state still UNKNOWN blocks init by clearing the
                        // finished flag.
                        if (optInController.getState() == ConsentStatus.UNKNOWN) {
                            if (ConsentLog.logger.enabled) {
                                ConsentLog.logger.javaLogger.log(
                                    Level.CONFIG,
                                    "[ConsentManager] no OPT_IN consent. Block init"
                                )
                            }
                            settings.consentFinished().set(false)
                        }
                        consentStateUpdate.d(resolveStartState())
                    }
                }
            }
            // Agate settings are forwarded for every successful payload, whether or not the start
            // check has already completed.
            if (result.getOrNull() != null) {
                agateController.send(AgateEvent.UpdateConfig(result.getOrNull()!!.agateSettings))
            }
        }
    }

    override fun start(): xx.j {
        if (ConsentLog.logger.enabled) {
            ConsentLog.logger.javaLogger.log(
                Level.CONFIG,
                "[ConsentManager] consent flow started"
            )
        }
        val startAction = com.applovin.impl.sdk.ad.g_2(this)
        // The returned completable is tied to completionSync, which completes only in
        // completeStartCheck.
        return xx.j(completionSync, startAction)
    }

    fun silentReject() {
        if (ConsentLog.logger.enabled) {
            ConsentLog.logger.javaLogger.log(
                Level.CONFIG,
                "[ConsentManager] Silent Consent Reject"
            )
        }
        // ordinals 0 and 3 are the UNKNOWN and OTHER regions
        when (consentRegionDetector.getRegion().ordinal) {
            0, 3 -> {
                if (ConsentLog.logger.enabled) {
                    ConsentLog.logger.javaLogger.log(
                        Level.WARNING,
                        "[ConsentManager] Region UNKNOWN or OTHER, skip."
                    )
                }
            }
            1 -> {
                // When no e-privacy decision exists and no legitimate-interest value is stored,
                // the defaults are used rather than the current consent data.
                val currentLegIntConsent: Map<AnalyticsData, Boolean> =
                    if (eprivacyConsent.getState() == ConsentStatusPrivacy.UNKNOWN &&
                        !eprivacyConsent.storage.legIntConsent().isSet()
                    ) {
                        AnalyticsConsentData.DEFAULT.legIntConsent
                    } else {
                        eprivacyConsent.currentConsentData().legIntConsent
                    }
                val analyticsList = eprivacyConsent.analyticsConfig.analyticsList
                val legIntAnalytics = legIntBasedAnalytics(analyticsList)
                val consentAnalytics = consentBasedAnalytics(analyticsList)
                // Consent-based analytics are all denied on a silent reject.
                val consent = consentAnalytics.associateWith { false }
                // Legitimate-interest analytics keep their current value. Entries absent from the
                // current map default to allowed.
                val legIntConsent = legIntAnalytics.associateWith { currentLegIntConsent[it] ?: true }
                eprivacyConsent.update(ConsentStatusPrivacy.REJECTED, AnalyticsConsentData(consent, legIntConsent))
                oz.h_2.c(ConsentScope.scope, null, null, AgapRejectTask(agapConsentManager, null), 3)
                // The rejected GDPR state is stored before the sync, so the sync sends the
                // rejected state.
                gdprConsent.updateState(ConsentStatusEu.REJECTED)
                val consentSync = syncConsent(gdprConsent.syncService)
                val syncMapper = RejectedConsentMapper(gdprConsent)
                jy.a_2.d(
                    cy.d(consentSync, sx.e_2(syncMapper::invoke)).c(ky.a_2.b),
                    androidx.compose.ui.text.o(1),
                    null,
                    2
                )
            }
            // The US-style region records do-not-sell as rejected. The opt-in region rejects the
            // opt-in consent. No GDPR state is touched in either case.
            2 -> doNotSellStore.updateState(DoNotSellState.REJECTED)
            4 -> optInController.reject()
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun setRequestsEnabled(enabled: Boolean) {
        // The region detector and the sync store must always get the same flag, so both are set
        // together here.
        consentRegionDetector.requestsEnabled = enabled
        dispatcher.setRequestsEnabled(enabled)
    }

    suspend fun runStartCheck(result: Result<AppliesData>?, skipApplies: Boolean) {
        var appliesResult = result
        val blocked = isBlockedByAgate()
        if (!blocked) {
            if (ConsentLog.logger.enabled) {
                ConsentLog.logger.javaLogger.log(
                    Level.CONFIG,
                    "[ConsentManager][start_check] Check applies"
                )
            }
            setRequestsEnabled(true)
            // A null result with skipApplies set means no applies data is used at all. A null
            // result without skipApplies triggers a fresh request. A non-null result is used as
            // given.
            if (!(appliesResult == null && skipApplies)) {
                if (appliesResult == null) {
                    appliesResult = consentRegionDetector.requestApplies().b()
                }
                onAppliesReceived(appliesResult)
            }
        } else {
            if (ConsentLog.logger.enabled) {
                ConsentLog.logger.javaLogger.log(
                    Level.CONFIG,
                    "[ConsentManager][start_check] Blocked. Skip applies"
                )
            }
        }
        // Without Agate there is nothing to refresh, so the check completes at once with
        // completedByTimeout set to false.
        if (!isAgateEnabled(agateController)) {
            completeStartCheck(false)
            return
        }
        if (ConsentLog.logger.enabled) {
            ConsentLog.logger.javaLogger.log(
                Level.CONFIG,
                "[ConsentManager][start_check] Refresh agate"
            )
        }
        val refresh = AgateRefreshTask(this, null)
        val onTimeout = AgateTimeoutTask(this, null)
        // The Agate refresh races a timeout. The result is read from the Agate flags afterwards,
        // not from this call.
        e { consentStartSync.runWithTimeout(this, onTimeout, refresh) }
        // Applies are requested a second time only when the user was blocked before the Agate
        // refresh and is no longer blocked after it. In every other case, including a user who
        // stays blocked, the check just completes.
        if (!blocked || isBlockedByAgate()) {
            completeStartCheck(false)
            return
        }
        if (ConsentLog.logger.enabled) {
            ConsentLog.logger.javaLogger.log(
                Level.INFO,
                "[ConsentManager][start_check] Unblocked!"
            )
        }
        setRequestsEnabled(true)
        // The request goes out only after requests are re-enabled. While blocked, requests were
        // turned off.
        val unblockedResult: Result<AppliesData> = consentRegionDetector.requestApplies().b()
        onAppliesReceived(unblockedResult)
        // The completion event is sent with true only on this unblocked path.
        agateController.send(AgateEvent.StartCheckCompleted(true))
        completeStartCheck(false)
    }

    fun resetConsentFlows() {
        val finishPredicate = androidx.compose.ui.text.c1_2(1)
        val finishFilter = com.applovin.impl.sdk.ad.i_2(finishPredicate)
        val finishStates = ay.j(consentStateUpdate, finishFilter)
        jy.a_2.d(ay.h_2(finishStates), null, com.moloco.sdk.acm.db.g_2(this, 1), 1)
        val finished = settings.consentFinished().asObservable()
        val skippedFinished = ay.c0_2(finished)
        val finishedPredicate = androidx.compose.ui.text.f1_2(2)
        val finishedFilter = com.applovin.impl.sdk.ad.l(finishedPredicate, 3)
        val finishedChanges = ay.j(skippedFinished, finishedFilter)
        jy.a_2.d(ay.h_2(finishedChanges), null, ConsentFinishedObserver(this), 1)
    }

    fun completeStartCheck(completedByTimeout: Boolean) {
        // A blocked outcome takes priority over the completion state: requests are turned off and
        // BLOCKED_BY_AGATE is published even when the check had already completed.
        val blocked = isBlockedByAgate()
        if (blocked) {
            if (ConsentLog.logger.enabled) {
                ConsentLog.logger.javaLogger.log(
                    Level.INFO,
                    "[ConsentManager][start_check] completed: agate BLOCKED"
                )
            }
            setRequestsEnabled(false)
            consentStateUpdate.d(ConsentState.BLOCKED_BY_AGATE)
            // The consent screen is not relaunched over itself, and it is never started from a
            // missing or destroyed activity.
            if (consentActivityTracker.currentActivity() !is ConsentActivity) {
                val activity = consentActivityTracker.currentActivity()
                if (activity != null && !isActivityDestroyed(activity)) {
                    ConsentActivity.start(activity, ConsentScreenMode.NORMAL)
                }
            }
            // Cancelling the start-check job stops it once a final outcome is known. Clearing the
            // field makes a later cancel a no-op.
            flowJob?.cancel(null)
            flowJob = null
            return
        }
        // The first completion marks completionSync done, publishes the start state, stops the
        // start-check job and re-enables requests. Any later call only reapplies the NPA silent
        // reject.
        if (!completionSync.d()) {
            // The silent reject runs before completionSync completes and before resolveStartState,
            // so the published state already reflects the rejection.
            if (isNpaByAgate()) {
                silentReject()
            }
            if (ConsentLog.logger.enabled) {
                ConsentLog.logger.javaLogger.log(
                    Level.INFO,
                    "[ConsentManager][start_check] completed: checks passed or timeout. completedByTimeout=" + completedByTimeout
                )
            }
            completionSync.onComplete()
            consentStateUpdate.d(resolveStartState())
            flowJob?.cancel(null)
            flowJob = null
            setRequestsEnabled(true)
            return
        }
        if (isAgateEnabled(agateController) && isNpaByAgate()) {
            silentReject()
        }
    }

    fun updateIdentificationIds() {
        // With a manually detected region and no e-privacy decision, the IDs are left exactly as
        // they are, neither enabled nor disabled.
        if (consentRegionDetector.regionSource() == ConsentMode.MANUAL &&
            eprivacyConsent.getState() == ConsentStatusPrivacy.UNKNOWN
        ) {
            if (ConsentLog.logger.enabled) {
                ConsentLog.logger.javaLogger.log(
                    Level.CONFIG,
                    "[ConsentManager] Skip IDs update: region was detected manually & e-privacy consent state is unknown"
                )
            }
            return
        }
        val ePrivacyApplies = eprivacyConsent.isApplicable()
        val blocked = isBlockedByAgate()
        // The IDs are updated unless the user is blocked, or is NPA while e-privacy applies. NPA
        // alone does not disable them when e-privacy is not applicable.
        if (!blocked && (!isNpaByAgate() || !ePrivacyApplies)) {
            if (ConsentLog.logger.enabled) {
                ConsentLog.logger.javaLogger.log(
                    Level.CONFIG,
                    "[ConsentManager] Update identification IDs. Gdpr: " + gdprConsent.getState() +
                            ". Privacy: " + eprivacyConsent.getState()
                )
            }
            // When e-privacy applies, each SDK follows its own per-analytics consent. Otherwise
            // both are enabled.
            if (ePrivacyApplies) {
                identification.setAdjustEnabled(eprivacyConsent.isAllowed(AnalyticsData.ADJUST))
                identification.setFirebaseEnabled(eprivacyConsent.isAllowed(AnalyticsData.FIREBASE))
                return
            }
            identification.setAdjustEnabled(true)
            identification.setFirebaseEnabled(true)
            return
        }
        if (ConsentLog.logger.enabled) {
            ConsentLog.logger.javaLogger.log(
                Level.CONFIG,
                "[ConsentManager] Skip IDs update, AGate state = (Blocked=" + isBlockedByAgate() +
                        ", NPA=" + isNpaByAgate() + "(ePrivacyApplies=" + ePrivacyApplies + "))"
            )
        }
        // The blocked and NPA-with-e-privacy cases turn both IDs off.
        identification.setAdjustEnabled(false)
        identification.setFirebaseEnabled(false)
    }
}
