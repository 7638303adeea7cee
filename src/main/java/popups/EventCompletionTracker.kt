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

    /** Records [count] medals of [postcard] won in [eventId] on [date]; [notify] is for a popup the caller shows. */
    @Suppress("UNUSED_PARAMETER")
    fun addReward(count: Int, eventId: Int, postcard: model.Postcard, date: java.util.Date, notify: Boolean) {
        val day = java.text.SimpleDateFormat("dd.MM.yyyy", java.util.Locale.US).format(date)
        repeat(count) {
            com.lorrafen.sudoku.game.db.RepositoryProvider.getInstance().seasonMedalRepository
                .addMedal(com.lorrafen.sudoku.game.store.SeasonMedal(seasonId = eventId, medal = postcard, date = day))
        }
    }
}
