package config

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException

/**
 * The seasonal events of the remote config: [update] keeps the config's "seasonal_events" array, and
 * the screens ask which event is running or comes next.
 */
class SeasonConfigProvider(private val preferences: SharedPreferences, private val context: Context? = null) {

    private val gson = Gson()

    /** Takes the config's extended params; without a "seasonal_events" array no event is defined. */
    fun update(extendedParams: JsonObject?) {
        val events = extendedParams?.get(KEY_EVENTS)?.takeIf { it.isJsonArray }
        preferences.edit().putString(KEY_EVENTS, events?.toString()).apply()
    }

    fun events(): List<SeasonEvent> {
        val json = preferences.getString(KEY_EVENTS, null) ?: return emptyList()
        return try {
            gson.fromJson(json, Array<SeasonEvent>::class.java).filterNotNull()
        } catch (e: JsonParseException) {
            emptyList()
        }
    }

    fun findSeason(id: Int): SeasonEvent? = events().firstOrNull { it.id == id }

    /** The running event that ends first. */
    fun activeEvent(): SeasonEvent? =
        events().filter { SeasonEventFilter.isRunning(it) }.minByOrNull { it.end }

    /** The event that starts next. */
    fun upcomingEvent(): SeasonEvent? =
        events().filter { SeasonEventFilter.isUpcoming(it) }.minByOrNull { it.start }

    val currentEvent: SeasonEvent? get() = activeEvent()

    fun getSeasonEvent(id: Int): SeasonEvent? = findSeason(id)

    /** The postcard event that is running now, the only postcard that can be opened. */
    val postcardEvent: SeasonEvent? get() = activeEvent()?.takeIf { it.type == seasons.SeasonType.POSTCARD }

    fun config(): SeasonConfigProvider = this

    /** The running event with won levels whose medal popup has not been shown. */
    fun pendingWinSeason(): SeasonEvent? = activeEvent()?.takeIf { event ->
        context?.let { progress.EventProgress(it, event.id) }?.let { it.winCount() > it.shownWinCount() } == true
    }

    /** The difficulty level games start on, from the config. */
    fun getDefaultLevel(): Int = preferences.getInt(KEY_DEFAULT_LEVEL, 1)

    private companion object {
        const val KEY_EVENTS = "seasonal_events"
        const val KEY_DEFAULT_LEVEL = "default_level"
    }
}
