package analytics.controller

import analytics.ConfigKey
import analytics.EventAdapter
import analytics.EventConsumer
import analytics.ExtraParams
import analytics.MlEventsProvider
import analytics.Analytics
import app.analytics.config.AnalyticsConfigMapper
import config.Config
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import serverevents.ServerEventsManager
import serverevents.ServerEventsStartJob
import analytics.ml.EventCountRepositoryImpl
import analytics.ml.MlEventsLoader
import androidx.room.Room
import com.lorrafen.analytics.ml.db.EventsCountDatabase
import eventscount.mapper.EventCountMapper
import analytics.csv.EventInfoConfig
import analytics.csv.EventInfoConfigLoader
import android.content.Context
import android.os.Bundle
import app.settings.EventInfoPrefs
import app.utils.SingletonHolder
import firebase.FirebaseAdapter
import identification.Identification
import java.util.concurrent.atomic.AtomicBoolean
import network2.ConnectionManager
import sessions.Sessions
import app.analytics.AnalyticsModule
import app.consent2.ConsentAnalytics
import app.consent2.ConsentManager
import app.consent2.ConsentManager2
import app.consent2.ConsentState
import app.consent2.PartnerConsentState
import app.consent.gdpr.AdsConsentState
import app.event.CustomEvent
import app.scopes.DispatcherScopes
import com.lorrafen.analytics.event.Event
import consent.ConsentStatus
import consent.applies.ConsentRegion
import consent.ccpa.DoNotSellState
import io.reactivex.Completable
import io.reactivex.subjects.CompletableSubject
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import app.event.RevenueEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.flow.first
import kotlin.concurrent.withLock
import adjust.AdjustAdapter
import adjust2.AdjustStateTracker
import app.activity2.ActivityTracker
import cache2.EventMapper
import com.lorrafen.fcm.Fcm
import config.ConfigSource
import properties.DeviceProperties
import analytics.fairfax.FairFaxAdapter
import analytics.facebook.FacebookAdapter
import app.flow.state.EtsAnalyticsConnector

/**
 * Takes the hub's events and hands each to the analytics services its info names (the fan-out):
 * events wait until the services are started, gdpr events until the terms are accepted, the others
 * until consent is given when the consent flow asks for it.
 */
