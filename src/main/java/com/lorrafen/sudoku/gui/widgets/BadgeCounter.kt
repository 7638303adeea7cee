/*
 * Draws a small filled circle with a single digit as a notification badge. Setting count chooses
 * the text, measures its bounds and toggles visibility. onMeasure sizes the view to a fixed
 * diameter plus padding and stores the centre of the content area, and onDraw uses that centre to
 * place both the circle and the text.
 */
package com.lorrafen.sudoku.gui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import utils.dpToPx
import kotlin.math.min

class BadgeCounter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Diameter of the badge; the circle radius and the measured size both derive from it.
     */
    private val size: Float = context.dpToPx(15f)
    private val radiusBg: Float = size / 2f
    private val paintBg: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
        color = Color.parseColor("#ffed3f3f")
    }
    private val paintFg: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
        color = Color.parseColor("#ffffffff")
        typeface = ResourcesCompat.getFont(context, badgeCounterFont())
        textAlign = Paint.Align.CENTER
        textSize = context.dpToPx(10f)
    }
    /**
     * Bounds of the current digit, refreshed on every count change and used to centre the digit
     * vertically.
     */
    private val textBounds = Rect()

    private var center = PointF()
    private var visibleCount: String = ""

    var count: Int = 0
        set(value) {
            field = value

            // only single-digit counts are shown
            visibleCount = if (value in 1..9) {
                value.toString()
            } else {
                ""
            }

            paintFg.getTextBounds(visibleCount, 0, visibleCount.length, textBounds)

            // Zero and negative counts hide the badge but keep its space; counts above nine show
            // the circle with no digit, e.g. 12 draws an empty circle.
            visibility = if (count > 0) View.VISIBLE else View.INVISIBLE
            invalidate()
        }

    init {
        setWillNotDraw(false)

        setWidth(size.toInt())
        setHeight(size.toInt())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawCircle(center.x, center.y, radiusBg, paintBg)
        // drawText takes a baseline, so adding half the text height lowers the digit until its
        // middle sits on the circle's centre.
        canvas.drawText(visibleCount, center.x, center.y + textBounds.height() / 2f, paintFg)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var desiredWidth = size.toInt() + paddingLeft + paddingRight
        var desiredHeight = size.toInt() + paddingTop + paddingBottom

        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        // AT_MOST caps the desired size at the limit and EXACTLY takes the parent's size;
        // UNSPECIFIED keeps the diameter plus padding.
        when (widthMode) {
            MeasureSpec.AT_MOST -> desiredWidth = min(desiredWidth, widthSize)
            MeasureSpec.EXACTLY -> desiredWidth = widthSize
        }

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        when (heightMode) {
            MeasureSpec.AT_MOST -> desiredHeight = min(desiredHeight, heightSize)
            MeasureSpec.EXACTLY -> desiredHeight = heightSize

        }

        setMeasuredDimension(desiredWidth, desiredHeight)

        // Midpoint of the padded content area, e.g. width 20 with padding 2 on each side gives x =
        // (2 + 20 - 2) / 2 = 10.
        center.x = (paddingLeft.toFloat() + measuredWidth.toFloat() - paddingRight.toFloat()) / 2f
        center.y = (paddingTop.toFloat() + measuredHeight.toFloat() - paddingBottom.toFloat()) / 2f

    }
}
