/*
 * Stages one amount into the list of a RevenueLastArrMetric. It works as a function of an editor
 * and reads the session id from the Session captured at construction.
 */
package revenue.metrics

import android.content.SharedPreferences
import app.session2.Session

internal class RevenueLastArrBatchSetter constructor(
    private val session: Session,
    private val metric: RevenueLastArrMetric,
    private val amount: Double
) : (SharedPreferences.Editor) -> Unit {
    override fun invoke(editor: SharedPreferences.Editor) {
        val sessionId = session.id
        val nsId = metric.lastNsId
        val values = metric.values
        // A session id that differs from the stored one restarts the list. Otherwise takeLast(5)
        // keeps the newest amounts, so [1,2,3,4,5] plus 6 becomes [2,3,4,5,6].
        val newValues = if (sessionId != nsId.get()) {
            nsId.saveTo(editor, sessionId)
            listOf(amount)
        } else {
            (values.get() + listOf(amount)).takeLast(5)
        }
        values.saveTo(editor, newValues)
    }
}
