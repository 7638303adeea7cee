package analytics.controller

import kotlin.concurrent.withLock
import analytics.EventAdapter
import app.analytics.AnalyticsModule
import app.event.CustomEvent
import com.lorrafen.analytics.event.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/** Events the controller's event table knows (or that carry their own info). */
internal fun Flow<Event>.filterAllow(controller: AnalyticsController) = FilteredEventFlow(this, controller)

/** Each known event with its info. */
internal fun FilteredEventFlow.serviceEvent(controller: AnalyticsController) = ServiceEventFlow(this, controller)

/** The gdpr events one service may get, handed to it. */
internal fun Flow<CustomEvent>.mapRegisterAdapters(controller: AnalyticsController, adapter: EventAdapter) =
    AdapterFilterFlow(this, adapter, controller).onEach { RegisterAdaptersCoroutine(controller, adapter)(it) }

/** The event pipeline starts. */
internal object ProcessEventsStart {
    operator fun invoke(controller: AnalyticsController) {
        AnalyticsModule.Log.config { "Process events for ${controller.adapters.map { it.name }}" }
    }
}

/** A service's gdpr events start: it gets the partners' consent first. */
internal object RegisterAdapterStart {
    operator fun invoke(controller: AnalyticsController, adapter: EventAdapter) {
        controller.lock.withLock { adapter.applyConsent(controller.partnerConsent()) }
    }
}
