/*
 * Gathers the app's events into one shared flow and fans them out to every registered consumer.
 * The companion holds the named game events and reaches the hub through FACTORY. Its init also
 * wires an AnalyticsController as the consumer, the params receiver and the ML provider. track
 * stamps each non-instant event on an IO coroutine with the current extras, a sequence number and
 * the session id, then emits it. Each consumer collects on its own coroutine. putParam, flush and
 * getMlEvents forward to whatever the setters installed, and do nothing or return empty until
 * then.
 */
package analytics

import android.content.Context

import android.os.Bundle
import com.lorrafen.analytics.event.Event
import app.event.CustomEvent
import app.event.EventInfoImpl
import app.event.RevenueEvent
import app.event.RevenueEventImpl
import java.util.concurrent.atomic.AtomicInteger
import java.util.logging.Level
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import analytics.controller.AnalyticsController
import app.analytics.AnalyticsModule
import app.scopes.DispatcherScopes
import app.session.SessionTracker
import app.utils.SingletonHolder
import events.AnalyticsEvent

/**
 * Aggregates all events to own queue.
 */
internal class Analytics(di: AnalyticsDi) : FullAnalytics {

    /**
     * Holds the hub's dependencies. Its session tracker supplies the id that track writes into
     * each non-instant event under "session".
     */
    internal data class AnalyticsDi(
        val sessionTracker: SessionTracker,
    )

    /**
     * The holder is typed on AnalyticsTracker, although its creator builds an Analytics. So
     * getOrCreate hands back the interface, and init must cast to reach FullAnalytics or the
     * extraParams field.
     */
    internal class AnalyticsFactory(
        creator: (AnalyticsDi) -> Analytics
    ) : SingletonHolder<AnalyticsTracker, AnalyticsDi>(creator)

