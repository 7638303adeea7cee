package session

import analytics.AnalyticsProvider
import android.content.Context
import com.lorrafen.sudoku.LorrafenApplication
import java.util.UUID

private const val PREFS = "game_session"
private const val KEY_SESSION_ID = "session_id"

private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

/** The analytics session of the level being played: one id until the level ends. */
fun sessionId(context: Context): String =
    prefs(context).getString(KEY_SESSION_ID, null)
        ?: UUID.randomUUID().toString().also { prefs(context).edit().putString(KEY_SESSION_ID, it).apply() }

/** The level is over: the next one gets a new session id. */
fun AnalyticsProvider.endSession() {
    prefs(LorrafenApplication.instance).edit().remove(KEY_SESSION_ID).apply()
}
