package analytics

/**
 * Names of the params that the game's events carry; each is sent under its own name.
 */
enum class AnalyticsParams {
    button, color, day, difficulty, event_status, from, id, levelId, level_num, month, name,
    new_color, notes_amount, notes_filled, old_color, restart, season_event_name, time, time_end_1m,
    time_s, usage_time
}
