/*
 * Draws three fixed dots whose colour shows how far the column, row and block targets have
 * progressed. The values are read from layout attributes at construction, and onDraw picks one of
 * three paints per dot. onMeasure sizes the view exactly to fit the dots.
 */
package com.lorrafen.sudoku.gui.dc

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.lorrafen.sudoku.R

class DotsProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private val completedPaint: Paint
    private val startedPaint: Paint
    private val emptyPaint: Paint
    /**
     * Indexes 0, 1 and 2 hold column, row and block progress, in that order. The centers array and
     * the measured width are both derived from its size.
     */
    private val progress = Array(3) {0f}
    private val centers: Array<PointF>
    private val dotSize: Float = context.resources.getDimension(R.dimen.game_targets_dot_progress_size)
    private val dotSpace: Float = context.resources.getDimension(R.dimen.game_targets_dot_progress_space)
    private val radius: Float = dotSize / 2

    init {
        setWillNotDraw(false)
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.DotsProgressView, 0, 0)
        try {
            progress[0] = typedArray.getFloat(R.styleable.DotsProgressView_column_progress, 0.0f)
            progress[1] = typedArray.getFloat(R.styleable.DotsProgressView_row_progress, 0.0f)
            progress[2] = typedArray.getFloat(R.styleable.DotsProgressView_block_progress, 0.0f)
        } finally {
            // release the TypedArray so that it can be reused.
            typedArray.recycle()
        }
        // Dots sit on one row, one dot plus one space apart. With dotSize 10 and dotSpace 4, the
        // centres are at x = 5, 19 and 33, all with y = 5.
        centers = Array(progress.size) {
            PointF(it * (dotSpace + dotSize) + radius, radius)
        }

        completedPaint = Paint().apply {
            isAntiAlias = true
            isDither = true
            val style = Paint.Style.FILL_AND_STROKE
            color = ContextCompat.getColor(context, R.color.game_target_dot_progress_completed)
        }
        startedPaint = Paint().apply {
            isAntiAlias = true
            isDither = true
            val style = Paint.Style.FILL_AND_STROKE
            color = ContextCompat.getColor(context, R.color.game_target_dot_progress_started)
        }
        emptyPaint = Paint().apply {
            isAntiAlias = true
            isDither = true
            val style = Paint.Style.FILL_AND_STROKE
            color = ContextCompat.getColor(context, R.color.game_target_dot_progress_empty)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        progress.withIndex().forEach { (index, value) ->
            val center = centers[index]
            // The scale runs to 100. A value of zero or less is drawn empty, any value below 100
            // is started, and 100 or more is completed.
            canvas.drawCircle(center.x, center.y, radius, if (value <= 0f) emptyPaint else if (value < 100f) startedPaint else completedPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width is n dots plus n−1 gaps, so the example sizes give 3×10 + 2×4 = 38 wide by 10
        // high.
        val newWidth = progress.size * dotSize + (dotSpace * (progress.size - 1))
        val newHeight = dotSize

        // The parent's measure specs are ignored, and the view always reports exactly this size.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(newWidth.toInt(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(newHeight.toInt(), MeasureSpec.EXACTLY)
        )
    }
}