class AnalyticsController internal constructor(
    internal val eventConfig: EventInfoConfig,
    internal val adapters: List<EventAdapter>,
    private val consentManager: () -> ConsentManager?,
    /** Gives events their info and counts those the table marks for the machine learning system (events_count). */
    internal val eventMapper: EventMapper = EventMapper(null, eventConfig, null),
) : EventConsumer, ExtraParams, MlEventsProvider {

    /**
     * The program's controller, built at start by the modules' [analytics.MlAnalytics] from the
     * process's collaborators; it starts at once. The push token (fcm) and Adjust's state feed the
     * Adjust service; the activities and Adjust's state feed the FairFax upload's parameters; the
     * device properties are already on the hub.
     */
    internal constructor(
        context: Context, config: ConfigSource, consentManager: ConsentManager, identification: Identification,
        fcm: Fcm, adjustStateTracker: AdjustStateTracker, etsHandlerConfig: EventInfoConfig, adjust: ServerEventsManager,
        deviceProperties: DeviceProperties, eventMapper: EventMapper, activityTracker: ActivityTracker,
    ) : this(etsHandlerConfig, listOf(FirebaseAdapter(context, identification), AdjustAdapter(context, fcm, adjustStateTracker),
        FairFaxAdapter(context, activityTracker, adjustStateTracker, DispatcherScopes.ioScope), EtsAnalyticsConnector(context, null),
        FacebookAdapter(context)),
        { consentManager }, eventMapper) {
        serverEvents = adjust
        configSource = config
        FACTORY.value = this
        start()
    }

    companion object {
        private const val CAPACITY = 64

        /** The one controller, with the services this program has: Firebase and FairFax. */
        val FACTORY = object : SingletonHolder<AnalyticsController, Context>(::create) {}

        fun create(context: Context): AnalyticsController {
            val identification = Identification.getOrCreate(context)
            val eventConfig = EventInfoConfig(
                context = context,
                sessionTracker = Sessions.getOrCreate(context).sessionTracker,
                identification = identification,
                prefs = EventInfoPrefs(context),
                connectionManager = ConnectionManager.FACTORY.getOrCreate(context),
                consentManager = ConsentManager.FACTORY.value,
                configSource = null,
            )
            val counts = Room.databaseBuilder(context, EventsCountDatabase::class.java, "easy_analytics_events_count.db").build()
                .run { EventCountRepositoryImpl(getCountDao(), EventCountMapper()) }
            return AnalyticsController(eventConfig, listOf(FirebaseAdapter(context, identification)), { ConsentManager.FACTORY.value },
                EventMapper(null, eventConfig, counts))
        }
    }

    private val started = AtomicBoolean(false)

    /** Events as the hub hands them on, kept until the pipeline collects them. */
    val pauseFlow = MutableSharedFlow<Result<Event>>(replay = CAPACITY)
    /** Consented events, collected by each service's registration. */
    internal val eventFlow: MutableSharedFlow<CustomEvent> = OwnDataFlow(MutableSharedFlow(extraBufferCapacity = CAPACITY))
    /** Gdpr events once the terms are accepted. */
    internal val resumeFlow: MutableSharedFlow<CustomEvent> = OwnDataFlow(MutableSharedFlow(extraBufferCapacity = CAPACITY))
    /** Events held while consent is asked; sent when it is given. */
    internal val pendingQueue: MutableSharedFlow<CustomEvent>? = MutableSharedFlow(replay = CAPACITY)
    val lock = ReentrantLock()
    /** Params added to every event of one service. */
    internal val bundles: MutableMap<ConfigKey, Bundle> = mutableMapOf()
    /** The Adjust service: silent events go there alone. */
    internal val adjustAdapter: EventAdapter? = adapters.firstOrNull { it.key == ConfigKey.ADJUST }
    /** The first-party service (FairFax): the analytics config switches it on. */
    internal val fairFaxAdapter = adapters.firstOrNull { it.key == ConfigKey.FAIRFAX } as FairFaxAdapter?

    val initializer = Initializer()
    val settings = Settings()
    /** Completed once the consent manager is known. */
    val consentState = CompletableDeferred<ConsentManager>()

    @Volatile
    private var termsAccepted = false

    inner class Initializer {
        val initResult = CompletableDeferred<Result<Unit>>()
    }

    inner class Settings {
        private val init = CompletableSubject.create()
        private val terms = CompletableSubject.create()

        fun initCompletable(): Completable = init
        fun termsCompletable(): Completable = terms
        fun isConsentRequired(): Boolean = !termsAccepted
        fun isConsentAccepted(): Boolean = termsAccepted

        internal fun onInitialized() = init.onComplete()
        internal fun onTermsAccepted() = terms.onComplete()
    }

    /** Gdpr events wait while the terms are not accepted. */
    fun needsTermsFix(): Boolean = !termsAccepted

    /** Loads the event table, starts the services and the pipeline, and follows consent. */
    fun start() {
        if (!started.compareAndSet(false, true)) return
        DispatcherScopes.ioScope.launch {
            initializer.initResult.complete(runCatching {
                EventInfoConfigLoader(eventConfig).load()
                // Adjust starts its SDK only once its consent is known (below).
                adapters.filter { it !== adjustAdapter }.forEach { it.start() }
            })
            settings.onInitialized()
        }
        AnalyticsStartup(this)(DispatcherScopes.ioScope)
        DispatcherScopes.ioScope.launch {
            // The consent manager is built at start-up, possibly after analytics.
            var manager = consentManager()
            while (manager == null) {
                delay(100)
                manager = consentManager()
            }
            consentState.complete(manager)
            startServerEvents(manager)
            manager.observeState().asFlow().first { it == ConsentState.FINISH }
            manager.awaitConsent().await()
            // The idle services are told from the loaded event table: the terms wait for it.
            initializer.initResult.await()
            // The services learn what they may do before the events they may get come through.
            // Under the lock: a service that registers meanwhile gets the consent as it is after this.
            lock.withLock {
                val consent = partnerConsent(accepted = true)
                adapters.forEach { it.applyConsent(consent) }
                adjustAdapter?.takeIf { consent.vendorConsents[it.key] == true }?.start()
                termsAccepted = true
            }
            settings.onTermsAccepted()
            mlEvents.await()?.setConsent(true)
        }
    }

    /** The server's events for this device, asked at each session once the analytics config allows them. */
    internal var serverEvents: ServerEventsManager? = null
    /** The remote config, when the modules hand it in (else the process's, once it is built). */
    internal var configSource: ConfigSource? = null
    /** The ml events list, switched by the remote config (none without counts). */
    internal val mlEvents = CompletableDeferred<MlEventsLoader?>()

    private fun startServerEvents(manager: ConsentManager) {
        val context = eventConfig.context
        val events = serverEvents ?: ServerEventsManager(context, ConnectionManager.FACTORY.getOrCreate(context), manager,
            Sessions.getOrCreate(context).sessionTracker, Identification.getOrCreate(context), Analytics.getInstance())
        serverEvents = events
        DispatcherScopes.ioScope.launch { ServerEventsStartJob(events).start() }
        // The config comes after analytics at start-up: its analytics block switches server events on.
        DispatcherScopes.ioScope.launch {
            var config = configSource ?: Config.value
            while (config == null) {
                delay(100)
                config = Config.value
            }
            mlEvents.complete(eventMapper.repository?.let { MlEventsLoader(config, eventConfig, it) })
            config.fetchConfig(AnalyticsConfigMapper(), true)
                .onEach(ServerPropertiesHandler(this@AnalyticsController)::invoke)
                .launchIn(this)
        }
    }

    override fun track(event: Event) {
        pauseFlow.tryEmit(Result.success(event))
    }

    /** Adds a param to the events of every service. */
    override fun putParam(value: Any?, key: String) {
        adapters.forEach { bundles.getOrPut(it.key) { Bundle() }.putString(key, value?.toString()) }
    }

    override fun flush() = Unit

    /** The ml events of the table with their counts, once consent is given and the config enables them (else none). */
    override suspend fun getMlEvents(): List<Any> =
        if (mlEvents.isCompleted) mlEvents.await()?.loadMlEvents().orEmpty() else emptyList()

    /** The events held before the terms were accepted go out now, with their own timestamps. */
    suspend fun fixPreTermsEventsTimestamp() {
        val held = pendingQueue?.replayCache.orEmpty()
        pendingQueue?.resetReplayCache()
        held.forEach { eventFlow.emit(it) }
    }

    /**
     * Each service gets what the consent flow allows it; services that no event names stop tracking, but Adjust, whose
     * sessions (the attribution and the device's Adjust id) go without events.
     */
    internal fun stopIdleAdapters() {
        val consent = partnerConsent()
        adapters.forEach { adapter ->
            adapter.applyConsent(consent)
            if (adapter.key != ConfigKey.ADJUST && eventConfig.filterEvents { adapter.key.id in it.services }.isEmpty()) adapter.disableTracking()
        }
    }

    /** The partners' consent, from the consent manager's stores (another manager: its region, all or none accepted). */
    internal fun partnerConsent(accepted: Boolean = termsAccepted): PartnerConsentState {
        val manager = consentManager()
        if (manager !is ConsentManager2) {
            return ConsentAnalytics(accepted, manager?.detectRegion() ?: ConsentRegion.UNKNOWN, false, DoNotSellState.UNKNOWN, false,
                ConsentStatus.UNKNOWN, LinkedHashMap(ConfigKey.values().associateWith { accepted }))
        }
        return manager.partnerConsent()
    }
}

/**
 * The services' registrations collect at once on the IO threads, each adding its extras to the event's data:
 * each collector gets the events with its own copy of the data, so no two write one bundle.
 */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
private class OwnDataFlow(private val flow: MutableSharedFlow<CustomEvent>) : MutableSharedFlow<CustomEvent> by flow {
    override suspend fun collect(collector: FlowCollector<CustomEvent>): Nothing = flow.collect { event ->
        val inner = event.event
        val data = Bundle(inner.data)
        collector.emit(CustomEvent(if (inner is RevenueEvent) object : RevenueEvent by inner { override val data = data }
            else object : Event by inner { override val data = data }, event.eventInfo))
    }
}
