package app.flow.state

import android.content.Context
import android.os.Bundle
import analytics.ConfigKey
import analytics.EventAdapter
import analytics.controller.AnalyticsEventHandler
import analytics.ets2.EtsEvent
import analytics.logger.AnalyticsLog
import app.event.EventInfo
import app.event.EventRecord
import app.event.RevenueEvent
import com.lorrafen.analytics.event.Event
import identification.Identification
import java.util.logging.Level

/**
 * ETS Analytics connector.
 * @property context application context.
 * @property eventListener callback for receiving events.
 */
class EtsAnalyticsConnector(
    private val context: Context,
    private val eventListener: AnalyticsEventHandler?
) : EventAdapter(ConfigKey.ETS) {

    /**
     * Assigned only in initialize(); sending a non-silent event or revenue event before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var tracker: EtsTracker
    /**
     * Built on first silent event, so apps that never send one create no instant tracker or its
     * component.
     */
    private val instantTracker: InstantEtsTracker by lazy {
        InstantEtsTracker(
            context = context,
            appId = Identification.instance().id(),
        )
    }

    override fun initialize() {
        val log = AnalyticsLog.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "Initialize $tag")
        }
        val appId = Identification.instance().id()

        tracker = EtsTracker(
            context = context,
            appId = appId,
            repository = FlagChangeHandler(this),
        )
    }

    override fun release() = Unit

    /**
     * Reported false even though silent events go through the instant tracker from handleEvent.
     */
    override fun isInstantSupported(): Boolean = false

    override suspend fun deleteAnalyticsData(context: Context) {
        val log = AnalyticsLog.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "$tag: deleteAnalyticsData -> do nothing")
        }
    }

    /**
     * Returns Unit for silent events so the base handler never sees them; all others use the
     * inherited path.
     */
    override fun handleEvent(event: EventRecord): Any {
        val analyticsEvent = event.event
        // Silent events bypass the default handling and go straight to ETS.
        if (analyticsEvent.isSilent) {
            sendEvent(analyticsEvent, event.eventInfo)
            return Unit
        }
        return super.handleEvent(event)
    }

    override fun sendEvent(event: Event, eventInfo: EventInfo) {
        val log = AnalyticsLog.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "$tag: sendEvent")
        }

        // Copies event data into a fresh Bundle so the tracker never holds the event's own Bundle.
        val params = Bundle().apply {
            putAll(event.data)
        }

        val etsEvent = EtsEvent(
            name = event.name,
            params = params,
            timestamp = event.timestamp,
            isImmediate = eventInfo.isImmediate,
            isInstant = event.isSilent,
        )
        // Silent events skip the tracker and its stored queue and are sent right away by the
        // instant tracker.
        if (event.isSilent) {
            instantTracker.trackEvent(etsEvent)
        } else {
            tracker.trackEvent(etsEvent)
        }
        // The listener runs right after the event is handed off, before any send has finished.
        eventListener?.invoke(event)
    }

    override fun sendRevenueEvent(event: RevenueEvent, eventInfo: EventInfo) {
        val log = AnalyticsLog.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "$tag: sendRevenueEvent")
        }

        // Only daily revenue reaches ETS; every other revenue type is dropped with no listener
        // call.
        if (event.type != RevenueEvent.RevenueType.DAILY_REVENUE) {
            return
        }

        val params = Bundle().apply {
            putAll(event.data)
            // Written after putAll, so "value" and "currency" override keys of the same name in
            // event data.
            putDouble("value", event.revenue)
            putString("currency", event.currency)
        }

        val etsEvent = EtsEvent(
            name = event.name,
            params = params,
            timestamp = event.timestamp,
            isImmediate = eventInfo.isImmediate,
            isInstant = event.isSilent,
        )
        // Revenue always uses the queued tracker, even when the event is silent.
        tracker.trackEvent(etsEvent)
        eventListener?.invoke(event)
    }
}
