package seasons

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import com.lorrafen.sudoku.R
import config.SeasonEvent
import theme.BannerThemeFactory
import theme.ColorTheme

/**
 * Draws a season map: the event's levels as points on a winding path from the bottom (level 1) to
 * the top; the levels won are filled, the current one pulses with the ring of its game's progress.
 */
class SeasonMapRenderer private constructor(private val context: Context, event: SeasonEvent, theme: ColorTheme) {

    private val count = maxOf(1, event.levels?.size ?: event.levelCount)
    private val density = context.resources.displayMetrics.density
    private val height = context.resources.getDimensionPixelSize(R.dimen.season_map_height)
    private val width = context.resources.displayMetrics.widthPixels
    private val radius = 18 * density
    private val accent = BannerThemeFactory.colorOf(context, BadgeStyle.from(context, event)?.themeKey())

    private var current = 1
    private var progress = 0f
    private var completed = false
    private var scale = 1f

    /** The map's background in the player's colour theme. */
    val background: Drawable = ColorDrawable(if (theme == ColorTheme.DARK) Color.rgb(0x1c, 0x22, 0x2b) else Color.rgb(0xe8, 0xf1, 0xe4))

    private val pathPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        strokeWidth = 4 * density
        style = Paint.Style.STROKE
    }
    private val donePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = accent }
    private val openPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = accent
        strokeWidth = 4 * density
        style = Paint.Style.STROKE
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textSize = 14 * density
        textAlign = Paint.Align.CENTER
    }

    private fun pointX(point: Int): Float = width * if (point % 2 == 1) 0.3f else 0.7f

    private fun pointY(point: Int): Float = height - (point - 0.5f) * height / count

    fun getPreferredHeight(): Int = height

    /** The scroll position that shows the current point. */
    fun getStartScrollPos(): Int = pointY(current).toInt()

    /** The player is at [point], its game [progress] percent solved; [completed] when it can no longer be played. */
    fun setPoint(point: Int, progress: Float, completed: Boolean) {
        current = point
        this.progress = progress
        this.completed = completed
    }

    fun setScale(scale: Float) {
        this.scale = scale
    }

    fun draw(canvas: Canvas) {
        for (point in 1 until count) {
            canvas.drawLine(pointX(point), pointY(point), pointX(point + 1), pointY(point + 1), pathPaint)
        }
        for (point in 1..count) {
            val x = pointX(point)
            val y = pointY(point)
            val done = point < current || (point == current && completed)
            if (point == current && !completed) {
                val r = radius * scale
                canvas.drawCircle(x, y, r, openPaint)
                canvas.drawArc(RectF(x - r, y - r, x + r, y + r), -90f, 360f * progress / 100f, false, ringPaint)
            } else {
                canvas.drawCircle(x, y, radius, if (done) donePaint else openPaint)
            }
            canvas.drawText(point.toString(), x, y + textPaint.textSize / 3, textPaint)
        }
    }

    /** The play button beside the current point. */
    fun createPointView(parent: ViewGroup): View? = Button(parent.context).apply {
        setText(R.string.label_play_button)
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).also {
            it.leftMargin = (pointX(current) + (if (current % 2 == 1) radius * 1.5f else -radius * 1.5f - 96 * density)).toInt().coerceAtLeast(0)
            it.topMargin = (pointY(current) - radius).toInt().coerceAtLeast(0)
        }
    }

    /** [drawable] below [top], as a square bitmap of [size] behind the scrolled map. */
    fun buildExternalBg(drawable: Drawable, top: Int, size: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(maxOf(1, size), maxOf(1, size + top), Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, top, size, size + top)
        drawable.draw(Canvas(bitmap))
        return bitmap
    }

    companion object {
        /** Null for postcard events, which have no map. */
        @JvmStatic
        fun create(context: Context, event: SeasonEvent, theme: ColorTheme): SeasonMapRenderer? =
            if (event.type == SeasonType.POSTCARD) null else SeasonMapRenderer(context, event, theme)
    }
}
