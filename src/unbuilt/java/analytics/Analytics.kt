package analytics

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
import app.analytics.AnalyticsModule
import app.scopes.DispatcherScopes
import app.session.SessionTracker
import app.utils.SingletonHolder

/**
 * Aggregates all events to own queue.
 */
internal class Analytics(di: AnalyticsDi) : FullAnalytics {

    internal data class AnalyticsDi(
        val sessionTracker: SessionTracker,
    )

    internal class AnalyticsFactory(
        creator: (AnalyticsDi) -> Analytics
    ) : SingletonHolder<AnalyticsTracker, AnalyticsDi>(creator)

    companion object {

        private const val CHANNEL_CAPACITY = 50

        val FACTORY = AnalyticsFactory(::Analytics)
    }

    //region Properties
    private val sessionTracker: SessionTracker = di.sessionTracker
    private var mlEvents: MlEventsProvider? = null
    private var extraParams: ExtraParams? = null

    /**
     * Keeps up to 50 events for late subscribers and 50 more in buffer; past that the oldest are
     * dropped, so emit never suspends.
     */
    private val eventChannel = MutableSharedFlow<Event>(
        replay = CHANNEL_CAPACITY,
        extraBufferCapacity = CHANNEL_CAPACITY,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val extraData = Bundle()
    private val sequenceNumber: AtomicInteger = AtomicInteger(0)
    //endregion

    /**
     * Register current consumer.
     * It will receive all events.
     */
    override fun registerConsumer(consumer: EventConsumer) {
        // Each call starts a separate collector, so every registered consumer gets all events,
        // including up to 50 replayed from before it registered.
        eventChannel
            .onEach { event: Event ->
                try {
                    // A throwing consumer is only logged, so one bad event does not stop this
                    // collector.
                    consumer.track(event)
                } catch (e: Exception) {
                    AnalyticsModule.logger.log(Level.SEVERE, e) { e.message ?: "" }
                }
            }
            .launchIn(DispatcherScopes.ioScope)
    }

    /**
     * Set extra params for analytics.
     */
    override fun putExtra(value: Any?, key: String) {
        // Values are stored as strings; null stores a null string under the key rather than
        // removing it.
        extraData.putString(key, value?.toString())
    }

    /**
     * Remove extra param.
     */
    override fun removeExtra(key: String) {
        extraData.remove(key)
    }

    /**
     * Set provider of machine learning events.
     */
    override fun setMlAnalytics(mlAnalytics: MlAnalytics) {
        mlEvents = mlAnalytics
    }

    /**
     * Set receiver of params and flush calls.
     */
    override fun setExtraParams(extraParamsApi: MlAnalytics) {
        extraParams = extraParamsApi
    }

    /**
     * Add event to the queue.
     * Event data should not be used after tracking event.
     */
    override fun track(event: Event) {
        // Enrichment runs on the IO scope, so the caller returns before the event is stamped or
        // emitted.
        DispatcherScopes.ioScope.launch {
            // Instant events skip extras, sequence number and session count.
            if (!event.isInstant) {
                event.data.apply {
                    // Extras are copied before seq_num and session, so an extra with either key is
                    // overwritten.
                    putAll(extraData)
                    // The counter starts at 0, so the first stamped event gets 1; instant events
                    // do not advance it.
                    putInt("seq_num", sequenceNumber.incrementAndGet())
                    putInt("session", sessionTracker.runtimeInfo.sessionCount)
                }
            }
            AnalyticsModule.logger.log(Level.FINE) { "Register event $event" }

            eventChannel.emit(event)
        }
    }

    /**
     * Track real-time revenue event as a custom event for adjust.
     */
    override fun trackRevenue(event: RevenueEventImpl) {
        // Any other revenue type is logged and dropped without tracking.
        if (event.type != RevenueEvent.Type.REAL_TIME_REVENUE) {
            AnalyticsModule.logger.log(Level.WARNING) { "Only realtime revenue events allowed. Wrong event type: $event" }
            return
        }

        // Routed only to the adjust tracker, with no backend or validation step.
        val eventInfo = EventInfoImpl(
            trackers = setOf("adjust"),
            revenue = null,
            isBackendRequired = false,
            isRealTimeRevenue = true,
            isValidationRequired = false
        )

        val customEvent = CustomEvent(
            event = event,
            eventInfo = eventInfo
        )

        track(customEvent)
    }

    /**
     * Pass param to the extra params receiver, if set.
     */
    override fun putParam(value: Any?, key: String) {
        extraParams?.putParam(value, key)
    }

    /**
     * Returns information for the machine learning system.
     * Empty when no provider is set.
     */
    override suspend fun getMlEvents(): List<Any> {
        // Suspends on the provider; with none set the result is an empty list.
        return mlEvents?.getMlEvents() ?: emptyList()
    }

    /**
     * Pass flush to the extra params receiver, if set.
     */
    override fun flush() {
        // Does nothing until setExtraParams has been called.
        extraParams?.flush()
    }
}
