package analytics.ets2

import analytics.ets3.EtsTrackerModule
import app.scopes.DispatcherScopes as CoroutineScopes
import app.consent2.ConsentManager
import app.consent2.MarketingRegion
import app.ets.ConnectionConfig
import app.ets.EtsRequest
import app.ets2.GsonHolder
import app.events.EventDbo
import app.events.dao.EventsDao
import flow.takeUntilFlow
import logging.LogWrapper
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow

internal class EventRepository(
        private val dao: EventsDao,
        private val eventSender: GsonHolder,
        private val deviceInfo: ConnectionConfig,
        private val sessionManager: ConsentManager,
        private val logger: LogWrapper
) {

    private val sendingEnabled = AtomicBoolean(false)

    /**
     * Sending stays off until the consent flow reports a state, and is forced on once the flow
     * completes.
     */
    init {
        val trackingStates = sessionManager.coreManager.eventBus.trackingState.asFlow()
        val etsEvents = EtsEventFlow(sessionManager.statusFlow.asFlow())

        etsEvents
                .takeUntilFlow(trackingStates)
                .onCompletion {
                    logger.fine { "sendingEnabled = true (final state)" }
                    sendingEnabled.set(true)
                }
                .onEach { isTrackingAllowed ->
                    logger.fine { "sendingEnabled = ${!isTrackingAllowed}" }
                    // Sending is enabled only when the received value is false.
                    sendingEnabled.set(!isTrackingAllowed)
                }
                .launchIn(CoroutineScopes.mainScope)
    }

    /**
     * Only US can return true, and only when consent is required there; every other region returns
     * false.
     */
    fun isTrackingAllowed(): Boolean {
        val region = sessionManager.region
        return when (region) {
            MarketingRegion.US -> sessionManager.privacyInfo.consent.isConsentRequired
            // Forbid sending events in the other regions.
            MarketingRegion.CN, MarketingRegion.Other, MarketingRegion.EEA, MarketingRegion.UK -> false
        }
    }

    /**
     * A send that succeeds with fewer events than batchSize reports ERROR_NO_MORE_EVENTS so
     * callers stop looping; e.g. batchSize 50 with 30 sent events ends the loop.
     */
    suspend fun triggerBatchSend(batchSize: Int): SendResult {
        return if (sendingEnabled.get()) {
            val events = dao.getBatch(batchSize)
            if (events.isNotEmpty()) {
                val isTrackingAllowed = isTrackingAllowed()
                // Stays ERROR_ADID_MISSING when adjustId is null, so nothing is sent.
                var result: SendResult = SendResult.ERROR_ADID_MISSING
                with(deviceInfo.settings) {
                    adjustId?.let { id ->
                        result = if (id.isEmpty() && !isTrackingAllowed && !trackingEnabled) {
                            // Do not send events without an ADID unless tracking is allowed or enabled.
                            SendResult.ERROR_ADID_MISSING
                        } else {
                            EtsTrackerModule.logger.fine { "Sending events batch with adid = \"$id\". Events count: ${events.size}. Ids: ${events.map { "${it.id}:${it.name}" }}" }
                            deviceInfo.sender.send(EtsRequest.BatchEvent(id, deviceInfo.packageName, events))
                        }
                    }
                }

                // Events are deleted only after a successful send; on failure they stay queued for
                // a later batch.
                if (result == SendResult.OK) dao.deleteEvents(events)

                if (result == SendResult.OK && events.size < batchSize) {
                    SendResult.ERROR_NO_MORE_EVENTS
                } else result
            } else SendResult.ERROR_NO_MORE_EVENTS
        } else {
            logger.fine({ "triggerBatchSend: sendingEnabled = false" })
            SendResult.ERROR_UNKNOWN
        }
    }

    suspend fun triggerImmediateSend(immediateEventId: Long): SendResult {
        val immediateEvent = dao.getEventById(immediateEventId)
        // Checked before the sending gate, so a non immediate event is never modified or deleted
        // here.
        if (!immediateEvent.immediateEvent) {
            logger.error { "triggerImmediateSend: Can't send non immediate event" }
            return SendResult.ERROR_UNKNOWN
        }

        val result = if (sendingEnabled.get()) {
            val isTrackingAllowed = isTrackingAllowed()
            var result: SendResult = SendResult.ERROR_ADID_MISSING
            with(deviceInfo.settings) {
                adjustId?.let { id ->
                    result = if (id.isEmpty() && !isTrackingAllowed && !trackingEnabled) {
                        // Do not send events without an ADID unless tracking is allowed or enabled.
                        SendResult.ERROR_ADID_MISSING
                    } else {
                        EtsTrackerModule.logger.fine { "Sending immediate event [" + immediateEvent.name + "] with adid = \"" + id + '\"' }
                        deviceInfo.sender.send(EtsRequest.SingleEvent(id, deviceInfo.packageName, immediateEvent))
                    }
                }
            }

            result
        } else {
            logger.fine { "triggerImmediateSend: sendingEnabled = false" }

            SendResult.ERROR_UNKNOWN
        }

        // On any failure, including disabled sending, the event is kept but its immediate flag is
        // cleared, so it later goes out through the batch path.
        if (result == SendResult.OK) {
            dao.deleteEvent(immediateEvent)
        } else {
            dao.updateEvent(EventDbo(immediateEvent.id, immediateEvent.timestamp, immediateEvent.name, immediateEvent.payloadText, false))
        }
        return result
    }
}
