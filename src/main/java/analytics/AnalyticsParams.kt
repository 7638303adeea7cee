package analytics

/**
 * Names of the params that the game's events carry.
 */
object AnalyticsParams {
    const val button = "button"
    const val color = "color"
    const val day = "day"
    const val difficulty = "difficulty"
    const val event_status = "event_status"
    const val from = "from"
    const val id = "id"
    const val levelId = "levelId"
    const val level_num = "level_num"
    const val month = "month"
    const val name = "name"
    const val new_color = "new_color"
    const val notes_amount = "notes_amount"
    const val notes_filled = "notes_filled"
    const val old_color = "old_color"
    const val restart = "restart"
    const val season_event_name = "season_event_name"
    const val time = "time"
    const val time_end_1m = "time_end_1m"
    const val time_s = "time_s"
    const val usage_time = "usage_time"
}
