package seasons

import android.content.Context
import config.SeasonEvent
import serialization.ConfigKey

/**
 * How an event's badge looks and what its reminders say, from the event's config ("badge"):
 * the banner theme's key and a notification template for each [NotificationType].
 */
data class BadgeStyle(
    @ConfigKey("theme") val theme: String? = null,
    @ConfigKey("notifications") val templates: Templates? = null
) {
    fun themeKey(): String? = theme

    /** One title and text for each reminder. */
    class Templates : HashMap<NotificationType, NotificationFormatter.Template>() {
        fun templateFor(type: NotificationType): NotificationFormatter.Template? = get(type)
    }

    companion object {
        /** The event's badge style; null when its config gives none. */
        @JvmStatic
        fun from(@Suppress("UNUSED_PARAMETER") context: Context, event: SeasonEvent): BadgeStyle? = event.badge
    }
}
