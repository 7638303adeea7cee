package gamedata

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import config.SeasonEvent
import seasons.BadgeStyle
import theme.BannerThemeFactory
import theme.ColorTheme

/** The season screen's header: a band in the colour of the event's badge, under the timer. */
class SeasonHeaderConfig private constructor(private val color: Int, val height: Int) {

    /** The timer's title and the timer, readable on the band ("#rrggbb"). */
    val titleColor: String = "#FFFFFF"
    val timerColor: String = "#FFFFFF"

    private val paint = Paint().apply { color = this@SeasonHeaderConfig.color }

    fun draw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, canvas.width.toFloat(), height.toFloat(), paint)
    }

    companion object {
        @JvmStatic
        fun create(context: Context, event: SeasonEvent, theme: ColorTheme): SeasonHeaderConfig? {
            val badge = BannerThemeFactory.colorOf(context, BadgeStyle.from(context, event)?.themeKey())
            val color = if (theme == ColorTheme.DARK) Color.DKGRAY else badge
            return SeasonHeaderConfig(color, (72 * context.resources.displayMetrics.density).toInt())
        }
    }
}
