/*
 * Saves events only while the config is enabled and consent is given, and deletes all stored
 * events once either turns false. The init block combines both conditions and starts or stops a
 * collecting job on every change. onEvent checks the latest config, lets listeners add their
 * params, then emits into a shared flow. The job reads that flow and saves each event, publishing
 * ids of immediate events.
 */
package analytics.batch

import analytics.ets.EtsConfigEnabledFlow
import analytics.ets.EtsConfigFlow
import analytics.ets2.EtsEvent
import analytics.ets2.EventRepository
import app.consent2.PartnerConsentState
import app.scopes.DispatcherScopes
import app.flow.state.FlagChangeHandler
import analytics.ets4.EventListener
import logging.LogWrapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.withContext
import kotlinx.coroutines.cancelAndJoin

internal class EventRegistrar(
    private val component: EtsConfigFlow,
    consent: Flow<PartnerConsentState>,
    private val eventStore: EventRepository,
    private val listeners: List<EventListener>,
    private val logger: LogWrapper,
    private val settings: FlagChangeHandler,
) {

    /**
     * With no replay or buffer, emit returns at once and loses the event when no job is
     * collecting, and otherwise suspends until the job takes it.
     */
    private val events = MutableSharedFlow<EtsEvent>()
    /** The ids of the immediate events as they are kept. */
    internal val eventResults = MutableSharedFlow<Long>()
    private var eventJob: Job? = null

    init {
        val allowed = EtsConfigEnabledFlow(component).distinctUntilChanged()
        val consentFlow = EtsEnabledFlow(consent)
        // Emits only after both flows have produced a value, so nothing starts or is deleted
        // before then.
        combine(allowed, consentFlow) { configEnabled, consentGiven -> configEnabled && consentGiven }
            .distinctUntilChanged()
            .onEach { isAllowed ->
                if (isAllowed) startEventJob() else deleteAllEvents()
            }
            .launchIn(DispatcherScopes.ioScope)
    }

    private fun startEventJob() {
        // At most one collecting job runs, so an event is never saved twice.
        eventJob?.cancel()
        eventJob = events
            .onSubscription { settings(true) }
            .onEach { registerEvent(it) }
            .launchIn(DispatcherScopes.ioScope)
    }

    private suspend fun registerEvent(event: EtsEvent) {
        // Failures are logged and swallowed, so one bad event does not end the collecting job.
        try {
            // NonCancellable lets a save that has already begun finish even if the job is
            // cancelled, and cancelAndJoin in deleteAllEvents waits for it.
            val id = withContext(NonCancellable) { eventStore.save(event) }
            logger.i { "[REG] Event registered, id: $id, event: $event" }
            // eventResults has no buffer either, so this emit suspends until every subscriber has
            // taken the id, holding back the next event.
            if (event.isImmediate) eventResults.emit(id)
        } catch (e: Exception) {
            logger.e("[REG] Event registration error, name: ${event.name}", e)
        }
    }

    private suspend fun deleteAllEvents() {
        logger.i("[REG] Stop registering events, deleting events from db")
        // Cancels collection and waits for it to finish before deleting, so new events are not saved after the wipe.
        eventJob?.cancelAndJoin()
        try {
            eventStore.dao.deleteAll()
            logger.i("[REG] All events are removed successfully")
        } catch (e: Exception) {
            logger.e("[REG] Error on delete all events: ${e.message}")
        }
    }

    suspend fun onEvent(event: EtsEvent) {
        val config = component.flow.latest()
        if (!config.isEnabled) {
            logger.i("[REG] Event rejected: config disabled. Event name: ${event.name}")
            return
        }
        // Listeners change the event in list order before it is published.
        listeners.forEach { it.appendParams(event) }
        events.emit(event)
    }
}
