/*
 * Counts enabled sessions with distinct ids and keeps the count and last counted id in lifetime
 * storage. nextCount only works out the next value; it is written by FakeNewSessionFlow when
 * sessions arrive, or by saveLifetime into a caller's editor. evaluate returns null for every
 * input, so the count is reported only through observe and handleJson.
 */
package app.config.triggers

import android.content.SharedPreferences
import app.session2.Session
import app.session2.SessionProvider
import app.trigger.MetricKey
import app.trigger.Trigger
import app.trigger.TriggerData
import app.trigger.TriggerResult
import com.google.gson.JsonObject
import config.triggers.TriggerSettingsConfig
import kotlinx.coroutines.flow.Flow
import storage.LifetimeStorage
import storage.StorageValue

class FakeNewSessionTrigger(
    private val sessionProvider: SessionProvider,
    lifetimeStorage: LifetimeStorage
) : Trigger<Int> {

    val storage: LifetimeStorage = lifetimeStorage

    override val key = MetricKey.FakeSessionNs

    // Persisted count and id of the last counted session
    internal val count: StorageValue<Int> = storage.getInt(key.name)
    internal val sessionId: StorageValue<Int> = storage.getInt("${key.name}_id")

    private val flow = FakeNewSessionFlow(
        upstream = sessionProvider.sessionFlow,
        owner = this
    )

    override fun observe(): Flow<TriggerData<Int>> {
        return flow
    }

    override fun reset() {}

    override fun onSessionChanged(isFirstSession: Boolean) {
    }

    override fun handleJson(json: JsonObject) {
        // Reports the pending count if the current session would advance it, otherwise the stored
        // count; nothing is written here.
        val triggerData = (nextCount(sessionProvider.getSession()) ?: count.get())
            ?.let { TriggerData(it, session = null, appVersion = null) }

        json.putNumber(key.totalKey, triggerData?.lifetime)
    }

    /**
     * Stored count 4, stored id 10 and an enabled session 11 give 5; session 10 or a disabled
     * session gives null. With no stored count it starts from 0, so the first session gives 1.
     */
    fun nextCount(session: Session): Int? {
        if (session.isEnabled && session.id != sessionId.get()) {
            val currentCount = count.get() ?: 0
            val newValue = currentCount + 1
            return newValue
        }
        return null
    }

    override fun saveLifetime(editor: SharedPreferences.Editor): Boolean {
        val session = sessionProvider.getSession()
        nextCount(session)
            ?.let { newValue ->
                count.put(editor, newValue)
                sessionId.put(editor, session.id)
            }
        // Values go only into the given editor, and false is returned even when they were put.
        return false
    }

    override fun evaluate(
        triggerData: TriggerData<Int>,
        config: TriggerSettingsConfig
    ): TriggerResult<Int>? = null

}
