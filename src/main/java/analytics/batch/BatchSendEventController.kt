package analytics.batch

import analytics.ets.EtsConfigFlow
import analytics.ets2.EventRepository
import analytics.ets2.SendResult
import app.ets.EtsConnectionManager
import app.scopes.DispatcherScopes
import app.session.SessionTracker
import identification.Identification
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.LogWrapper

/**
 * Sends the kept general events to the ETS server in batches of the config's batch size, one batch
 * after another while the server takes whole batches. A batch starts when the kept events reach the
 * batch size, when the app goes to the background, at a session's start or return, every batch
 * time while the app is in front, and when the connection, the server or the Adjust id comes back.
 * One batch runs at a time; a trigger during it sends again once it has ended (events kept meanwhile
 * were not in it).
 */
internal class BatchSendEventController(
    val config: EtsConfigFlow,
    private val sessionTracker: SessionTracker,
    private val remoteSettings: EventRepository,
    private val lifecycle: SessionTracker,
    private val networkState: EtsConnectionManager,
    identification: Identification,
    val logger: LogWrapper,
) {

    val started = AtomicBoolean(false)
    private val triggeredWhileSending = AtomicBoolean(false)

    init {
        val scope = DispatcherScopes.ioScope
        val count = remoteSettings.dao.countNonImmediate().distinctUntilChanged()
            .onEach(EventsCountLimitLogger(this)::onCountChanged)
        val connection = networkState.getNetworkInfo().distinctUntilChanged()
            .onEach(BatchConnectionChangeLogger(this)::onAvailabilityChanged)
            .filter { it }
        val server = networkState.getEnabledState()
            .onEach { BatchSendAvailabilityLogger(this)(it) }
            .filter { it }
        merge(BatchEventCountFlow(count, this), connection, server, SetFilterFlow(sessionTracker.lifecycleFlow),
            identification.getLocalIdFlow().filterNotNull())
            .onEach { start() }
            .launchIn(scope)
        scope.launch { ObserveBackgroundContinuation(this@BatchSendEventController).invoke() }
        scope.launch {
            while (true) {
                delay(config.flow.latest().batchTimeThresholdSeconds.seconds)
                if (lifecycle.isInForeground) start()
            }
        }
    }

    /** Sends what is kept when the app goes to the background. */
    suspend fun observeIsInBackground() {
        EqualityFilterFlow(lifecycle.lifecycleFlow).collect {
            logger.i("[BATCH] App went to the background")
            start()
        }
    }

    fun start() {
        if (!started.compareAndSet(false, true)) return triggeredWhileSending.set(true)
        DispatcherScopes.ioScope.launch { sendBatch() }
    }

    private suspend fun sendBatch() {
        val result = try {
            remoteSettings.triggerBatchSend(config.flow.latest().batchThresholdCount)
        } catch (e: Exception) {
            logger.e("[BATCH] Error on batch send, error ${e.message}, waiting", e)
            SendResult.ERROR_UNKNOWN
        }
        started.set(false)
        if (triggeredWhileSending.getAndSet(false) && result == SendResult.ERROR_NO_MORE_EVENTS) start()
        when (result) {
            SendResult.OK -> {
                logger.i("[BATCH] Batch sent successfully, start next iteration")
                start()
            }
            SendResult.ERROR_NO_MORE_EVENTS -> logger.i("[BATCH] Batch send finished, no more events to send")
            SendResult.ERROR_SERVER_NOT_AVAILABLE -> logger.i("[BATCH] Error on batch send, server not available, waiting")
            SendResult.ERROR_CONNECTION_NOT_AVAILABLE -> logger.i("[BATCH] Batch send is skipped, connection not available")
            SendResult.ERROR_ADID_MISSING -> logger.e("[BATCH] Batch send is skipped, AdId is missing, waiting")
            SendResult.DISABLED -> logger.w("[BATCH] Batch send is skipped, disabled")
            else -> logger.e("[BATCH] Batch send is skipped ($result), look for the reason in the log above")
        }
    }
}
