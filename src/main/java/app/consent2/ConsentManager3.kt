/*
 * Coordinates the user's consent across several stores (easy consent, GDPR ads, e-privacy,
 * do-not-sell, opt-in, AGAP) and decides which consent screen comes next. The constructor wires Rx
 * streams and coroutine flows. It also launches a job that waits for start() to be subscribed and
 * for a session to begin, then runs runStartCheck, which requests the region, applies the server's
 * reset flags and refreshes Agate. completeStartCheck then completes completionSync and publishes
 * the next ConsentState on consentStateUpdate, the subject that observeState exposes. The flow
 * counts as finished only when both completionSync has completed and the initial-check flag in
 * settings is true. User actions such as onEasyConsentGranted and onPrivacyConsentGranted push
 * further states. Agate flags can block the user, which turns region and sync requests off, or
 * force a silent rejection.
 */
package app.consent2

import consent7.AgapConsentManager
import agate.AgateApi
import app.agate.AgateEvent
import agate.isAgateEnabled
import agateconfig.isBlocked
import agateconfig.isNpa
import consent.analytics.filterWithLegIntPurposes
import consent.analytics.filterWithPurposes
import consent.applies.AppliesData
import consent.applies.AppliesProvider
import consent.applies.AppliesResult
import consent.applies.ConsentMode
import consent.applies.ConsentRegion
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.ui.consent.ConsentActivity
import network2.NetworkConnection
import screen.ConsentScreenType
import app.consent.sync.SyncEvent
import consent.ccpa.DoNotSellState
import consent.ccpa.CcpaManager
import app.consent.easy.EasyConsentState
import app.consent.easy.EasyConsentProvider
import app.consent.privacy.PrivacyConsentState
import app.consent.privacy.EPrivacyConsentManagerImpl
import app.consent.gdpr.ConsentController
import app.consent.gdpr.AdsConsentState
import identification.Identification
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.agate.DeleteAnalyticsDataCoroutine
import app.agate.SendDeleteMyDataRequestCoroutine
import kotlinx.coroutines.rx2.rxCompletable
import userdata.UserDataDeleter
import io.reactivex.subjects.CompletableSubject
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import app.activity2.ActivityTracker
import consentlog.ConsentLog
import consent.ConsentStatus
import consent.GdprConsentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.withIndex
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withTimeoutOrNull
import app.session.SessionTracker
import app.consent.sync.SyncStore

/**
 * The sessionTracker parameter is not kept as a property; it is used only inside init, where it
 * gates the start check, the later region checks and the Agate session events.
 */
