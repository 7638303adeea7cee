/*
 * Picks its behaviour by kind: a nonzero kind treats the input as a DataStore CorruptionException,
 * logs a warning and returns DefaultSessionConfigs.value, while zero hands the input to xb_2.j.
 */
package app.functions

import android.util.Log
import androidx.datastore.core.CorruptionException
import com.chartboost.sdk.impl.ub_2
import com.chartboost.sdk.impl.xb_2
import sessions.DefaultSessionConfigs

class SessionStoreHandler(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        if (kind != 0) {
            val ex = p1 as CorruptionException
            Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", ex)
            return DefaultSessionConfigs.value
        }

        return xb_2.j(p1 as ub_2)
    }
}
