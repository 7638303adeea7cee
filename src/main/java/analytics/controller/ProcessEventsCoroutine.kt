/*
 * Sends each custom event to one place, trying the cases in order and taking the first that
 * matches. Silent events go straight to the adjust adapter. Gdpr events are resumed only when no
 * terms fix is needed. Events that need consent not yet given wait in the pending queue. All
 * others go to the main event flow.
 */
package analytics.controller

import app.analytics.AnalyticsModule
import app.event.CustomEvent
import app.scopes.DispatcherScopes
import java.util.logging.Level
import kotlin.concurrent.withLock
import kotlinx.coroutines.launch

internal class ProcessEventsCoroutine(private val controller: AnalyticsController) {

    suspend operator fun invoke(event: CustomEvent) {
        when {
            event.event.isSilent -> {
                AnalyticsModule.instance.log(Level.FINE) { "Event type(anon): URGENT process by ${controller.adjustAdapter?.name}" }
                controller.adjustAdapter?.processEvent(event)
            }
            event.eventInfo.isGdprEvent() -> {
                // The terms check runs under the controller's lock, but the emit is launched on
                // the IO scope, so this call does not wait for the resume flow.
                controller.lock.withLock {
                    if (controller.needsTermsFix()) {
                        // gdpr is not allowed
                        AnalyticsModule.instance.log(Level.WARNING) { "Processed event gdpr skipped: $event.\nWaiting terms accept" }
                    } else {
                        AnalyticsModule.instance.log(Level.FINE) { "Processed event gdpr: $event.\nSkip gdpr: ${controller.needsTermsFix()}" }

                        DispatcherScopes.ioScope.launch {
                            controller.resumeFlow.emit(event)
                        }
                    }
                }
            }
            controller.settings.let { it.isConsentRequired() && !it.isConsentAccepted() } -> {
                // Hold event because consent is required and not accepted
                AnalyticsModule.instance.log(Level.FINE) { "Processed event pre-terms: $event" }
                // With no pending queue, the event is dropped without a log.
                controller.pendingQueue?.emit(event)
            }
            else -> {
                AnalyticsModule.instance.log(Level.FINE) { "Processed event: $event" }
                controller.eventFlow.emit(event)
            }
        }
    }
}
