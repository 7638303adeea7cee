/*
 * Wires the consent-aware analytics pipeline around a few shared objects: config and consent state
 * flows, consent storage, a UUID provider and a remote repository that is built lazily from the
 * manifest keys. Construction launches ConsentStarter in the given scope, so starting runs
 * asynchronously once the object exists. sdkInit runs at most once: it builds the tracker and
 * uploader, then asks the tracker's client to load with the configured event lifetime.
 * clearUserData resets local consent data. It also launches a remote delete request and a wipe of
 * the tracker's data without waiting for them, and notifies the consent state machine.
 */
package analytics.consent2

import android.content.Context
import adjust2.AdjustStateTracker
import analytics.fairfax3.EventHolder
import analytics.fairfax3.ManifestConfigReader
import analytics.fairfax3.UuidProvider
import analytics.fairfax.transport.SignedHttpsTransport
import analytics.fairfax3.FairFaxRemoteRepositoryImpl
import app.analytics.AnalyticsModule
import app.analytics.params.BaseParamsResolverImpl
import fairfax.BaseParamsResolver
import identification.Identification
import web.device.DeviceInfoV2
import app.activity2.ActivityTracker
import app.consent2.TcfConsentString
import flow.AppDispatchers
import app.network.AttributionApi
import app.session.SessionTracker
import app.session2.SessionProvider
import consent.storage.ConsentStorage
import consent8.ConsentState
import consent8.TcfConsent
import consent8.toTcfString
import config4.FairFaxConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lifecycle.LifecycleImpl
import network2.ConnectionManager
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