class ConsentManager2 internal constructor(
    val settings: InitialCheckHolder,
    val analyticsLogger: consentanalytics.ConsentEventLogger,
    val identification: Identification,
    val easyConsent: EasyConsentProvider,
    val gdprConsent: ConsentController,
    val doNotSellStore: CcpaManager,
    val eprivacyConsent: EPrivacyConsentManagerImpl,
    val agapConsentManager: AgapConsentManager,
    val consentRegionDetector: AppliesProvider,
    sessionTracker: SessionTracker,
    val consentActivityTracker: ActivityTracker,
    val connectionManager: NetworkConnection,
    val dispatcher: SyncStore,
    val agateController: AgateApi,
    val optInController: GdprConsentManager
) : ConsentManager {

    /**
     * Completes at most once, in the unblocked path of completeStartCheck. Its hasComplete() is
     * read throughout as "the start check is done", and start() hands it to callers, so their
     * Completable finishes only then.
     */
    val completionSync: CompletableSubject = CompletableSubject.create()
    /**
     * A BehaviorSubject, so the launched job's firstOrError sees the signal whether start() is
     * subscribed before or after the job reaches that line.
     */
    val startIsCalledEventState: BehaviorSubject<Unit> = BehaviorSubject.create()

    /**
     * Cold stream: each subscriber triggers updateIdentificationIds once at subscription, through
     * startWith, and again on every e-privacy change.
     */
    val idsUpdates: Observable<Unit>
    /**
     * Emits the resolved start state after each debounced burst of region or consent changes.
     */
    val resultState: Observable<ConsentState>

    /**
     * A BehaviorSubject with no initial value: observers get nothing until the first onNext, then
     * always the latest state. resetConsentFlows relies on this replay.
     */
    val consentStateUpdate: BehaviorSubject<ConsentState>

    /**
     * Holds only the start-up job. completeStartCheck cancels it and sets it to null, and it may
     * be the coroutine making that call.
     */
    var flowJob: Job? = null

    init {
        val privacyChanges = eprivacyConsent.changeEvents
        val privacyChangesWithStart = privacyChanges.startWith(Unit)
        // The map is used for its side effect of refreshing the ID switches; the emitted value is
        // Unit.
        idsUpdates = privacyChangesWithStart.map { updateIdentificationIds() }

        val regionChanges = consentRegionDetector.regionChanges
        // Stops a repeated emission of the same region from counting as a consent change.
        val skippedRegionChanges = regionChanges.distinctUntilChanged()
        // startWith(Unit) makes a subscriber compute an initial state without waiting for a
        // change.
        val consentChanges = Observable.merge(
            listOf(
                skippedRegionChanges.map { },
                gdprConsent.changeEvents,
                doNotSellStore.changeEvents,
                optInController.changeEvents,
                privacyChanges
            )
        ).startWith(Unit)
        // changes are debounced by 100 ms
        val debouncedChanges = consentChanges.debounce(100L, TimeUnit.MILLISECONDS)
        // Example: onPrivacyConsentGranted changes the GDPR and e-privacy stores within a few
        // milliseconds. That gives two merged events but only one resolveStartState call, 100 ms
        // after the last one.
        val mappedChanges = debouncedChanges.map { resolveStartState() }
        resultState = mappedChanges.hide()

        consentStateUpdate = BehaviorSubject.create()

        val scope = ConsentScope
        // The start check runs once start() is called and a session has started (the region
        // request carries the session).
        flowJob = scope.launch {
            // Suspends until start() has been subscribed at least once; later onNext calls are
            // ignored here.
            startIsCalledEventState.firstOrError().await()
            // Suspends until the session flow reports true, even if that happens long after
            // start().
            sessionTracker.sessionFlow.first { it }
            // Null result with skipApplies false makes runStartCheck request the region itself.
            runStartCheck(null, false)
        }
        // Uses the Agate config held at construction, before any start check has refreshed it. A
        // blocked user starts with region and sync requests off.
        if (isBlockedByAgate()) {
            if (ConsentLog.enabled) {
                ConsentLog.logger.log(
                    Level.WARNING,
                    "[ConsentManager][start_check] User BLOCKED by Agate. Disable requests"
                )
            }
            setRequestsEnabled(false)
        } else {
            setRequestsEnabled(true)
        }
        // Each change to true counts as a session start, including a first value of true.
        val sessionStarts = sessionTracker.sessionFlow.distinctUntilChanged().filter { it }
        // withIndex numbers the starts: the first sends OnSessionStart(false), every later one
        // OnSessionStart(true).
        sessionStarts.withIndex().onEach { agateController.send(AgateEvent.OnSessionStart(it.index > 0)) }.launchIn(scope)
        // When the initial check has not passed yet, one-shot listeners are armed that set the
        // flag once FINISH is published.
        if (!settings.getInitialCheckPassed().get()) {
            resetConsentFlows()
        }

        // A later session (the first is the start-up one) checks the region again.
        val sessionFlow = sessionStarts.drop(1)
        // drop(1) leaves the first session start to the start-up job, so the two checks do not run
        // twice at launch.
        sessionFlow.onEach { runStartCheck(null, false) }.launchIn(scope)

        val privacyChangesWithStart2 = privacyChanges.startWith(Unit)
        // The key selector reads the e-privacy state at each emission. The IDs are updated only
        // when that state differs from the one read at the previous emission.
        privacyChangesWithStart2.distinctUntilChanged { _: Unit -> eprivacyConsent.getState() }
            .subscribe { updateIdentificationIds() }

        val consentFinished = observeConsentFinished()
        // Fires at most once: on the first true after completionSync completes, which may be
        // immediately if the flag is already true.
        consentFinished.filter { it }.firstElement().ignoreElement()
            .subscribe { updateIdentificationIds() }

        val skippedRegionChanges2 = regionChanges.distinctUntilChanged()
        val regionUpdates = skippedRegionChanges2.hide()
        // Seed pair for the scan. Example: the region is EU at construction, so the seed (UNKNOWN,
        // EU) is emitted first. A later EU gives (EU, EU), which the filters drop, and then OPT_IN
        // gives (EU, OPT_IN). The seed itself passes the first != second filters whenever the
        // current region is not UNKNOWN.
        val initialRegions = Pair(ConsentRegion.UNKNOWN, consentRegionDetector.getRegion())
        // Each emission pairs the previous region with the new one.
        val regionScan = regionUpdates.scan(initialRegions) { regions, region -> Pair(regions.second, region) }
        // A region that changes after the start check publishes the next step again.
        regionScan.distinctUntilChanged().filter { it.first != it.second && completionSync.hasComplete() }
            .subscribe { consentStateUpdate.onNext(resolveStartState()) }
        // Each change of the region is sent as `gdpr_applies_changed` (old and new region).
        regionScan.distinctUntilChanged().filter { it.first != it.second }.subscribe(ConsentActionHandler(0, this)::invoke)

        // The offline watcher is set up only when the network is down at construction; starting
        // online never installs it.
        if (!connectionManager.isNetworkAvailable()) {
            val connected = connectionManager.observeConnected()
            val appliesState = consentRegionDetector.state
            // True only while online and the applies state is anything other than a successful
            // request.
            val connectedWithApplies = combine(connected, appliesState) { online, applies -> online && applies !is AppliesResult.RequestSuccessful }
            // Once online with no applies answer yet, the region is checked again, within a session
            // (the request carries it), as the start-up check is: once each time the device comes
            // online, not again on each state (loading, failed) that a check itself sets.
            val networkAvailable = connectedWithApplies.distinctUntilChanged().filter { it }
            // The check uses the same null, false arguments as the start-up check and so requests
            // the region again.
            networkAvailable.onEach { sessionTracker.sessionFlow.first { it }; runStartCheck(null, false) }.launchIn(scope)
        }
    }

    override fun observeState(): Observable<ConsentState> {
        // hide() exposes the subject only as an Observable, so callers cannot push states into it.
        return consentStateUpdate.hide()
    }

    /**
     * The order ends with onFinalConsentProvided, which publishes FINISH and then sets the
     * initial-check flag. Any listeners armed by resetConsentFlows react to those two steps.
     */
    override fun onPrivacyConsentGranted() {
        // GDPR acceptance is stored locally first and then synced. Sync errors are the sync
        // manager's and do not stop the remaining steps.
        gdprConsent.setState(AdsConsentState.ACCEPTED)
        dispatcher.dispatch(SyncEvent.SyncRequested)
        agapConsentManager.accept()
        if (ConsentLog.enabled) {
            ConsentLog.logger.log(
                Level.CONFIG,
                "[ConsentManager] privacy consent granted"
            )
        }
        eprivacyConsent.acceptAll()
        onFinalConsentProvided()
    }

    /**
     * Checks run in a fixed order. First, an Agate NPA flag rejects silently and finishes. Then an
     * EU user with an unknown GDPR state gets the ads consent, and an opt-in region with an
     * unknown opt-in state gets the opt-in screen; everything else finishes. Unlike
     * resolveStartState, it does not look at the e-privacy state, and it never sets the
     * initial-check flag itself.
     */
    override fun onEasyConsentGranted() {
        if (ConsentLog.enabled) {
            ConsentLog.logger.log(
                Level.CONFIG,
                "[ConsentManager] easy consent granted"
            )
        }
        easyConsent.setState(EasyConsentState.ACCEPTED)
        if (isNpaByAgate()) {
            silentReject()
            consentStateUpdate.onNext(ConsentState.FINISH)
            return
        }
        if (isUserInEeaWithGdprUnknownStatus()) {
            consentStateUpdate.onNext(ConsentState.SHOW_ADS_CONSENT)
            return
        }
        if (consentRegionDetector.getRegion() == ConsentRegion.OPT_IN && optInController.getState() == ConsentStatus.UNKNOWN) {
            consentStateUpdate.onNext(ConsentState.SHOW_OPT_IN_CONSENT)
            return
        }
        consentStateUpdate.onNext(ConsentState.FINISH)
    }

    /**
     * Unlike resultState, this leaves out e-privacy changes and is not debounced. Each emission
     * builds a fresh AdsConsentInfo snapshot.
     */
    override fun getStateFlow(): Observable<ConsentInfo> =
        Observable.merge(
            listOf(
                consentRegionDetector.regionChanges.distinctUntilChanged().map { },
                gdprConsent.changeEvents,
                doNotSellStore.changeEvents,
                optInController.changeEvents
            )
        ).startWith(Unit).map { AdsConsentInfo(this) }

    override fun detectRegion(): ConsentRegion = consentRegionDetector.getRegion()

    /** The stored consent region, then each one stored (the Unity consent plug-in tells the game). */
    val regionChangesObservable: Observable<ConsentRegion>
        get() = consentRegionDetector.regionChanges

    /**
     * Recomputes partnerConsent on every emission of getStateFlow.
     */
    override val consentStateObservable: Observable<PartnerConsentState>
        get() = getStateFlow().map { partnerConsent() }

    /** The partners' consent, from the consent stores: all partners go with the terms (or with no GDPR region). */
    fun partnerConsent(): PartnerConsentState {
        // Read once, so the region and the map are built from the same value.
        val region = consentRegionDetector.getRegion()
        // Example: region OTHER gives true for every key whatever the GDPR state; EU with GDPR
        // UNKNOWN gives false for every key. All keys in consentMap always share this one value.
        val accepted = region == ConsentRegion.OTHER || gdprConsent.state == AdsConsentState.ACCEPTED
        return ConsentAnalytics(
            consentFlowCompleted = isConsentFlowFinished(),
            region = region,
            ccpaApplies = doNotSellStore.isApplies,
            ccpaConsentState = doNotSellStore.state,
            optInConsentApplies = optInController.isOptInApplied(),
            optInConsentState = optInController.state,
            consentMap = LinkedHashMap(analytics.ConfigKey.values().associateWith { accepted }),
        )
    }

    /** The privacy settings page's "support" action (k9.ConsentComponent.signal) emits here. */
    val supportRequests: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Callers see the support requests but cannot emit into them.
     */
    override fun consentUpdates(): Observable<Unit> = supportRequests.hide()

    /** The consent server's record of this device's consent (the privacy settings page deletes it). */
    fun getAgreementStorage(): UserDataDeleter = object : UserDataDeleter {
        // rxCompletable starts the coroutine on each subscription, so every subscribe sends the
        // delete request again.
        override fun deleteUserData(): Completable =
            rxCompletable { SendDeleteMyDataRequestCoroutine(identification.application).invoke() }
    }

    /** What the analytics keep of the user: the host program's deleter (k9.ConsentComponent.userDataDeleter). */
    fun getAgreementSettings(): UserDataDeleter = object : UserDataDeleter {
        // As above, each subscription runs the analytics deletion again.
        override fun deleteUserData(): Completable = rxCompletable { DeleteAnalyticsDataCoroutine().invoke() }
    }

    /**
     * Does nothing when no activity is tracked or the current one is already destroyed.
     */
    override fun showPrivacySettings() {
        val activity = consentActivityTracker.getCurrentActivity()
        if (activity != null && !activity.isDestroyed) {
            ConsentActivity.start(activity, ConsentScreenType.SHOW_EASY_CONSENT_PRIVACY)
        }
    }

    /**
     * Completes only after the start check has completed and the initial-check flag is true. A
     * blocked user never gets there, because completionSync stays incomplete.
     */
    override fun awaitConsent(): Completable =
        observeConsentFinished().filter { it }.firstOrError().ignoreElement()

    fun gdprConsent(): ConsentController = gdprConsent

    fun ePrivacyConsent(): EPrivacyConsentManagerImpl = eprivacyConsent

    fun optInConsent(): GdprConsentManager = optInController

    fun agate(): AgateApi = agateController

    fun doNotSellConsent(): CcpaManager = doNotSellStore

    fun agapConsent(): AgapConsentManager = agapConsentManager

    /**
     * Forgets every consent answer (when the age gate blocks the app and its data is wiped): each
     * store goes back to unknown and the consent flow counts as not finished.
     */
    private val resets = io.reactivex.subjects.PublishSubject.create<Unit>()

    /**
     * A PublishSubject, so only observers subscribed before forceClearAllConsent runs see the
     * reset.
     */
    override fun observeReset(): Observable<Unit> = resets

    /**
     * completionSync is left completed, so afterwards isConsentFlowFinished is false only because
     * of the flag. The reset is emitted after all stores are cleared.
     */
    fun forceClearAllConsent() {
        easyConsent.setState(EasyConsentState.UNKNOWN)
        gdprConsent.reset()
        agapConsentManager.reset()
        eprivacyConsent.setState(PrivacyConsentState.UNKNOWN)
        doNotSellStore.setState(DoNotSellState.UNKNOWN)
        optInController.reset()
        settings.getInitialCheckPassed().set(false)
        resets.onNext(Unit)
    }

    /** The GDPR ads consent, with the partner counts that the ads page shows. */
    val gdprState: ConsentController get() = gdprConsent

    /** The AGAP consent, with the AGAP partner list it counts. */
    val consentTracker: AgapConsentManager get() = agapConsentManager

    /** The e-privacy consent of the analytics partners. */
    val vendorList: EPrivacyConsentManagerImpl get() = eprivacyConsent

    /**
     * FINISH is published before the flag is set. If resetConsentFlows armed its flag listener,
     * that listener then sees FINISH as the latest value and does not publish it twice.
     */
    override fun onFinalConsentProvided() {
        if (ConsentLog.enabled) {
            ConsentLog.logger.log(
                Level.CONFIG,
                "[ConsentManager] final consent provided"
            )
        }
        consentStateUpdate.onNext(ConsentState.FINISH)
        settings.getInitialCheckPassed().set(true)
    }

    /**
     * andThen subscribes to the flag only once completionSync completes, so nothing is emitted
     * before the start check ends.
     */
    fun observeConsentFinished(): Observable<Boolean> {
        val completed = completionSync.hide()
        val finished = settings.getInitialCheckPassed().observe()
        return completed.andThen(finished)
    }

    /**
     * Being offline with a region not set by the server, such as the MANUAL EU fallback of
     * onAppliesReceived, does not count as an unknown EEA status.
     */
    fun isUserInEeaWithGdprUnknownStatus(): Boolean =
        consentRegionDetector.getRegion() == ConsentRegion.EU &&
                gdprConsent.getState() == AdsConsentState.UNKNOWN &&
                (connectionManager.isNetworkAvailable() || consentRegionDetector.regionSource == ConsentMode.SERVER)

    fun isBlockedByAgate(): Boolean =
        isAgateEnabled(agateController) && isBlocked(agateController.configHolder.state.value.flags)

    /**
     * Priority order: Agate block, then easy consent, then opt-in, then e-privacy, then GDPR.
     * Example: region EU, easy consent ACCEPTED, e-privacy UNKNOWN and online gives
     * SHOW_ADS_CONSENT (given that isEuRegion is true). With e-privacy answered but GDPR unknown,
     * it gives SHOW_ADS_CONSENT only until the flow counts as finished.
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
        if (eprivacyConsent.isEuRegion() &&
            eprivacyConsent.getState() == PrivacyConsentState.UNKNOWN &&
            (connectionManager.isNetworkAvailable() || consentRegionDetector.regionSource == ConsentMode.SERVER)
        ) {
            return ConsentState.SHOW_ADS_CONSENT
        }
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
     * Both the flag and completionSync are needed; after forceClearAllConsent the flag alone makes
     * this false.
     */
    fun isConsentFlowFinished(): Boolean =
        settings.getInitialCheckPassed().get() && completionSync.hasComplete()

    /**
     * Called from runStartCheck with the result of the applies request, or null.
     */
    suspend fun onAppliesReceived(result: Result<AppliesData>?) {
        // The EU fallback applies on success and failure alike when no region is known. Marking
        // the source MANUAL makes isUserInEeaWithGdprUnknownStatus depend on the network, and
        // makes updateIdentificationIds skip while e-privacy is unknown.
        if (consentRegionDetector.getRegion() == ConsentRegion.UNKNOWN) {
            if (ConsentLog.enabled) {
                ConsentLog.logger.log(
                    Level.CONFIG,
                    "[ConsentManager] region detection fallback to " + ConsentRegion.EU
                )
            }
            consentRegionDetector.regionSourceSetting.set(ConsentMode.MANUAL)
            consentRegionDetector.regionSetting.set(ConsentRegion.EU)
        }

        if (!(result != null && result.isSuccess)) {
            if (ConsentLog.enabled) {
                ConsentLog.logger.log(
                    Level.WARNING,
                    "[ConsentManager] applies request failed: " + result?.exceptionOrNull()
                )
            }
        } else {
            if (ConsentLog.enabled) {
                ConsentLog.logger.log(
                    Level.CONFIG,
                    "[ConsentManager] applies request succeeded. Region: " + result.getOrNull()?.region
                )
            }

            val appliesData = result.getOrNull()

            // Server-forced resets and the opt-in migration are applied only before the start
            // check completes; later answers only update the Agate config.
            if (!completionSync.hasComplete()) {
                // Clears every GDPR-related store and re-arms the finish listeners. If both force
                // flags are set, resetConsentFlows runs twice and arms two pairs of one-shot
                // listeners.
                if (appliesData?.easyGdprForce == true) {
                    if (ConsentLog.enabled) {
                        ConsentLog.logger.log(
                            Level.WARNING,
                            "[ConsentManager] clear GDPR consent"
                        )
                    }
                    eprivacyConsent.reset()
                    agapConsentManager.reset()
                    gdprConsent.reset()
                    settings.getInitialCheckPassed().set(false)

                    resetConsentFlows()
                }
                if (appliesData?.easyOptInForce == true) {
                    if (ConsentLog.enabled) {
                        ConsentLog.logger.log(
                            Level.WARNING,
                            "[ConsentManager] clear Opt-In consent"
                        )
                    }
                    optInController.reset()
                    settings.getInitialCheckPassed().set(false)
                    resetConsentFlows()
                }
                // The migration runs only while the opt-in state is still unknown.
                if (appliesData?.region == ConsentRegion.OPT_IN) {
                    if (optInController.getState() == ConsentStatus.UNKNOWN) {
                        if (ConsentLog.enabled) {
                            ConsentLog.logger.log(
                                Level.CONFIG,
                                "[ConsentManager] check OPT_IN migration"
                            )
                        }
                        optInController.applyRegion(appliesData.region)
                        // The state is read again after applyRegion. Still unknown means the flag
                        // goes false, so init waits for the opt-in screen.
                        if (optInController.getState() == ConsentStatus.UNKNOWN) {
                            if (ConsentLog.enabled) {
                                ConsentLog.logger.log(
                                    Level.CONFIG,
                                    "[ConsentManager] no OPT_IN consent. Block init"
                                )
                            }
                            settings.getInitialCheckPassed().set(false)
                        }
                        consentStateUpdate.onNext(resolveStartState())
                    }
                }
            }
            // Every successful answer forwards its easyAgate part, even after the start check has
            // completed.
            if (result.getOrNull() != null) {
                agateController.send(AgateEvent.UpdateConfig(result.getOrNull()!!.easyAgate))
            }
        }
    }

    /**
     * The log line runs when start() is called, but the start-up job is released only when the
     * returned Completable is subscribed. Calling start() without subscribing starts nothing.
     */
    override fun start(): Completable {
        if (ConsentLog.enabled) {
            ConsentLog.logger.log(
                Level.CONFIG,
                "[ConsentManager] consent flow started"
            )
        }
        return completionSync.doOnSubscribe { startIsCalledEventState.onNext(Unit) }
    }

    fun silentReject() {
        if (ConsentLog.enabled) {
            ConsentLog.logger.log(
                Level.CONFIG,
                "[ConsentManager] Silent Consent Reject"
            )
        }
        // ordinals 0 and 3 are the UNKNOWN and OTHER regions
        when (consentRegionDetector.getRegion().ordinal) {
            // Nothing is stored for these regions.
            0, 3 -> {
                if (ConsentLog.enabled) {
                    ConsentLog.logger.log(
                        Level.WARNING,
                        "[ConsentManager] Region UNKNOWN or OTHER, skip."
                    )
                }
            }
            1 -> {
                // With no e-privacy answer and no stored leg-int answer, the LEGINT_GRANTED
                // defaults are used instead of the store's current list.
                val currentLegIntConsent: Map<AnalyticsData, Boolean> =
                    if (eprivacyConsent.getState() == PrivacyConsentState.UNKNOWN &&
                        !eprivacyConsent.settings3.getAnalyticsPartnerLegIntConsent().hasValue()
                    ) {
                        AnalyticsListStateInfo.LEGINT_GRANTED.legIntConsent
                    } else {
                        eprivacyConsent.getAnalyticsListInfo().legIntConsent
                    }
                val analyticsList = eprivacyConsent.analyticsListProvider.analyticsList
                val legIntAnalytics = filterWithLegIntPurposes(analyticsList)
                val consentAnalytics = filterWithPurposes(analyticsList)
                val consent = consentAnalytics.associateWith { false }
                // Purpose-based partners all get false. Leg-int partners keep their current
                // answer; one missing from currentLegIntConsent gets true.
                val legIntConsent = legIntAnalytics.associateWith { currentLegIntConsent[it] ?: true }
                eprivacyConsent.updateState(PrivacyConsentState.REJECTED, AnalyticsListStateInfo(consent, legIntConsent))
                agapConsentManager.reject()
                // The GDPR rejection is stored after the e-privacy and AGAP rejections and is then
                // synced, as in onPrivacyConsentGranted.
                gdprConsent.setState(AdsConsentState.REJECTED)
                dispatcher.dispatch(SyncEvent.SyncRequested)
            }
            2 -> doNotSellStore.setState(DoNotSellState.REJECTED)
            4 -> optInController.rejectConsent()
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * The region detector and the sync dispatcher are always switched together.
     */
    fun setRequestsEnabled(enabled: Boolean) {
        consentRegionDetector.enabled = enabled
        dispatcher.requestsEnabled = enabled
    }

    /**
     * A given result is used as is. A null result with skipApplies true skips the request, and
     * null with false requests it. Every caller in this file passes null, false.
     */
    suspend fun runStartCheck(result: Result<AppliesData>?, skipApplies: Boolean) {
        var appliesResult = result
        // Taken before the applies step, so the check after the Agate refresh can tell a user who
        // became unblocked.
        val blocked = isBlockedByAgate()
        if (!blocked) {
            if (ConsentLog.enabled) {
                ConsentLog.logger.log(
                    Level.CONFIG,
                    "[ConsentManager][start_check] Check applies"
                )
            }
            setRequestsEnabled(true)
            if (!(appliesResult == null && skipApplies)) {
                if (appliesResult == null) {
                    appliesResult = consentRegionDetector.requestApplies()
                }
                onAppliesReceived(appliesResult)
            }
        } else {
            if (ConsentLog.enabled) {
                ConsentLog.logger.log(
                    Level.CONFIG,
                    "[ConsentManager][start_check] Blocked. Skip applies"
                )
            }
        }
        // Without Agate there is nothing to refresh, and the check completes at once.
        if (!isAgateEnabled(agateController)) {
            completeStartCheck(false)
            return
        }
        if (ConsentLog.enabled) {
            ConsentLog.logger.log(
                Level.CONFIG,
                "[ConsentManager][start_check] Refresh agate"
            )
        }
        // withTimeoutOrNull gives null if the refresh takes longer than AGATE_REFRESH_TIMEOUT_MS,
        // and Agate is then told the refresh was cancelled.
        withTimeoutOrNull(AGATE_REFRESH_TIMEOUT_MS) { agateController.send(AgateEvent.RefreshState(true)) }
            ?: agateController.send(AgateEvent.CancelByTimeout)
        // Completes normally unless the user was blocked before the refresh and is no longer
        // blocked now. Only then is the region requested again with requests re-enabled, and
        // StartCheckCompleted(true) sent.
        if (!blocked || isBlockedByAgate()) {
            completeStartCheck(false)
            return
        }
        if (ConsentLog.enabled) {
            ConsentLog.logger.log(
                Level.INFO,
                "[ConsentManager][start_check] Unblocked!"
            )
        }
        setRequestsEnabled(true)
        val unblockedResult: Result<AppliesData> = consentRegionDetector.requestApplies()
        onAppliesReceived(unblockedResult)
        agateController.send(AgateEvent.StartCheckCompleted(true))
        completeStartCheck(false)
    }

    fun resetConsentFlows() {
        val finishStates = consentStateUpdate.filter { it == ConsentState.FINISH }
        // The consent screens close with the FINISH state (`gdpr_screens_closed`).
        finishStates.firstElement().subscribe { GdprScreensClosedHandler(this).invoke(it); settings.getInitialCheckPassed().set(true) }
        val finished = settings.getInitialCheckPassed().observe()
        // The first emission is skipped, so the listener waits for a later change rather than
        // reacting to the flag as it stands at subscription.
        val skippedFinished = finished.skip(1)
        val finishedChanges = skippedFinished.filter { it }
        finishedChanges.firstElement().subscribe {
            // Publishing FINISH again is avoided when it is already the latest state.
            if (consentStateUpdate.value != ConsentState.FINISH) consentStateUpdate.onNext(ConsentState.FINISH)
        }
    }

    /**
     * A blocked user gets BLOCKED_BY_AGATE, the consent screen and requests off, and
     * completionSync is left incomplete. The first unblocked call completes it and publishes the
     * resolved state. Later calls, from session or reconnect checks, only re-apply the NPA silent
     * rejection. completedByTimeout is only logged.
     */
    fun completeStartCheck(completedByTimeout: Boolean) {
        val blocked = isBlockedByAgate()
        if (blocked) {
            if (ConsentLog.enabled) {
                ConsentLog.logger.log(
                    Level.INFO,
                    "[ConsentManager][start_check] completed: agate BLOCKED"
                )
            }
            setRequestsEnabled(false)
            consentStateUpdate.onNext(ConsentState.BLOCKED_BY_AGATE)
            // Opens the consent screen only if it is not already the current activity and a live
            // activity exists.
            if (consentActivityTracker.getCurrentActivity() !is ConsentActivity) {
                val activity = consentActivityTracker.getCurrentActivity()
                if (activity != null && !activity.isDestroyed) {
                    ConsentActivity.start(activity, ConsentScreenType.DEFAULT)
                }
            }
            flowJob?.cancel(null)
            flowJob = null
            return
        }
        if (!completionSync.hasComplete()) {
            if (isNpaByAgate()) {
                silentReject()
            }
            if (ConsentLog.enabled) {
                ConsentLog.logger.log(
                    Level.INFO,
                    "[ConsentManager][start_check] completed: checks passed or timeout. completedByTimeout=" + completedByTimeout
                )
            }
            // completionSync is completed before resolveStartState runs, so the state it resolves
            // already sees the check as done.
            completionSync.onComplete()
            consentStateUpdate.onNext(resolveStartState())
            flowJob?.cancel(null)
            flowJob = null
            setRequestsEnabled(true)
            return
        }
        // Reached on every check after the first completion, so an NPA flag turned on later still
        // rejects silently.
        if (isAgateEnabled(agateController) && isNpaByAgate()) {
            silentReject()
        }
    }

    /**
     * Sets the local and Firebase ID switches. They are left untouched for a MANUAL region with
     * unknown e-privacy, and both turned off when Agate blocks the user or NPA applies in an
     * e-privacy region. In an e-privacy region they follow the partner consent; otherwise both are
     * on. Example: NPA on outside an e-privacy region still gives both on.
     */
    fun updateIdentificationIds() {
        if (consentRegionDetector.regionSource == ConsentMode.MANUAL &&
            eprivacyConsent.getState() == PrivacyConsentState.UNKNOWN
        ) {
            if (ConsentLog.enabled) {
                ConsentLog.logger.log(
                    Level.CONFIG,
                    "[ConsentManager] Skip IDs update: region was detected manually & e-privacy consent state is unknown"
                )
            }
            return
        }
        val ePrivacyApplies = eprivacyConsent.isEuRegion()
        val blocked = isBlockedByAgate()
        if (!blocked && (!isNpaByAgate() || !ePrivacyApplies)) {
            if (ConsentLog.enabled) {
                ConsentLog.logger.log(
                    Level.CONFIG,
                    "[ConsentManager] Update identification IDs. Gdpr: " + gdprConsent.getState() +
                            ". Privacy: " + eprivacyConsent.getState()
                )
            }
            if (ePrivacyApplies) {
                identification.setLocalIdEnabled(eprivacyConsent.isAnalyticsAllowed(AnalyticsData.ADJUST))
                identification.setFirebaseIdEnabled(eprivacyConsent.isAnalyticsAllowed(AnalyticsData.FIREBASE))
                return
            }
            identification.setLocalIdEnabled(true)
            identification.setFirebaseIdEnabled(true)
            return
        }
        if (ConsentLog.enabled) {
            ConsentLog.logger.log(
                Level.CONFIG,
                "[ConsentManager] Skip IDs update, AGate state = (Blocked=" + isBlockedByAgate() +
                        ", NPA=" + isNpaByAgate() + "(ePrivacyApplies=" + ePrivacyApplies + "))"
            )
        }
        identification.setLocalIdEnabled(false)
        identification.setFirebaseIdEnabled(false)
    }

    /**
     * Holds the timeout that runStartCheck gives the Agate refresh.
     */
    private companion object {
        /** How long the start check waits for the Agate refresh. */
        const val AGATE_REFRESH_TIMEOUT_MS = 3_000L
    }
}

/** Refreshes the region from the consent server; a failed or skipped request is a failure. */
private suspend fun AppliesProvider.requestApplies(): Result<AppliesData> =
    runCatching { buildAppliesFlow().await() }.mapCatching { it.toResult().getOrThrow() }

/**
 * Any state other than success or failure, such as a request still loading, becomes a failure.
 * requestApplies therefore always returns a Result and never a pending answer.
 */
private fun AppliesResult.toResult(): Result<AppliesData> = when (this) {
    is AppliesResult.RequestSuccessful -> Result.success(data)
    is AppliesResult.RequestFailed -> Result.failure(error)
    else -> Result.failure(IllegalStateException("no applies answer: $this"))
}

/** The manager's name in the helpers of the start-up steps. */
typealias ConsentManagerImpl = ConsentManager2

/** The coroutine scope of the consent flow. */
private object ConsentScope : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.IO)
