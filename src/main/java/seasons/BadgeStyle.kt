package seasons

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import config.SeasonEvent
import serialization.ConfigKey
import theme.BannerThemeFactory

/**
 * How an event's badge looks and what its reminders say, from the event's config ("badge"):
 * the banner theme's key and a notification template for each [NotificationType].
 */
data class BadgeStyle(
    @ConfigKey("theme") val theme: String? = null,
    @ConfigKey("notifications") val templates: Templates? = null
) {
    fun themeKey(): String? = theme

    /** The badge: a disc in the theme's colour. */
    fun drawable(context: Context): Drawable = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(BannerThemeFactory.colorOf(context, theme))
    }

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
