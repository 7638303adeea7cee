/*
 * Trigger keyed SessionNs whose observe returns one SessionIdFlow, built at construction from the
 * provider's sessionFlow via onStarted and j(count = 1). handleJson writes the provider's current
 * session id under key.totalKey. Its evaluate always returns null, and saveLifetime writes nothing
 * and returns false.
 */
package app.config.triggers

import android.content.SharedPreferences
import app.session2.SessionProvider
import app.trigger.MetricKey
import app.trigger.Trigger
import app.trigger.TriggerData
import app.trigger.TriggerResult
import com.google.gson.JsonObject
import config.triggers.TriggerSettingsConfig
import kotlinx.coroutines.flow.Flow
import rz.j

internal class SessionTrigger(private val sessionSource: SessionProvider): Trigger<Int> {

    override val key: MetricKey = MetricKey.SessionNs

    /**
     * key is initialized above this line, and the wrapper reads trigger.key only when it emits.
     */
    private val sessionIdFlow: SessionIdFlow = sessionSource.sessionFlow
        .onStarted()
        .j(count = 1)
        .let { SessionIdFlow(upstream = it, trigger = this) }

    override fun handleJson(json: JsonObject) {
        json.putNumber(key.totalKey, sessionSource.session.id)
    }

    override fun observe(): Flow<TriggerData<Int>> = sessionIdFlow

    override fun evaluate(
        data: TriggerData<Int>,
        settings: TriggerSettingsConfig
    ): TriggerResult<Int>? = null

    override fun onSessionChanged(isNewSession: Boolean) {}
    override fun reset() {}
    override fun saveLifetime(lifetimeEditor: SharedPreferences.Editor): Boolean { return false }

}
