package popups

import android.content.Context

/** Whether the player has finished one seasonal event (every level, or the last postcard page). */
class EventCompletionTracker(context: Context, eventId: Int) {

    private val preferences = context.applicationContext.getSharedPreferences("event_completion", Context.MODE_PRIVATE)
    private val key = "completed_$eventId"

    val isCompleted: Boolean get() = preferences.getBoolean(key, false)

    fun markCompleted() {
        preferences.edit().putBoolean(key, true).apply()
    }
}
