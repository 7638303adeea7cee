package theme

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import com.lorrafen.sudoku.R

/**
 * The colours of an event's banner from its badge's theme key: a colour ("#RRGGBB") given by the
 * config, else the game's event colour.
 */
class BannerThemeFactory(private val context: Context) {

    class BannerTheme(private val color: Int, private val radius: Float) {
        fun background(): GradientDrawable = GradientDrawable().apply {
            setColor(this@BannerTheme.color)
            cornerRadius = radius
        }

        /** The badges' tint: a lighter shade of the theme's colour. */
        fun colorFilter(): Int = Color.argb(255, lighten(Color.red(color)), lighten(Color.green(color)), lighten(Color.blue(color)))

        private fun lighten(channel: Int) = channel + (255 - channel) / 2
    }

    fun create(themeKey: String?): BannerTheme =
        BannerTheme(colorOf(context, themeKey), context.resources.getDimension(R.dimen.season_banner_radius))

    companion object {
        @JvmStatic
        fun colorOf(context: Context, themeKey: String?): Int =
            themeKey?.takeIf { it.startsWith("#") }?.let { runCatching { Color.parseColor(it) }.getOrNull() }
                ?: ContextCompat.getColor(context, R.color.season_event_default)
    }
}
