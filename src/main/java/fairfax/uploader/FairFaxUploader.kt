/*
 * Turns config readiness and connectivity into a stream of upload triggers. A conflated channel
 * feeds them to a single consumer, which runs the upload on the IO dispatcher. One trigger fires
 * as soon as uploading becomes possible, and more come from SpecialTriggerFlow while it stays
 * possible. Each run reads batches from the event repository, sends them, and deletes the ids the
 * server reports until nothing more can be done. A separate collector wipes the stored events
 * whenever DeniedFilterFlow emits.
 */
package fairfax.uploader

import analytics.fairfax3.FairFaxEventsRepositoryImpl
import app.analytics.AnalyticsModule
import app.network.AttributionApi
import consent8.ConsentState
import domain.EventPayload
import config4.FairFaxConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import lifecycle.LifecycleComponent
import network2.ConnectedFlow
import network2.ConnectionManager
import java.util.logging.Level

private const val LOG_TAG = "[FAIRFAX][UPLOADER]"

/**
 * Uploads stored events in batches and deletes the ones the server acknowledged.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal class FairFaxUploader(
    internal val configFlow: StateFlow<FairFaxConfig>,
    private val consentStateFlow: StateFlow<ConsentState>,
    internal val lifeCycle: LifecycleComponent,
    connectionManager: ConnectionManager,
    internal val eventRepository: FairFaxEventsRepositoryImpl,
    private val remoteRepository: AttributionApi,
    scope: CoroutineScope,
) {
    internal val uploadLock = Mutex()
    /**
     * Conflated: at most one trigger waits. Triggers that arrive during an upload collapse into a
     * single follow-up run.
     */
    private val triggerChannel = Channel<Unit>(Channel.CONFLATED)
    /**
     * With no replay and one buffered slot that drops the oldest, emitting never suspends. Only
     * the latest pending request is kept, and emissions made while nothing collects are lost.
     */
    internal val uploadRequests = MutableSharedFlow<Unit>(replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST)

    init {
        val configRelaventFlow = ReadinessFlow(configFlow).distinctUntilChanged()
        val connectionFlow = ConnectedFlow(connectionManager.networkState).distinctUntilChanged()
        // combine emits nothing until both flows have emitted once. After that the result is true
        // only while the config is ready and the network is connected.
        val triggerFlow = combine(configRelaventFlow, connectionFlow) { relevant, connected -> relevant && connected }
        // Logging happens before the distinct filter, so a repeated value such as false after
        // connectivity drops is logged but does not restart transformLatest.
        triggerFlow.onEach { canUpload ->
            if (AnalyticsModule.instance.enabled) {
                AnalyticsModule.instance.logger.log(Level.FINE, "$LOG_TAG can upload: $canUpload")
            }
        }
            .distinctUntilChanged()
            .transformLatest { canUpload ->
                // Upload once when allowed, then on each trigger (ticker, batch size, background)
                if (canUpload) {
                    // Triggers one upload at once, so events already queued go out without waiting
                    // for the next special trigger.
                    emit(Unit)
                    // transformLatest cancels this collection when canUpload changes, so the
                    // triggers only get through while uploading is allowed.
                    SpecialTriggerFlow(this@FairFaxUploader).collect(this, canUpload)
                }
            }
            .onEach { triggerChannel.trySend(Unit) }
            .launchIn(scope)

        scope.launch {
            // A single consumer means uploads started from the channel run one after another.
            triggerChannel.consumeEach {
                withContext(Dispatchers.IO) {
                    uploadSafely()
                }
            }
        }

        DeniedFilterFlow(consentStateFlow).onEach {
            if (AnalyticsModule.instance.enabled) {
                AnalyticsModule.instance.logger.log(Level.INFO, "$LOG_TAG consent denied, dropping queue")
            }
            // runCatching keeps a failed delete from ending this collector, so later denials still
            // clear the queue.
            runCatching { eventRepository.dao.deleteAll() }
        }.launchIn(scope)
    }

    private suspend fun uploadSafely() {
        // The mutex also keeps any other caller from running upload at the same time as the
        // consumer; each run restarts the ticker.
        UploadSafelyAction(this)()
    }

    /**
     * Returns null to stop the loop when the coroutine is no longer active or consent is neither
     * GRANTED nor AUTO_CONSENT_REGION. Config is read on every call, so a changed threshold or
     * lifetime applies to the next batch.
     */
    private suspend fun nextBatch(): List<EventPayload>? {
        if (!currentCoroutineContext().isActive) return null
        val consent = consentStateFlow.value
        if (consent != ConsentState.GRANTED && consent != ConsentState.AUTO_CONSENT_REGION) {
            if (AnalyticsModule.instance.enabled) {
                AnalyticsModule.instance.logger.log(Level.INFO, "$LOG_TAG consent not granted, skip sending...")
            }
            return null
        }
        val config = configFlow.value
        return eventRepository.getBatch(config.batchThreshold, config.eventLifetimeDays)
    }

    /**
     * Each pass sends one batch and deletes the acknowledged ids before fetching again. The stop
     * checks on empty acknowledgements and zero deletions keep the same batch from being resent
     * forever.
     */
    internal suspend fun uploadBatchLoop() {
        if (AnalyticsModule.instance.enabled) {
            AnalyticsModule.instance.logger.log(Level.INFO, "$LOG_TAG Start to upload batch...")
        }
        var batch = nextBatch() ?: return
        while (true) {
            if (batch.isEmpty()) {
                if (AnalyticsModule.instance.enabled) {
                    AnalyticsModule.instance.logger.log(Level.INFO, "$LOG_TAG no events, skip sending...")
                }
                return
            }
            // An exception ends the whole run and leaves the events stored for the next trigger.
            val result = runCatching {
                if (AnalyticsModule.instance.enabled) {
                    AnalyticsModule.instance.logger.log(Level.INFO, "$LOG_TAG sending ${batch.size} events...")
                }
                remoteRepository.reportExclusions(batch)
            }.getOrElse {
                if (AnalyticsModule.instance.enabled) {
                    AnalyticsModule.instance.logger.log(Level.SEVERE, "$LOG_TAG send fatal error: ${it.message}")
                }
                return
            }
            // A reported error is only logged, so ids the server still acknowledged are deleted
            // below.
            if (result.error != null) {
                if (AnalyticsModule.instance.enabled) {
                    AnalyticsModule.instance.logger.log(Level.SEVERE, "$LOG_TAG send error: ${result.error.message}")
                }
            }
            val affectedIds = result.operatedEvents
            if (affectedIds.isEmpty()) {
                if (AnalyticsModule.instance.enabled) {
                    AnalyticsModule.instance.logger.log(Level.INFO, "$LOG_TAG no affected events from server, stopping loop")
                }
                return
            }

            val deletedRows = eventRepository.dao.deleteByIds(affectedIds)
            if (AnalyticsModule.instance.enabled) {
                AnalyticsModule.instance.logger.log(Level.INFO, "$LOG_TAG deleted $deletedRows events")
            }
            // If no rows are deleted, the next batch would be identical, so the loop ends.
            if (deletedRows == 0) {
                if (AnalyticsModule.instance.enabled) {
                    AnalyticsModule.instance.logger.log(Level.INFO, "$LOG_TAG no events deleted despite affected ids, stopping loop")
                }
                return
            }
            batch = nextBatch() ?: return
        }
    }
}
