/*
 * Keeps two persistent session counters in one preferences file: a total across all versions, and
 * a per-version count whose key appends the version name to the total's key. incrementCounters
 * adds one to each and writes both back. It returns (total, per-version), so a fresh install's
 * first call gives (1, 1).
 */
package app.session

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.viewbinding.getVersionName
import app.viewbinding.prefs

class SessionCounter(context: Context) {

    private val id: String = context.getVersionName()

    private val preferences: SharedPreferences = context.prefs(SESSION_STORE_NAME)

    fun incrementCounters(): Pair<Int, Int> {
        val id: Int = preferences.getInt(ID, 0) + 1
        val claimedId: Int = preferences.getInt(ID + this.id, 0) + 1

        preferences.edit {
            putInt(ID, id)
            putInt(ID + this@SessionCounter.id, claimedId)
        }

        return Pair(id, claimedId)
    }

    companion object {
        /** Sessions counted so far, across all versions. */
        fun getCount(context: Context): Int = context.prefs(SESSION_STORE_NAME).getInt(ID, 0)

        private const val SESSION_STORE_NAME = "KVJ5VpNVXuKEA2pL"

        private const val ID = "wemkePJ82HMtV4dE"
    }
}
