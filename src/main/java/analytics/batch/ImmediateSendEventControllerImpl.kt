package analytics.batch

import analytics.ets.EtsConfigFlow
import analytics.ets2.EventRepository
import analytics.ets2.SendResult
import app.scopes.DispatcherScopes
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.LogWrapper

/**
 * Sends each immediate event alone as soon as it is kept (the ETS server's single-event call). One
 * that does not go stays kept as a general event for the next batch (the repository's rule). At
 * start, the immediate events an earlier run left become general events.
 */
internal class ImmediateSendEventControllerImpl(
    private val config: EtsConfigFlow,
    registerEventController: EventRegistrar,
    private val eventRepository: EventRepository,
    val logger: LogWrapper,
) {

    init {
        registerEventController.eventResults
            .onEach { send(it) }
            .launchIn(DispatcherScopes.ioScope)
        DispatcherScopes.ioScope.launch { ImmediateSendInitializer(this@ImmediateSendEventControllerImpl)(this) }
    }

    private suspend fun send(id: Long) {
        val result = try {
            eventRepository.triggerImmediateSend(id)
        } catch (e: Exception) {
            logger.e("[IMMEDIATE] Error on immediate send, id: $id", e)
            SendResult.ERROR_UNKNOWN
        }
        logger.i { "[IMMEDIATE] Immediate event send result: $result, id: $id" }
    }

    suspend fun safeConvertAllImmediateEventsToGeneral() {
        try {
            eventRepository.dao.resetImmediate()
        } catch (e: Exception) {
            logger.e("[IMMEDIATE] Error on converting immediate events to general", e)
        }
    }
}
