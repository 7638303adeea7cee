/*
 * Wires the stored ETS pipeline together once per tracker. It opens the shared Room database,
 * builds the config flow and the connection client, and hands a Gson-backed EventRepository,
 * consent and the param appenders to an EventRegistrar. Controllers for immediate and batched
 * sending and an outdated-event cleaner are built over the same config, repository and lifecycle.
 * trackEvent then passes each EtsEvent to that registrar on the IO scope. All of this setup runs
 * synchronously in the constructor, which is marked for a worker thread.
 */
package app.flow.state

import android.content.Context
import android.os.Bundle
import androidx.annotation.WorkerThread
import androidx.room.Room
import ads.mapping.ResponseMapper
import analytics.batch.BatchSendEventController
import analytics.batch.EventRegistrar
import analytics.batch.ImmediateSendEventControllerImpl
import analytics.batch.OutdatedEventCleaner
import analytics.ets.EtsConfigFlow
import analytics.ets2.EtsEvent
import analytics.ets2.EventRepository
import analytics.ets4.AdjustParamsAppender
import analytics.ets4.DeviceInfoHolder
import analytics.ets4.DeviceParamsAppender
import analytics.ets4.EtsParamsOptimizer
import analytics.ets4.IdentificationAiidSyncer
import analytics.ets4.IdentificationParamsAppender
import analytics.ets4.SessionParamsAppender
import analytics.params.FileStore
import app.consent2.PartnerConsentState
import app.scopes.DispatcherScopes
import app.ets.ConnectionConfig
import app.ets.EtsConnectionManagerImpl
import app.ets2.GsonHolder
import app.events.EventsMigration
import app.settings.EtsSettings
import com.lorrafen.analytics.ets.db.EtsDatabase
import com.lorrafen.analytics.ets.utils.BundleSerializer
import com.google.gson.GsonBuilder
import config.Config
import identification.Identification
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import lifecycle.LifecycleImpl
import network2.ConnectionManager
import config5.SdkGlobals
import sessions.Sessions
import java.util.logging.Level

/**
 * ETS tracker.
 *
 * @param context application context.
 * @param appId application id.
 * @param repository handler passed to the register event controller.
 * @param consent what the consent flow allows the partners (ETS's consent gates keeping and sending).
 */
internal class EtsTracker @WorkerThread constructor(
    context: Context,
    appId: String,
    repository: FlagChangeHandler,
    consent: Flow<PartnerConsentState>,
) {

    /**
     * The registrar built in init; the same instance is also stored on the module.
     */
    val eventController: EventRegistrar

    init {
        val module = SdkGlobals.module

        val settings = EtsSettings(context)
        val preferences = context.getSharedPreferences("com.lorrafen.analytics.ets.SETTINGS", Context.MODE_PRIVATE)
        // The migration runs in the background and is not awaited, so the rest of init does not
        // wait for it to finish.
        DispatcherScopes.ioScope.launch {
            settings.migrate(preferences)
        }

        val sessionTracker = Sessions.getOrCreate(context).sessionTracker

        // Single database instance per process, created lazily under the companion lock.
        val database = EtsDatabase.instance ?: synchronized(EtsDatabase) {
            // Checked again inside the lock so that two trackers racing past the first check still
            // build only one database. MIGRATION_1_2 lets Room upgrade a version 1 file instead of
            // refusing to open it.
            EtsDatabase.instance ?: Room.databaseBuilder(context, EtsDatabase::class.java, "easy_analytics_ets.db")
                .addMigrations(EventsMigration.MIGRATION_1_2)
                .build()
                .also { EtsDatabase.instance = it }
        }
        val eventsDao = database.eventsDao()

        // BundleSerializer lets Bundle params be written as JSON text.
        val gson = GsonBuilder()
            .registerTypeAdapter(Bundle::class.java, BundleSerializer())
            .create()
        val gsonHolder = GsonHolder(gson)

        val configProvider = Config.getOrCreate(context)
        val mapper = ResponseMapper()
        val config = EtsConfigFlow(configProvider, mapper, module.log)

        val fileStore = FileStore(context)

        // The connection client is shared across trackers.
        val client = SdkGlobals.client ?: EtsConnectionManagerImpl(
            appId,
            ConnectionManager.getOrCreate(context),
            config,
            module.log,
        ).also { SdkGlobals.client = it }

        // SdkGlobals.client was just set above, so this normally yields that same client rather
        // than building a second one.
        val configClient = SdkGlobals.client ?: EtsConnectionManagerImpl(
            appId,
            ConnectionManager.getOrCreate(context),
            config,
            module.log,
        ).also { SdkGlobals.client = it }

        val connectionConfig = ConnectionConfig(appId, fileStore, configClient)

        // Receives the same consent flow that is also given to the registrar and
        // AdjustParamsAppender.
        val eventRepository = EventRepository(
            eventsDao,
            gsonHolder,
            connectionConfig,
            consent,
            module.log,
        )

        val clock = app.time.Clock()
        val lifecycle = sessionTracker
        val identification = Identification.getOrCreate(context)

        val clientParams = DeviceParamsAppender(client, DeviceInfoHolder(context))
        val applicationTracker = LifecycleImpl.FACTORY.requireValue()
        val sessionParams = SessionParamsAppender(applicationTracker.sessionTracker)

        val idParams = IdentificationParamsAppender()
        // Seeded once with the current euid; the remote-id collector below keeps updating this
        // same instance.
        idParams.euid = identification.getEuid()
        val scope = DispatcherScopes.ioScope
        // Keeps idParams and the connection's Adjust id up to date for as long as the event scope lives
        // (an empty id, none to be had, sends only where the consent allows it: EventRepository).
        identification.getLocalIdFlow()
            .filterNotNull()
            .onEach { fileStore.adjustId = it }
            .launchIn(scope)
        identification.getRemoteIdFlow()
            .filterNotNull()
            .onEach(IdentificationAiidSyncer(idParams)::invoke)
            .launchIn(scope)

        // The appenders are passed to EventRegistrar in this order; AdjustParamsAppender also
        // reads the consent flow.
        val paramsProviders = listOf(
            clientParams,
            sessionParams,
            idParams,
            AdjustParamsAppender(consent, applicationTracker.adjustStateTracker),
            EtsParamsOptimizer(config),
        )

        val registerEventController = EventRegistrar(
            config,
            consent,
            eventRepository,
            paramsProviders,
            module.log,
            repository,
        )
        // Replaces any controller an earlier tracker stored; eventController keeps this one below.
        module.registerEventController = registerEventController

        // Neither controller is kept in a field; each is built here over the shared config and
        // repository.
        ImmediateSendEventControllerImpl(config, registerEventController, eventRepository, module.log)
        BatchSendEventController(
            config,
            sessionTracker,
            eventRepository,
            lifecycle,
            client,
            identification,
            module.log,
        )
        OutdatedEventCleaner(config, lifecycle, eventRepository, clock, module.log)

        val log = module.log
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "initialization finished")
        }

        eventController = registerEventController
    }

    /**
     * Returns at once. Each event is handed to onEvent in its own coroutine on the IO scope, so
     * two calls are not guaranteed to be processed in call order.
     */
    fun trackEvent(event: EtsEvent) {
        DispatcherScopes.ioScope.launch {
            eventController.onEvent(event)
        }
    }
}
