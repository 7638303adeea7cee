/*
 * Sends event requests only when the network is up, the server is marked available and an HTTP
 * client exists. Config emissions where isEnabled changes create or drop the client and reset
 * availability. A failed send marks the server unavailable and starts one timer. The timer
 * restores availability after batchTimeThresholdSeconds times a multiplier that doubles on each
 * start. A successful send sets the multiplier back to 1. The client and timeoutJob fields are
 * plain vars, written by the init collector and read by sendRequest.
 */
package app.ets

import analytics.ets.EtsConfig
import analytics.ets.EtsConfigFlow
import analytics.ets2.SendResult
import analytics.ets3.EtsTrackerModule
import app.scopes.DispatcherScopes
import app.viewmodel.EtsHttpSender
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.LogWrapper
import network2.ConnectedFlow
import network2.ConnectionManager
import java.util.concurrent.atomic.AtomicInteger
import java.util.logging.Level
import kotlin.time.Duration.Companion.seconds

internal class EtsConnectionManagerImpl(
    private val appId: String,
    private val connectionManager: ConnectionManager,
    private val config: EtsConfigFlow,
    private val logger: LogWrapper,
) : EtsConnectionManager {

    private var client: EtsHttpSender? = null

    /**
     * Holds the running availability timer; a new one is launched only when this is null or no
     * longer active.
     */
    private var timeoutJob: Job? = null

    /**
     * Starts true so sends are allowed until the first failure.
     */
    private val serverAvailable = MutableStateFlow(true)

    /**
     * Backoff factor: with a 30 s threshold, successive timers wait 30 s, 60 s, then 120 s, until
     * a success or reset sets it to 1.
     */
    private val timeoutMultiplier = AtomicInteger(1)

    init {
        // Lets through only emissions whose isEnabled differs from the previous one, so repeated
        // configs with the same flag do nothing.
        val distinctConfig = config.distinctUntilChangedBy { it.isEnabled }
        // Collected on the io scope for the lifetime of this manager.
        EnabledEventFlow(distinctConfig, this)
            .onEach { configuration ->
                val isEnabled = configuration.isEnabled
                // A new client is built only while client is null, because EnabledEventFlow drops
                // enabled emissions otherwise; a disable always passes and clears the client.
                client = if (isEnabled) {
                    EtsTrackerModule.log(Level.INFO) { "EtsWebClient created" }
                    EtsHttpSender(appId, connectionManager)
                } else {
                    null
                }
                // Every emission that gets through, enable or disable, cancels a pending timer and
                // marks the server available.
                resetServerAvailabilityTimer()
            }
            .launchIn(DispatcherScopes.ioScope)
    }

    /**
     * After this, the next failure waits one threshold again.
     */
    private suspend fun resetServerAvailabilityTimer() {
        logger.log(Level.CONFIG) { "Reset server availability timer" }
        timeoutJob?.cancel()
        serverAvailable.value = true
        timeoutMultiplier.set(1)
    }

    private suspend fun startServerAvailabilityTimer() {
        // Take the current multiplier and double it for the next failure
        var multiplier: Int
        // Retries until the doubling is applied atomically; the value read before doubling is the
        // one used for this wait.
        do {
            multiplier = timeoutMultiplier.get()
        } while (!timeoutMultiplier.compareAndSet(multiplier, multiplier * 2))
        // With threshold 10 and a read multiplier of 4, this waits 40 s and leaves 8 for the next
        // timer.
        val delaySec = config.flow.latest().batchTimeThresholdSeconds * multiplier
        logger.log(Level.INFO) { "Start server availability timeout seconds: $delaySec" }
        // Cancelling timeoutJob during this delay stops availability from being restored here.
        delay(delaySec.seconds)
        logger.log(Level.INFO) { "Server availability timer expired: available" }
        serverAvailable.value = true
    }

    /**
     * Returns the availability flow itself, so callers can observe it and also write to it.
     */
    override fun getEnabledState(): MutableStateFlow<Boolean> = serverAvailable

    override fun isServerAvailable(): Boolean = serverAvailable.value

    override fun getNetworkInfo(): ConnectedFlow = ConnectedFlow(connectionManager.networkState)

    override fun getConnectionType(): String = connectionManager.connectionType

    /**
     * The checks run in order: network, then server flag, then client, and the first one that
     * fails decides the result.
     */
    override suspend fun sendRequest(event: EtsEvent): SendResult {
        if (!connectionManager.isNetworkAvailable()) {
            return SendResult.ERROR_CONNECTION_NOT_AVAILABLE
        }
        if (!isServerAvailable()) {
            return SendResult.ERROR_SERVER_NOT_AVAILABLE
        }
        // A local copy, so the check after the send compares against the client that actually made
        // the request.
        val client = client ?: return SendResult.DISABLED
        val result = client.sendRequest(event)
        if (result == SendResult.OK) {
            timeoutMultiplier.set(1)
            return result
        }
        // If the client was replaced or cleared during the send, the failure is reported but
        // starts no backoff.
        if (client != this.client) {
            return SendResult.ERROR_SERVER_NOT_AVAILABLE
        }
        serverAvailable.value = false
        // Only one timer runs at a time; further failures while it is active just keep the flag
        // false.
        if (timeoutJob?.isActive == false || timeoutJob == null) {
            timeoutJob = DispatcherScopes.ioScope.launch {
                startServerAvailabilityTimer()
            }
        }
        return SendResult.ERROR_SERVER_NOT_AVAILABLE
    }

    /**
     * Passes config values downstream while no client exists, and disable values always.
     */
    private class EnabledEventFlow(
        private val source: Flow<EtsConfig>,
        private val manager: EtsConnectionManagerImpl
    ) : Flow<EtsConfig> {

        /**
         * Each collection wraps the downstream in a filter that reads manager.client when each
         * value is emitted.
         */
        override suspend fun collect(collector: FlowCollector<EtsConfig>) {
            source.collect(FilteredCollector(collector, manager))
        }

        private class FilteredCollector<T>(
            private val downstream: FlowCollector<T>,
            private val manager: EtsConnectionManagerImpl
        ) : FlowCollector<T> {

            override suspend fun emit(value: T) {
                //emit and 1st and next only if client not available( not activated ), or on disable
                if (manager.client == null || (value as? EtsConfig)?.isEnabled == false) {
                    downstream.emit(value)
                }
            }
        }
    }
}
