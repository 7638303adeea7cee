package season

import android.content.Context
import config.SeasonEvent
import seasons.SeasonType

/** The last seasonal event the main screen offered, so that its completion popup can follow it. */
class LastEventSettings(private val context: Context) {

    private val preferences = context.applicationContext.getSharedPreferences("last_event", Context.MODE_PRIVATE)

    /** 0 when no event was offered yet. */
    fun lastEventId(): Int = preferences.getInt(KEY_ID, 0)

    fun lastEventType(): SeasonType? = preferences.getString(KEY_TYPE, null)?.let { SeasonType.valueOf(it) }

    /** The last event when its completion popup waits to be shown, else 0. */
    fun eventId(): Int = lastEventId().takeIf { it > 0 && SeasonOnboardingState(context, it).hasPendingCompletePopup() } ?: 0

    fun eventType(): SeasonType? = lastEventType()

    fun saveEvent(event: SeasonEvent) {
        preferences.edit().putInt(KEY_ID, event.id).putString(KEY_TYPE, event.type?.name).apply()
    }

    private companion object {
        const val KEY_ID = "event_id"
        const val KEY_TYPE = "event_type"
    }
}
