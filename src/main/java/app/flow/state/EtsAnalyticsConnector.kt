/*
 * Connects the analytics event pipeline to ETS. initialize builds the queued EtsTracker, and
 * applyConsent feeds it the consent state. sendEvent and sendRevenueEvent turn events into
 * EtsEvent records. Silent events skip the queue and go to an InstantEtsTracker that is made on
 * first use. Every other event needs the tracker, so initialize must run before the first
 * non-silent send. Each event handed to a tracker is then also passed to eventListener when one is
 * set.
 */
package app.flow.state

import android.content.Context
import android.os.Bundle
import analytics.ConfigKey
import analytics.EventAdapter
import analytics.ets2.EtsEvent
import app.analytics.AnalyticsModule
import app.consent2.PartnerConsentState
import app.event.CustomEvent
import app.event.EventInfo
import app.event.RevenueEvent
import com.lorrafen.analytics.event.Event
import identification.Identification
import java.util.logging.Level
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * ETS Analytics connector.
 * @property context application context.
 * @property eventListener callback for receiving events.
 */
internal class EtsAnalyticsConnector(
    private val context: Context,
    private val eventListener: ((Event) -> Unit)?
) : EventAdapter(ConfigKey.ETS) {

    /**
     * Set only by initialize; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var tracker: EtsTracker
    /**
     * Built on the first silent event, so silent sends work even if initialize has not run.
     */
    private val instantTracker: InstantEtsTracker by lazy {
        InstantEtsTracker(
            context = context,
            appId = Identification.getOrCreate(context).application.packageName,
        )
    }

    /** What the consent flow allows the partners, as the controller last told this service. */
    private val consent = MutableStateFlow<PartnerConsentState?>(null)

    override fun initialize() {
        val log = AnalyticsModule.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "Initialize $tag")
        }
        val appId = Identification.getOrCreate(context).application.packageName

        // The tracker sees consent only through filterNotNull, so its consumers wait until
        // applyConsent has supplied a first state.
        tracker = EtsTracker(
            context = context,
            appId = appId,
            repository = FlagChangeHandler(this),
            consent = consent.filterNotNull(),
        )
    }

    override fun applyConsent(state: PartnerConsentState) {
        // Overwrites the previous state; a StateFlow does not re-emit a value equal to the current
        // one.
        consent.value = state
    }

    /** The tracker has started keeping events (consent and config allow it). */
    fun onReady() {
        initState.value = Result.success(Unit)
    }

    fun release() = Unit

    fun isInstantSupported(): Boolean = false

    override suspend fun deleteAnalyticsData(context: Context) {
        val log = AnalyticsModule.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "$tag: deleteAnalyticsData -> do nothing")
        }
    }

    /**
     * Returns Unit for silent events and otherwise whatever processEvent returns.
     */
    fun handleEvent(event: CustomEvent): Any {
        val analyticsEvent = event.event
        // Silent events bypass the default handling and go straight to ETS.
        if (analyticsEvent.isSilent) {
            sendEvent(analyticsEvent, event.eventInfo)
            return Unit
        }
        return processEvent(event)
    }

    override fun sendEvent(event: Event, eventInfo: EventInfo) {
        val log = AnalyticsModule.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "$tag: sendEvent")
        }

        // Copies the entries of event.data into a fresh Bundle that becomes the EtsEvent params.
        val params = Bundle().apply {
            putAll(event.data)
        }

        val etsEvent = EtsEvent(
            name = event.name,
            params = params,
            timestamp = event.timestamp,
            isImmediate = eventInfo.isImmediate(),
            isAnon = event.isSilent,
        )
        // isAnon above is true for exactly these events, which go to the instant sender instead of
        // the stored queue.
        if (event.isSilent) {
            instantTracker.trackEvent(etsEvent)
        } else {
            tracker.trackEvent(etsEvent)
        }
        eventListener?.invoke(event)
    }

    override fun sendRevenueEvent(event: RevenueEvent, eventInfo: EventInfo) {
        val log = AnalyticsModule.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "$tag: sendRevenueEvent")
        }

        // Every other revenue type is dropped without reaching the tracker or the listener.
        if (event.type != RevenueEvent.RevenueType.DAILY_REVENUE) {
            return
        }

        // value and currency are put after event.data, so they override any keys of the same name
        // that it holds.
        val params = Bundle().apply {
            putAll(event.data)
            putDouble("value", event.revenue)
            putString("currency", event.currency)
        }

        val etsEvent = EtsEvent(
            name = event.name,
            params = params,
            timestamp = event.timestamp,
            isImmediate = eventInfo.isImmediate(),
            isAnon = event.isSilent,
        )
        // Unlike in sendEvent, a silent revenue event also goes to the queued tracker and is only
        // flagged by isAnon.
        tracker.trackEvent(etsEvent)
        eventListener?.invoke(event)
    }
}
