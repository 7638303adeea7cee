/*
 * Reports app and session state changes as stat events, using one lifecycle instance created when
 * the object is first accessed. The two getters read session ids from two separate sources.
 * LifecycleInit launches three independent collectors in the worker scope on the default
 * dispatcher. Each collector maps a state to a string and sends a StatEvent. Each call launches a
 * new set of collectors.
 */
package com.lorrafen.lifecycle.unity

import flow.AppDispatchers
import unity.bridge.StatEvent
import lifecycle.LifecycleComponent
import lifecycle.LifecycleImpl
import lifecycle.LifecycleLog
import app.session2.Session as NewSession
import app.session2.SessionState
import flow.Scopes
import app.session.Session
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus

/**
 * Plugin instance. Responsible for initializing and communicating with
 * [LifecycleComponent].
 */
public object LifecyclePlugin {

    /**
     * Kotlin runs this once, on first access to the object, so every member shares this instance.
     */
    private val lifecycle = LifecycleImpl.FACTORY.requireValue()

    /**
     * @return current session id.
     */
    @JvmStatic
    public fun GetCurrentSessionId(): Int {
        // Comes from sessionSource, while GetCurrentSessionNs reads sessionTracker, so the two ids
        // can differ.
        return lifecycle.sessionSource.session.id
    }

    /**
     * @return current new session id.
     */
    @JvmStatic
    public fun GetCurrentSessionNs(): Int {
        return lifecycle.sessionTracker.session.id
    }

    /**
     * Subscribes to application and session state changes and sends them
     * as events.
     */
    @JvmStatic
    public fun LifecycleInit() {
        // Because catch follows onEach, an exception from map or send is logged and then ends this
        // stream only.
        lifecycle.applicationTracker
            .observeState(false)
            .map { state: Int ->
                // 100 is the background application state
                if (state == 100) {
                    "background"
                } else {
                    "foreground"
                }
            }.onEach { state: String ->
                StatEvent("ELApplicationStateChanged")
                    .put("state", state)
                    .send()
            }
            .catch { LifecycleLog.e("Error received in stream ELApplicationStateChanged", it) }
            .launchIn(Scopes.workerScope + AppDispatchers.defaultDispatcher)

        // The emitted state value is ignored, and the current session is re-read from the source
        // when each emission is handled.
        lifecycle.sessionSource
            .stateFlow
            .map {
                lifecycle.sessionSource.session
            }
            .onEach { session: Session ->
                StatEvent("ELSessionStateChanged")
                    .put("id", session.id)
                    .put(
                        "state", when (session.state) {
                            // Only the codes 101 to 104 get a name, and any other code, such as
                            // 100, is sent as "UNKNOWN".
                            101 -> "started"
                            102 -> "may_stop"
                            104 -> "stopped"
                            103 -> "merged"
                            else -> "UNKNOWN"
                        }
                    )
                    .send()
            }
            .catch { LifecycleLog.e("Error received in stream ELSessionStateChanged", it) }
            .launchIn(Scopes.workerScope + AppDispatchers.defaultDispatcher)

        lifecycle.sessionTracker.getSessionFlow()
            .onEach { session: NewSession ->
                StatEvent("ELSessionNsStateChanged")
                    .put("id", session.id)
                    .put(
                        "state", when (session.state) {
                            // This when has no else branch, so it must list every SessionState
                            // value.
                            SessionState.STARTED -> "started"
                            SessionState.MAY_STOP -> "may_stop"
                            SessionState.STOPPED -> "stopped"
                            SessionState.MERGED -> "merged"
                        }
                    )
                    .send()
            }
            .catch { LifecycleLog.e("Error received in stream ELSessionNsStateChanged", it) }
            .launchIn(Scopes.workerScope + AppDispatchers.defaultDispatcher)
    }
}
