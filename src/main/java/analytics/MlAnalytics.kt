/*
 * Wraps one AnalyticsController that it builds itself and forwards tracking, params, flush and
 * ML-event requests to it without buffering. The controller is built during construction. At that
 * moment it reads the Analytics hub, Config, ConsentManager, Identification, Fcm and LifecycleImpl
 * from their holders, so construction order matters. The hub is also handed to the server-events
 * manager as its event sender and to DeviceProperties as its properties target. adjustFlow exposes
 * the controller's Adjust updates, or an empty flow when its adapter is not an AdjustAdapter.
 */
package analytics

import adjust.AdjustAdapter
import adjust.AdjustUpdate
import app.activity2.ActivityTracker
import android.content.Context
import androidx.room.Room
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.ml.db.EventsCountDatabase
import com.lorrafen.fcm.Fcm
import config.Config
import app.consent2.ConsentManager
import analytics.controller.AnalyticsController
import analytics.csv.EventInfoConfig
import identification.Identification
import lifecycle.LifecycleImpl
import eventscount.mapper.EventCountMapper
import analytics.ml.EventCountRepositoryImpl
import cache2.EventMapper
import network2.ConnectionManager
import properties.DeviceProperties
import serverevents.ServerEventsManager
import app.settings.EventInfoPrefs
import app.utils.SingletonHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Analytics for the machine learning system.
 * Passes each [Event] and param to [AnalyticsController].
 */
internal class MlAnalytics(params: Pair<Context, ActivityTracker>) : EventConsumer, MlEventsProvider, ExtraParams {

    internal class MlAnalyticsFactory(
        creator: (Pair<Context, ActivityTracker>) -> MlAnalytics
    ) : SingletonHolder<MlAnalytics, Pair<Context, ActivityTracker>>(creator)

    companion object {
        val FACTORY = MlAnalyticsFactory(::MlAnalytics)

        fun getOrCreate(params: Pair<Context, ActivityTracker>) = FACTORY.getOrCreate(params)
    }

//region Properties
    private val delegate: AnalyticsController = run {
        // The context from the pair feeds the connection manager, the prefs, the Room database and
        // the controller.
        val context = params.first

        // The hub must already exist here, since it is read rather than created.
        val analytics = Analytics.FACTORY.requireValue()
        val config = Config.requireValue()
        val consentManager = ConsentManager.FACTORY.requireValue()
        val identification = Identification.requireValue()
        val fcm = Fcm.holder.requireValue()
        val lifecycle2 = LifecycleImpl.FACTORY.requireValue()
        // Unlike the other dependencies, the connection manager is got or created here from the
        // context.
        val connectionManager = ConnectionManager.FACTORY.getOrCreate(context)

        val activityTracker = params.second


        val prefs = EventInfoPrefs(context)
        // A single EventInfoConfig instance is shared by the event mapper and the controller. It
        // uses the lifecycle's session source as its session tracker.
        val etsHandlerConfig = EventInfoConfig(
            context = context,
            sessionTracker = lifecycle2.sessionSource,
            identification = identification,
            prefs = prefs,
            connectionManager = connectionManager,
            consentManager = consentManager,
            configSource = config,
        )
        // Passed to the controller as adjust. Its event sender is the Analytics hub, and the
        // identification object serves as its remote config.
        val adjust = ServerEventsManager(
            context = context,
            connectionManager = connectionManager,
            consentManager = consentManager,
            sessionTracker = lifecycle2.sessionSource,
            remoteConfig = identification,
            eventSender = analytics
        )
        // Receives the hub as the target for its properties.
        val deviceProperties = DeviceProperties(
            context = context,
            properties = analytics
        )

//region ML
        val eventCountRepository = Room.databaseBuilder(
            context,
            EventsCountDatabase::class.java,
            "easy_analytics_events_count.db"
        ).build()
            .getCountDao()
            .run {
                // The event counts live in a Room database file that is built each time an
                // MlAnalytics is constructed. Its DAO is wrapped, together with an
                // EventCountMapper, into the repository.
                EventCountRepositoryImpl(
                    dao = this,
                    mapper = EventCountMapper()
                )
            }
        // Combines the remote config, the event info config and the counts repository into the
        // mapper the controller uses.
        val eventMapper = EventMapper(
            config = config,
            eventInfoConfig = etsHandlerConfig,
            repository = eventCountRepository
        )
//endregion

        AnalyticsController(
            context = context,
            config = config,
            consentManager = consentManager,
            identification = identification,
            fcm = fcm,
            adjustStateTracker = lifecycle2.adjustStateTracker,
            etsHandlerConfig = etsHandlerConfig,
            adjust = adjust,
            deviceProperties = deviceProperties,
            eventMapper = eventMapper,
            activityTracker = activityTracker,
        )
    }
    //endregion

    /**
     * Add event to the queue.
     * Event data should not be used after tracking event.
     */
    override fun track(event: Event) = delegate.track(event)

    /**
     * Set extra params for analytics.
     */
    override fun putParam(value: Any?, key: String) = delegate.putParam(value, key)

    /**
     * Tracking, params and flush all go straight to the same controller.
     */
    override fun flush() = delegate.flush()

    /** The Adjust service's states: starting, blocked by consent, attribution updates. */
    val adjustFlow: Flow<AdjustUpdate>
        get() = (delegate.adjustAdapter as? AdjustAdapter)?.adjustUpdatesFlow ?: emptyFlow()

    /**
     * Returns information for the machine learning system.
     */
    override suspend fun getMlEvents(): List<Any> {
        return delegate.getMlEvents()
    }
}
