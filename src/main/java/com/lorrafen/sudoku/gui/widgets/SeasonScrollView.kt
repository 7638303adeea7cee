package com.lorrafen.sudoku.gui.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView

/**
 * Alternative scroll view with possibility to fill background with bitmap
 */
class SeasonScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : ScrollView(context, attrs, defStyle) {

    var externalBg: Bitmap? = null
    /**
     * Filtering and dither smooth the background bitmap when it is drawn.
     */
    var paintBitmap = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isAntiAlias = true
        isFilterBitmap = true
        isDither = true
    }

    init {
        setWillNotDraw(false)
    }

    /**
     * Draw view children on canvas
     * @param canvas canvas to draw on
     * @param child child view to draw
     * @param drawingTime time used to animate
     * @return result of the default child drawing
     */
    override fun drawChild(canvas: Canvas?, child: View?, drawingTime: Long): Boolean {
        // clip to padding only while scrolled
        clipToPadding = scrollY > 0
        externalBg?.let {
            // The bitmap is centred horizontally and pinned to the top of the scrolled content.
            canvas?.drawBitmap(it, (width - it.width) / 2.0f, 0.0f, paintBitmap)
        }
        return super.drawChild(canvas, child, drawingTime)
    }
}
