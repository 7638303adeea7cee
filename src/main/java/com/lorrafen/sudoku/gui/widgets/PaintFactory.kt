package com.lorrafen.sudoku.gui.widgets

import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import settings.Complexity

/** The level grid's paints: one pair for each difficulty. */
object PaintFactory {
    fun count(): Int = Complexity.values().size

    fun create(color: Int, style: Paint.Style = Paint.Style.FILL): Paint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.color = color
        it.style = style
    }

    /** A paint in the colour of a plain colour [background]. */
    fun create(background: Drawable, style: Paint.Style = Paint.Style.FILL): Paint =
        create((background as? ColorDrawable)?.color ?: 0, style)
}
