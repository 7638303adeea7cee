/*
 * Bridges the config core to Unity. ConfigInit starts three long-lived collectors on the Unity
 * dispatcher. They forward config state changes, newly mapped config JSON and server-time updates
 * as named StatEvents. GetActualDate answers a synchronous query for the current time as JSON.
 * Both members read core and timeProvider, which the object initializes on first access.
 */
package com.lorrafen.config.unity

import config.Config
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import logging.ConfigLog
import org.json.JSONException
import org.json.JSONObject
import app.coroutines2.AppScopes
import app.time.PersistentTimeSource
import unity.bridge.StatEvent
import unity.UnityDispatcher

public object ConfigPlugin {

    @JvmField
    internal val core: Config = (Config.requireValue() as Config)

    @JvmField
    internal val timeProvider: PersistentTimeSource = core.retryScheduler

    @JvmStatic
    public fun ConfigInit() {
        // Each call launches three new independent coroutines. Each one catches its own error, so
        // a failure logs and ends only that stream.
        AppScopes.defaultScope.apply {
            launch(UnityDispatcher) { // configUpdated notifier
                try {
                    core.stateFlow.collect {
                        // This is sent on every state emission with no payload, so Unity learns
                        // only that something changed.
                        StatEvent("EConfigUpdated").send()
                    }
                } catch (e: Throwable) {
                    ConfigLog.error(e) { "Error received in stream EConfigUpdated" }
                }
            }
            launch(UnityDispatcher) { // configReceived notifier
                try {
                    // distinctUntilChanged drops back-to-back equal JSON strings, so two "{}"
                    // emissions in a row give one EConfigReceived.
                    core.fetchConfig(ExternalConfigMapper(), false)
                        .distinctUntilChanged()
                        .collect {
                            StatEvent("EConfigReceived").put("config", it).send()
                        }
                } catch (e: Throwable) {
                    ConfigLog.error(e) { "Error received in stream EConfigReceived" }
                }
            }
            launch(UnityDispatcher) { // date notifier
                try {
                    timeProvider.events
                        .onStart {
                            ConfigLog.i {
                                "[SERVER_DATE] Subscribe for server time updates"
                            }
                        }
                        .distinctUntilChanged()
                        .collect {
                            ConfigLog.i {
                                "[SERVER_DATE] Send EDidUpdateServerDate to Unity [$it]"
                            }
                            StatEvent("EDidUpdateServerDate")
                                .put("timestamp", it)
                                .send()
                        }
                } catch (e: Throwable) {
                    ConfigLog.error(e) { "[SERVER_DATE] Error received in stream EDidUpdateServerDate" }
                }
            }
        }
    }

    @JvmStatic
    @Throws(JSONException::class)
    public fun GetActualDate(): String {
        // Builds a one-shot JSON object from the current time value, for example
        // {"timestamp":…,"isReliable":true}.
        return timeProvider.currentTime()
            .let { dateTime ->
                JSONObject()
                    .put("timestamp", dateTime.timestamp)
                    .put("isReliable", dateTime.isReliable)
                    .toString()
            }
    }
}
