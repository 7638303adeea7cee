/*
 * Stores ETS events in a local table and sends them, either in batches or as one immediate event.
 * Three collectors started at construction keep the latest consent state, turn tracking on when
 * ETS consent under TCF is seen, and drive the sending switch; both send methods read all three.
 * Events are deleted only after a send returns OK. A failed immediate event is rewritten as
 * non-immediate and stays in the table.
 */
package analytics.ets2

import analytics.ets3.EtsTrackerModule
import app.scopes.DispatcherScopes
import analytics.batch.EtsEnabledFlow
import android.os.Bundle
import app.consent2.PartnerConsentState
import app.ets.ConnectionConfig
import app.ets.EtsEvent as EtsRequest
import app.ets2.GsonHolder
import app.events.EventDbo
import app.events.dao.EventsDao
import consent.applies.ConsentRegion
import logging.LogWrapper
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class EventRepository(
        internal val dao: EventsDao,
        private val eventSender: GsonHolder,
        private val deviceInfo: ConnectionConfig,
        consent: Flow<PartnerConsentState>,
        private val logger: LogWrapper
) {

    /**
     * Written from the main-scope collector while the send coroutines read it, hence atomic.
     */
    private val sendingEnabled = AtomicBoolean(false)

    /**
     * Latest consent state, null until the first emission, so isTrackingAllowed stays false until
     * then.
     */
    @Volatile
    private var consentState: PartnerConsentState? = null

    /**
     * Sending stays off until the consent flow reports a state; it follows the consent given to
     * ETS. A consent that applies TCF and allows ETS lets events go without an ADID.
     */
    init {
        // The jobs returned by launchIn are discarded, so this class never cancels these
        // collectors.
        consent.onEach { consentState = it }.launchIn(DispatcherScopes.mainScope)
        // Only ever sets trackingEnabled to true; this class has no path that sets it back to
        // false.
        EtsEventFlow(consent)
                .onEach { deviceInfo.settings.trackingEnabled = true }
                .launchIn(DispatcherScopes.mainScope)

        EtsEnabledFlow(consent)
                .onEach { isEnabled ->
                    logger.fine { "sendingEnabled = $isEnabled" }
                    sendingEnabled.set(isEnabled)
                }
                .launchIn(DispatcherScopes.mainScope)
    }

    /** Keeps one event; the id it is kept under is returned. */
    suspend fun save(event: EtsEvent): Long =
            dao.insertEvent(EventDbo(event.timestamp, event.name, eventSender.gson.toJson(event.params, Bundle::class.java), event.isImmediate))

    /** Deletes the events kept from before [maxLiveTimestamp]; gives how many were deleted. */
    suspend fun removeOutdated(maxLiveTimestamp: Long): Int = dao.deleteOlderThan(maxLiveTimestamp)

    /**
     * Only US_CA with TCF applicable allows tracking; for example, EU gives false whatever the
     * consent says.
     */
    fun isTrackingAllowed(): Boolean {
        val consent = consentState ?: return false
        return when (consent.region) {
            ConsentRegion.US_CA -> consent.isTcfApplicable
            // Forbid sending events in the other regions.
            ConsentRegion.EU, ConsentRegion.OTHER, ConsentRegion.OPT_IN, ConsentRegion.UNKNOWN -> false
        }
    }

    /**
     * Gives ERROR_UNKNOWN when sending is off and ERROR_NO_MORE_EVENTS for an empty table;
     * otherwise it gives the send result.
     */
    suspend fun triggerBatchSend(batchSize: Int): SendResult {
        return if (sendingEnabled.get()) {
            val events = dao.getBatch(batchSize)
            if (events.isNotEmpty()) {
                val isTrackingAllowed = isTrackingAllowed()
                // Stays ERROR_ADID_MISSING when adjustId is null, because the let block then never
                // runs.
                var result: SendResult = SendResult.ERROR_ADID_MISSING
                with(deviceInfo.settings) {
                    // An empty ADID is still sent if tracking is allowed by consent or
                    // trackingEnabled is true.
                    adjustId?.let { id ->
                        result = if (id.isEmpty() && !isTrackingAllowed && !trackingEnabled) {
                            // Do not send events without an ADID unless tracking is allowed or enabled.
                            SendResult.ERROR_ADID_MISSING
                        } else {
                            EtsTrackerModule.logger.fine { "Sending events batch with adid = \"$id\". Events count: ${events.size}. Ids: ${events.map { "${it.id}:${it.name}" }}" }
                            deviceInfo.manager.sendRequest(EtsRequest.BatchEvent(id, deviceInfo.appId, events))
                        }
                    }
                }

                // Deleting only after OK keeps a failed batch in the table for a later call.
                if (result == SendResult.OK) dao.deleteEvents(events)

                // A short batch means the table is drained: batchSize 50 with 12 events sent gives
                // ERROR_NO_MORE_EVENTS rather than OK.
                if (result == SendResult.OK && events.size < batchSize) {
                    SendResult.ERROR_NO_MORE_EVENTS
                } else result
            } else SendResult.ERROR_NO_MORE_EVENTS
        } else {
            logger.fine({ "triggerBatchSend: sendingEnabled = false" })
            SendResult.ERROR_UNKNOWN
        }
    }

    /**
     * A missing row or one not flagged immediate gives ERROR_UNKNOWN before the table is changed.
     */
    suspend fun triggerImmediateSend(immediateEventId: Long): SendResult {
        val immediateEvent = dao.getEventById(immediateEventId) ?: return SendResult.ERROR_UNKNOWN
        if (!immediateEvent.isImmediate) {
            logger.error { "triggerImmediateSend: Can't send non immediate event" }
            return SendResult.ERROR_UNKNOWN
        }

        val result = if (sendingEnabled.get()) {
            val isTrackingAllowed = isTrackingAllowed()
            // As in the batch path, a null adjustId leaves this at ERROR_ADID_MISSING.
            var result: SendResult = SendResult.ERROR_ADID_MISSING
            with(deviceInfo.settings) {
                adjustId?.let { id ->
                    result = if (id.isEmpty() && !isTrackingAllowed && !trackingEnabled) {
                        // Do not send events without an ADID unless tracking is allowed or enabled.
                        SendResult.ERROR_ADID_MISSING
                    } else {
                        EtsTrackerModule.logger.fine { "Sending immediate event [" + immediateEvent.name + "] with adid = \"" + id + '\"' }
                        deviceInfo.manager.sendRequest(EtsRequest.SingleEvent(id, deviceInfo.appId, immediateEvent))
                    }
                }
            }

            result
        } else {
            logger.fine { "triggerImmediateSend: sendingEnabled = false" }

            SendResult.ERROR_UNKNOWN
        }

        // Every non-OK result, including sending being off, ends in the update below.
        if (result == SendResult.OK) {
            dao.deleteEvent(immediateEvent)
        } else {
            // Keeps the row under its id but clears the immediate flag, so a later immediate send
            // of it is refused.
            dao.updateEvent(EventDbo(immediateEvent.id, immediateEvent.timestamp, immediateEvent.name, immediateEvent.payloadText, false))
        }
        return result
    }
}
