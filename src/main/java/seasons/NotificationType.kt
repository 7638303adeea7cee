package seasons

import serialization.ConfigKey

/** The reminders of a seasonal event; the alarm's intent carries the ordinal. */
enum class NotificationType {
    @ConfigKey("five_days_before") FIVE_DAYS_BEFORE,
    @ConfigKey("three_days_before") THREE_DAYS_BEFORE,
    @ConfigKey("last_chance") LAST_CHANCE,
    @ConfigKey("day_after") DAY_AFTER
}