    companion object {

        /**
         * Serves as both the replay size and the extra buffer of eventChannel, so up to 100 events
         * can wait for a slow consumer.
         */
        private const val CHANNEL_CAPACITY = 50

        val FACTORY = AnalyticsFactory(::Analytics)

        /**
         * Returns AnalyticsTracker rather than Analytics, because the holder is typed that way.
         */
        fun getOrCreate(di: AnalyticsDi): AnalyticsTracker = FACTORY.getOrCreate(di)

        /** Sends [event] with no parameters (the Java screens' form). */
        @JvmStatic
        fun logEvent(event: AnalyticsEvent) = event.send()

        /**
         * Remembers the hub that init last joined a controller to. Together with the extraParams
         * check, it keeps repeated init calls from registering a second controller as a consumer.
         */
        private var joinedHub: AnalyticsTracker? = null

        /**
         * The game's start: creates the hub on the app's session tracker, and joins the controller
         * that takes its events to each analytics service, as the modules do.
         */
        @JvmStatic
        fun init(context: Context): AnalyticsTracker {
            // The session tracker comes from the Sessions holder for this context.
            val hub = getOrCreate(AnalyticsDi(sessions.Sessions.getOrCreate(context).sessionTracker))
            // modules.Modules makes the hub before the game's start and joins its MlAnalytics to it;
            // a hub made without the modules gets the controller here, once
            if (joinedHub !== hub && (hub as? Analytics)?.extraParams == null) {
                joinedHub = hub
                // Passes the application context rather than the caller's, so the controller does
                // not hold an Activity context.
                val controller = AnalyticsController.FACTORY.getOrCreate(context.applicationContext)
                (hub as FullAnalytics).setExtraParams(controller)
                (hub as FullAnalytics).setMlAnalytics(controller)
                // Events tracked before this registration still reach the controller through the
                // replay cache, but only the most recent 50. After 120 early events, it sees
                // events 71 to 120.
                hub.registerConsumer(controller)
                // Started only after it is wired as the params receiver, the ML provider and a
                // consumer of the hub.
                controller.start()
            }
            return hub
        }

        /**
         * get and awaiter below are aliases of this call, and all of them read
         * FACTORY.requireValue.
         */
        @JvmStatic
        fun getInstance(): AnalyticsTracker = FACTORY.requireValue()

        fun get(): AnalyticsTracker = getInstance()

        val holder: AnalyticsFactory get() = FACTORY

        val awaiter: AnalyticsTracker get() = getInstance()

        // The game's events, by name; each is sent through this hub.
        @JvmField val app_opened_byLocal = AnalyticsEvent("app_opened_byLocal")
        @JvmField val app_room_migration = AnalyticsEvent("app_room_migration")
        @JvmField val cell_zoom_off = AnalyticsEvent("cell_zoom_off")
        @JvmField val cell_zoom_on = AnalyticsEvent("cell_zoom_on")
        @JvmField val daily_screen = AnalyticsEvent("daily_screen")
        @JvmField val daily_screen_close = AnalyticsEvent("daily_screen_close")
        @JvmField val daily_screen_play = AnalyticsEvent("daily_screen_play")
        @JvmField val daily_screen_previousMonth = AnalyticsEvent("daily_screen_previousMonth")
        @JvmField val dc_tutorial_show = AnalyticsEvent("dc_tutorial_show")
        @JvmField val dc_tutorial_play = AnalyticsEvent("dc_tutorial_play")
        @JvmField val dc_tutorial_later = AnalyticsEvent("dc_tutorial_later")
        @JvmField val event_show_info = AnalyticsEvent("event_show_info")
        @JvmField val event_show_reward = AnalyticsEvent("event_show_reward")
        @JvmField val event_status = AnalyticsEvent("event_status")
        @JvmField val g_hint_rewarded_watch = AnalyticsEvent("g_hint_rewarded_watch")
        @JvmField val g_hint_rewarded_cancel = AnalyticsEvent("g_hint_rewarded_cancel")
        @JvmField val more_screen_settings = AnalyticsEvent("more_screen_settings")
        @JvmField val more_screen_help = AnalyticsEvent("more_screen_help")
        @JvmField val app_settings_about_click = AnalyticsEvent("app_settings_about_click")
        @JvmField val app_settings_click = AnalyticsEvent("app_settings_click")
        @JvmField val rewarded_video = AnalyticsEvent("rewarded_video")

        /** A rewarded video was shown at [placement]. */
        @JvmStatic
        fun logRewardedVideo(placement: String) = rewarded_video.send { it.put("placement", placement) }
        @JvmField val more_screen_licenses = AnalyticsEvent("more_screen_licenses")
        @JvmField val more_screen_policy = AnalyticsEvent("more_screen_policy")
        @JvmField val more_screen_terms = AnalyticsEvent("more_screen_terms")
        @JvmField val opt_autoCheck_off = AnalyticsEvent("opt_autoCheck_off")
        @JvmField val opt_autoCheck_on = AnalyticsEvent("opt_autoCheck_on")
        @JvmField val opt_choose_difficulty_off = AnalyticsEvent("opt_choose_difficulty_off")
        @JvmField val opt_choose_difficulty_on = AnalyticsEvent("opt_choose_difficulty_on")
        @JvmField val opt_gameover_off = AnalyticsEvent("opt_gameover_off")
        @JvmField val opt_gameover_on = AnalyticsEvent("opt_gameover_on")
        @JvmField val opt_hideUsedNumbers_off = AnalyticsEvent("opt_hideUsedNumbers_off")
        @JvmField val opt_hideUsedNumbers_on = AnalyticsEvent("opt_hideUsedNumbers_on")
        @JvmField val opt_highlightAreas_off = AnalyticsEvent("opt_highlightAreas_off")
        @JvmField val opt_highlightAreas_on = AnalyticsEvent("opt_highlightAreas_on")
        @JvmField val opt_highlightIdenticalNumbers_off = AnalyticsEvent("opt_highlightIdenticalNumbers_off")
        @JvmField val opt_highlightIdenticalNumbers_on = AnalyticsEvent("opt_highlightIdenticalNumbers_on")
        @JvmField val opt_number_first_off = AnalyticsEvent("opt_number_first_off")
        @JvmField val opt_number_first_on = AnalyticsEvent("opt_number_first_on")
        @JvmField val opt_removeNotes_off = AnalyticsEvent("opt_removeNotes_off")
        @JvmField val opt_removeNotes_on = AnalyticsEvent("opt_removeNotes_on")
        @JvmField val opt_score_off = AnalyticsEvent("opt_score_off")
        @JvmField val opt_score_on = AnalyticsEvent("opt_score_on")
        @JvmField val opt_screenAutoLock_off = AnalyticsEvent("opt_screenAutoLock_off")
        @JvmField val opt_screenAutoLock_on = AnalyticsEvent("opt_screenAutoLock_on")
        @JvmField val opt_screen_back = AnalyticsEvent("opt_screen_back")
        @JvmField val opt_showConflicts_off = AnalyticsEvent("opt_showConflicts_off")
        @JvmField val opt_showConflicts_on = AnalyticsEvent("opt_showConflicts_on")
        @JvmField val opt_sounds_off = AnalyticsEvent("opt_sounds_off")
        @JvmField val opt_sounds_on = AnalyticsEvent("opt_sounds_on")
        @JvmField val opt_timer_off = AnalyticsEvent("opt_timer_off")
        @JvmField val opt_timer_on = AnalyticsEvent("opt_timer_on")
        @JvmField val show_trophy = AnalyticsEvent("show_trophy")
        @JvmField val ss_banner_dc = AnalyticsEvent("ss_banner_dc")
        @JvmField val ss_continue = AnalyticsEvent("ss_continue")
        @JvmField val ss_newGameMenu_tap = AnalyticsEvent("ss_newGameMenu_tap")
        @JvmField val start_screen = AnalyticsEvent("start_screen")
        @JvmField val stats_screen_daily = AnalyticsEvent("stats_screen_daily")
        @JvmField val stats_screen_easy = AnalyticsEvent("stats_screen_easy")
        @JvmField val stats_screen_expert = AnalyticsEvent("stats_screen_expert")
        @JvmField val stats_screen_fast = AnalyticsEvent("stats_screen_fast")
        @JvmField val stats_screen_giant = AnalyticsEvent("stats_screen_giant")
        @JvmField val stats_screen_hard = AnalyticsEvent("stats_screen_hard")
        @JvmField val stats_screen_medium = AnalyticsEvent("stats_screen_medium")
        @JvmField val stats_screen_reset = AnalyticsEvent("stats_screen_reset")
        @JvmField val stats_screen_reset_cancel = AnalyticsEvent("stats_screen_reset_cancel")
        @JvmField val stats_screen_reset_confirm = AnalyticsEvent("stats_screen_reset_confirm")
        @JvmField val tab_daily = AnalyticsEvent("tab_daily")
        @JvmField val tab_main = AnalyticsEvent("tab_main")
        @JvmField val tab_stats = AnalyticsEvent("tab_stats")
        @JvmField val theme_changed = AnalyticsEvent("theme_changed")
        @JvmField val theme_popup_closed = AnalyticsEvent("theme_popup_closed")
        @JvmField val theme_popup_opened = AnalyticsEvent("theme_popup_opened")
        @JvmField val theme_preview = AnalyticsEvent("theme_preview")
        @JvmField val trophy_month = AnalyticsEvent("trophy_month")
        @JvmField val tutorial_mainscreen_show = AnalyticsEvent("tutorial_mainscreen_show")
        @JvmField val wn_close = AnalyticsEvent("wn_close")
        @JvmField val wn_press = AnalyticsEvent("wn_press")
        @JvmField val wn_show = AnalyticsEvent("wn_show")
    }

