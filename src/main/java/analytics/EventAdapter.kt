package analytics

import android.content.Context
import app.analytics.AnalyticsModule
import app.consent2.PartnerConsentState
import app.event.CustomEvent
import app.event.EventInfo
import app.event.RevenueEvent
import com.lorrafen.analytics.event.Event
import java.util.logging.Level
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * One analytics service (Firebase, FairFax, ...) that the controller hands events to: the
 * service's events are those whose info names [key]'s id.
 */
internal abstract class EventAdapter(val key: ConfigKey) {

    val configKey: ConfigKey get() = key
    val tag: String get() = "[${key.name}]"
    val name: String get() = key.name

    /** Off until consent for this partner is known; [enableTracking] and [disableTracking] switch it. */
    @Volatile
    var enabled: Boolean = true
        private set

    /** Whether the service may get gdpr events. */
    open val gdprEnabled: Boolean get() = enabled

    /** The result of [initialize], once it is known. */
    val initState = MutableStateFlow<Result<Unit>?>(null)

    /** True once [start] has run [initialize]. */
    @Volatile
    var isStarted: Boolean = false
        private set

    open fun isMl(): Boolean = false

    /** Whether the service takes this event; one it refuses is not sent. */
    open fun validate(event: CustomEvent): Boolean = true

    protected abstract fun initialize()

    internal abstract fun sendEvent(event: Event, eventInfo: EventInfo)

    internal open fun sendRevenueEvent(event: RevenueEvent, eventInfo: EventInfo) = Unit

    /** Passes what the consent flow allows this partner to the service. */
    open fun applyConsent(state: PartnerConsentState) = Unit

    abstract suspend fun deleteAnalyticsData(context: Context)

    open fun enableTracking() {
        enabled = true
    }

    open fun disableTracking() {
        enabled = false
    }

    open fun reset() {
        initState.value = null
    }

    /** Initializes the service once; a failure is kept in [initState] and the service gets no events. */
    fun start() {
        if (isStarted) return
        runCatching { initialize() }.onFailure { initState.value = Result.failure(it) }
        isStarted = true
    }

    /** Sends one event to the service: revenue events as revenue, the others as plain events. */
    fun processEvent(event: CustomEvent) {
        if (initState.value?.isFailure == true) {
            AnalyticsModule.instance.log(Level.WARNING) { "$tag not initialized, event ${event.name} dropped" }
            return
        }
        if (!validate(event)) return
        val inner = event.event
        if (inner is RevenueEvent) sendRevenueEvent(inner, event.eventInfo) else sendEvent(inner, event.eventInfo)
    }
}