internal class FairFaxAnalytics(
    internal val context: Context,
    internal val scope: CoroutineScope,
    activityTracker: ActivityTracker,
    private val adjustStateTracker: AdjustStateTracker,
    private val tcfConsentStringFlow: Flow<TcfConsentString>
) {

    /**
     * Flipped by the first sdkInit call and never reset, so a failed first initialization is not
     * retried by later calls.
     */
    private val initialized: AtomicBoolean = AtomicBoolean(false)
    internal val consentRepository = LifecycleImpl.FACTORY.requireValue()
    private val settingsStore: SessionTracker = consentRepository.sessionSource
    private val eventRepository: SessionProvider = consentRepository.sessionTracker
    internal val appInfo: ConnectionManager = ConnectionManager.FACTORY.getOrCreate(context)
    internal val storage: ManifestConfigReader = ManifestConfigReader(context)
    /**
     * The starting config is disabled, with a batch time threshold of 60, a batch threshold of 50,
     * a 20-day event lifetime, a payload limit of 1048576 bytes (1024 × 1024) and no included
     * params.
     */
    internal val configState: MutableStateFlow<FairFaxConfig> = MutableStateFlow(
        FairFaxConfig(
            isEnabled = false,
            batchTimeThreshold = 60,
            batchThreshold = 50,
            eventLifetimeDays = 20,
            maxPayloadSizeBytes = 1048576,
            includedParams = emptySet()
        )
    )
    private val database: ConsentStorage = ConsentStorage(context = context, scope = scope)
    private val eventStore: UuidProvider = UuidProvider(storage = database)
    internal val userStore: EventHolder = EventHolder(event = database)
    /**
     * The manifest keys are read only on first access. If the initializer throws, Kotlin's lazy
     * caches nothing, so the next access tries again.
     */
    internal val trackerLazy: Lazy<AttributionApi> = lazy {
        fairfaxKeyLoader()
    }
    /**
     * Starts as PENDING; the state machine (as its queue) and the uploader share the same flow.
     */
    internal val consentState: MutableStateFlow<ConsentState> = MutableStateFlow(value = ConsentState.PENDING)
    /**
     * The repository is passed as a lambda, so building the state machine does not force the keys
     * to load.
     */
    internal val sender: ConsentStateMachine = ConsentStateMachine(scope = scope, consentRepository = database, idGenerator = eventStore, apiProvider = { trackerLazy.value }, queue = consentState, consentFlow = tcfConsentStringFlow, config = appInfo.observeConnected())
    /**
     * Stays null until initializeTracker sets it; the tracker-dependent steps in clearUserData and
     * initializeSend skip while it is null.
     */
    internal var tracker: FairFaxTrackerImpl? = null
    internal val activityLazy: Lazy<BaseParamsResolver> = lazy {
        activityStateLoader(activityTracker)
    }

    init {
        scope.launch {
            ConsentStarter(this@FairFaxAnalytics).start()
        }
    }

    /** The remote repository, once the keys are read from the manifest; a failed read is logged and thrown. */
    private fun fairfaxKeyLoader(): AttributionApi {
        // A failed read is logged first, and then getOrThrow rethrows the same exception to
        // whoever touched trackerLazy.
        val result = runCatching { storage.loadConfig() }
        result.exceptionOrNull()?.let { error ->
            AnalyticsModule.instance.log(Level.SEVERE) { "[FAIRFAX]: FAILED TO LOAD KEYS, REMOTE REPOSITORY UNAVAILABLE [${error.message}]" }
        }
        val keys = result.getOrThrow()
        return FairFaxRemoteRepositoryImpl(configState.value, activityLazy.value,
            SignedHttpsTransport(keys.apiKey, keys.hmacKey, appInfo))
    }

    /** The global parameters of the uploads: session, device, connection, screen, Adjust's time spent, country. */
    private fun activityStateLoader(activityTracker: ActivityTracker): BaseParamsResolver = BaseParamsResolverImpl(
        context, settingsStore, eventRepository, DeviceInfoV2(context, Identification.getOrCreate(context), settingsStore),
        appInfo, activityTracker, eventStore, adjustStateTracker, userStore
    )

    /**
     * Starts the tracker once: reads the keys, builds the tracker and the uploader, drops the
     * events past their lifetime; a failure goes to [onError].
     */
    fun sdkInit(onError: (Throwable) -> Unit) {
        // compareAndSet lets exactly one caller move false to true. Every other call, concurrent
        // or later, returns here.
        if (!initialized.compareAndSet(false, true)) return
        scope.launch {
            runCatching {
                // The keys are read again here, separately from trackerLazy. initializeTracker
                // must finish first because it assigns tracker, which initializeSend reads.
                initializeTracker(this@FairFaxAnalytics, storage.loadConfig()) {}
                initializeSend(this@FairFaxAnalytics, 0)
            }.onFailure(onError)
        }
    }

    /**
     * Reports a "delete_request" event carrying the consent string and the current time. A failed
     * Result is only logged, but an exception from building trackerLazy still propagates to the
     * caller.
     */
    internal suspend fun sendDeleteRequest(userId: String, consent: TcfConsent) {
        val log = AnalyticsModule.instance
        // The check keeps the message string from being built while logging is disabled.
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "[FAIRFAX][CONSENT_UPDATE] delete_request: sending [consent_st=$consent]")
        }
        val result = trackerLazy.value.reportAttribution(
            eventName = "delete_request",
            consentString = consent.toTcfString(),
            timestamp = System.currentTimeMillis(),
            userId = userId
        )
        result.onSuccess {
            val log = AnalyticsModule.instance
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "[FAIRFAX][CONSENT_UPDATE] delete_request: delivered")
            }
        }.onFailure { error ->
            val log = AnalyticsModule.instance
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "[FAIRFAX][CONSENT_UPDATE] delete_request: failed (${error.message})")
            }
        }
    }

    /**
     * The returned Result only reflects the local steps; remote deletion runs on its own and its
     * outcome never reaches the caller.
     */
    suspend fun clearUserData(): Result<Unit> = withContext(AppDispatchers.ioContext) {
        val userId = eventStore.getOrCreateUuid()
        // Suspends until the consent string flow emits at least once.
        val tcfString = tcfConsentStringFlow.first()
        // Mapping: if applies is false, the result is NotApplicable. If applies is true with a
        // null value, it is NotReceived. If applies is true with value "X", it is Value("X").
        val tcfConsent = if (!tcfString.applies) {
            TcfConsent.NotApplicable
        } else {
            tcfString.value?.let { TcfConsent.Value(it) } ?: TcfConsent.NotReceived
        }
        // Fire-and-forget in the analytics scope; any exception is swallowed, so a failed delete
        // request never fails clearUserData.
        scope.launch {
            runCatching { sendDeleteRequest(userId, tcfConsent) }
        }
        runCatching {
            database.resetRejectedConsentList()
            // Launched in the tracker's own scope and not awaited. It is skipped when sdkInit has
            // not built a tracker.
            tracker?.let { t ->
                t.scope.launch {
                    clearTrackerData(t)
                }
            }
            // trySend does not suspend, and its ChannelResult is ignored, so a rejected send does
            // not turn the Result into a failure.
            sender.actions.trySend(ConsentEvent.UserDataCleared(at = System.currentTimeMillis(), userId = userId))
            Unit
        }
    }
}
