/*
 * Reports the current session id as an Int trigger for observation and JSON snapshots, without
 * persisting anything or producing evaluation results.
 */
package app.config.triggers

import android.content.SharedPreferences
import app.session.SessionTracker
import app.trigger.MetricKey
import app.trigger.Trigger
import app.trigger.TriggerData
import app.trigger.TriggerResult
import com.google.gson.JsonObject
import config.triggers.TriggerSettingsConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.map

/**
 * Trigger that detects when session ID changes.
 *
 * Emits TriggerData<Int> with the new session ID.
 */
class SessionIdTrigger(
    private val session: SessionTracker
) : Trigger<Int> {

    override val key = MetricKey.Session

    /**
     * Each session state is reduced to its id, and buffer(capacity = 1) holds one id while the
     * collector is busy; this chain does not filter ids, so a state with an unchanged id is still
     * emitted.
     */
    private val flow = session.sessionStateFlow
        .map { sessionState -> sessionState.id }
        .buffer(capacity = 1)
        .map { sessionId ->
            TriggerData(lifetime = sessionId, session = null, appVersion = null)
        }

    override fun observe(): Flow<TriggerData<Int>> {
        return flow
    }

    override fun onSessionChanged(isFirstSession: Boolean) {
    }

    override fun handleJson(json: JsonObject) {
        // Reads the id from the tracker at call time rather than from the flow.
        val sessionId = session.getSession().id
        json.putNumber(key.totalKey, sessionId)
    }

    override fun saveLifetime(editor: SharedPreferences.Editor): Boolean = false

    override fun evaluate(triggerData: TriggerData<Int>, config: TriggerSettingsConfig): TriggerResult<Int>? = null

    override fun reset() {
    }
}
