/*
 * Editor callback that writes FakeNewSessionTrigger's new count and counted session id together;
 * FakeNewSessionCollector passes it to storage.batchSet.
 */
package app.config.triggers

import android.content.SharedPreferences
import app.session2.Session

class TriggerStateWriter(
    private val owner: FakeNewSessionTrigger,
    private val value: Int,
    private val session: Session,
) : Function1<SharedPreferences.Editor, Unit> {
    override fun invoke(it: SharedPreferences.Editor) {
        // Read into a local outside with(owner), so that this.sessionId below still names the
        // owner's stored field.
        val sessionId = session.id
        with(owner) {
            count.put(it, value)
            this.sessionId.put(it, sessionId)
        }
    }
}
