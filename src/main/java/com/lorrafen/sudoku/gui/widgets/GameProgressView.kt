/*
 * Draws a circular progress ring: a full background circle with a foreground arc on top, both
 * stroked at the same width. XML attributes set the width, the colours and the initial progress.
 * setProgress turns a percentage into the arc's sweep, and onMeasure fits the ring into a square
 * sized by the view's height.
 */
package com.lorrafen.sudoku.gui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.lorrafen.sudoku.R
import logging.Logger

class GameProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }

    private val foregroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }

    private var arcBounds: RectF = RectF()
    /**
     * Clockwise arc length in degrees, from 0 to 360.
     */
    private var sweepAngle: Float = 0f
    /**
     * Width of progress line drawing
     */
    private var lineWidth: Float = 0f

    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.GameProgressView,
            defStyle,
            R.style.Theme_Sudoku
        ).apply {

            (0 until indexCount)
                .map { i -> getIndex(i) }
                .forEach { index ->
                    when (index) {
                        R.styleable.GameProgressView_gpvLineWidth -> {
                            // Without this attribute lineWidth stays 0, so the ring is not inset.
                            lineWidth = getDimension(index, 1f)
                            foregroundPaint.strokeWidth = lineWidth
                            backgroundPaint.strokeWidth = lineWidth
                        }
                        R.styleable.GameProgressView_gpvForegroundColor -> {
                            foregroundPaint.color = getColor(index, Color.BLUE)
                        }
                        R.styleable.GameProgressView_gpvBackgroundColor -> {
                            backgroundPaint.color = getColor(index, Color.GRAY)
                        }
                        R.styleable.GameProgressView_gpvProgress -> {
                            // Routed through setProgress, so the attribute value is clamped just
                            // like a runtime call.
                            setProgress(getFloat(index, 0f))
                        }
                        else -> Logger.warn("Unknown attribute for GameProgressView: $index")
                    }
                }

            recycle()
        }

    }

    fun setProgress(progress: Float) {
        var value = progress
        // Clamps to 0..100 and maps 3.6 degrees per percent, e.g. 25 gives 90 and 150 gives 360.
        if (value < 0) {
            value = 0f
        } else if (value > 100) {
            value = 100f
        }
        sweepAngle = 3.6f * value
        invalidate()
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawOval(arcBounds, backgroundPaint)
        // Starts at -90 degrees, the top of the circle, and sweeps clockwise.
        canvas.drawArc(arcBounds, -90f, sweepAngle, false, foregroundPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Uses only the height, so the ring is a square inset by the line width, e.g. height 100
        // and line width 4 give RectF(4, 4, 96, 96).
        val width = measuredHeight.toFloat() - lineWidth
        arcBounds = RectF(lineWidth, lineWidth, width, width)
    }
}