    //region Properties
    private val sessionTracker: SessionTracker = di.sessionTracker
    /**
     * Both are filled by setMlAnalytics and setExtraParams. While null, putParam and flush do
     * nothing and getMlEvents returns an empty list.
     */
    private var mlEvents: MlEventsProvider? = null
    private var extraParams: ExtraParams? = null

    /**
     * With no subscriber, the flow keeps only the last 50 events in its replay cache. With
     * subscribers, up to 100 can be buffered. DROP_OLDEST means emit never suspends and the oldest
     * event is discarded when a consumer lags. Every consumer, including one registered later,
     * first receives the replayed events.
     */
    private val eventChannel = MutableSharedFlow<Event>(
        replay = CHANNEL_CAPACITY,
        extraBufferCapacity = CHANNEL_CAPACITY,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Holds the extras copied into each non-instant event. Every access synchronizes on the Bundle
     * itself, because Bundle is not thread-safe and it is written by callers and read on IO
     * coroutines.
     */
    private val extraData = Bundle()
    /**
     * Starts at 0, and incrementAndGet gives the first non-instant event seq_num 1. Instant events
     * take no number.
     */
    private val sequenceNumber: AtomicInteger = AtomicInteger(0)
    //endregion

    /**
     * Register current consumer.
     * It will receive all events.
     */
    override fun registerConsumer(consumer: EventConsumer) {
        // Each call starts a separate collection in the IO scope, and the returned Job is not
        // kept. A consumer registered twice receives every event twice, and this code offers no
        // way to stop a collection.
        eventChannel
            .onEach { event: Event ->
                try {
                    // A throwing consumer is logged and the event skipped. Without the catch, the
                    // exception would end this consumer's collection and it would miss all later
                    // events.
                    consumer.track(event)
                } catch (e: Exception) {
                    // Logs an empty message when the exception carries none.
                    AnalyticsModule.logger.log(Level.SEVERE, e) { e.message ?: "" }
                }
            }
            .launchIn(DispatcherScopes.ioScope)
    }

    /**
     * Set extra params for analytics.
     */
    override fun putExtra(value: Any?, key: String) {
        // Stores the value's toString form: putExtra(3, "level") keeps "3". A null value keeps the
        // key mapped to a null string rather than removing it.
        synchronized(extraData) { extraData.putString(key, value?.toString()) }
    }

    /**
     * Remove extra param.
     */
    override fun removeExtra(key: String) {
        // Removing a key is the only way to stop an extra from being copied into later events.
        synchronized(extraData) { extraData.remove(key) }
    }

    /**
     * Set provider of machine learning events.
     */
    override fun setMlAnalytics(mlAnalytics: MlEventsProvider) {
        mlEvents = mlAnalytics
    }

    /**
     * Set receiver of params and flush calls.
     */
    override fun setExtraParams(extraParamsApi: ExtraParams) {
        extraParams = extraParamsApi
    }

    /**
     * Add event to the queue.
     * Event data should not be used after tracking event.
     */
    override fun track(event: Event) {
        // Returns at once, and the stamping and emit run on a launched coroutine. So seq_num
        // follows the order in which the coroutines run, which is not necessarily the order of the
        // calls.
        DispatcherScopes.ioScope.launch {
            // Instant events are emitted as they are, with no extras, seq_num or session.
            if (!event.isInstant) {
                event.data.apply {
                    // Extras are read when this coroutine runs, not at the call. A putExtra made
                    // just after track can therefore still land in that event.
                    synchronized(extraData) { putAll(extraData) }
                    // Written after putAll, so an extra named seq_num or session is overwritten by
                    // these values.
                    putInt("seq_num", sequenceNumber.incrementAndGet())
                    putInt("session", sessionTracker.session.id)
                }
            }
            AnalyticsModule.logger.log(Level.FINE) { "Register event $event" }

            // Never suspends, because of DROP_OLDEST. With a lagging consumer, the oldest buffered
            // event is dropped instead.
            eventChannel.emit(event)
        }
    }

    /**
     * Track real-time revenue event as a custom event for adjust.
     */
    override fun trackRevenue(event: RevenueEventImpl) {
        // Any other revenue type is logged as a warning and dropped without being tracked.
        if (event.type != RevenueEvent.RevenueType.REAL_TIME_REVENUE) {
            AnalyticsModule.logger.log(Level.WARNING) { "Only realtime revenue events allowed. Wrong event type: $event" }
            return
        }

        // Routed only to the adjust tracker, sent at once, with no gdpr or ML step.
        val eventInfo = EventInfoImpl(
            services = setOf(ConfigKey.ADJUST.id),
            adjustToken = null,
            gdprEvent = false,
            immediate = true,
            ml = false
        )

        val customEvent = CustomEvent(
            event = event,
            eventInfo = eventInfo
        )

        // Goes through track, so the wrapper gets the same stamping as other events unless
        // CustomEvent reports itself as instant.
        track(customEvent)
    }

    /**
     * Pass param to the extra params receiver, if set.
     */
    override fun putParam(value: Any?, key: String) {
        // Both putParam and flush go to the same receiver; in init, that is the controller that
        // also provides the ML events.
        extraParams?.putParam(value, key)
    }

    /**
     * Returns information for the machine learning system.
     * Empty when no provider is set.
     */
    override suspend fun getMlEvents(): List<Any> {
        return mlEvents?.getMlEvents() ?: emptyList()
    }

    /**
     * Pass flush to the extra params receiver, if set.
     */
    override fun flush() {
        extraParams?.flush()
    }
}
