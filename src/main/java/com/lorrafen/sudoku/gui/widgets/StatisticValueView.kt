/*
 * Shows one statistic as a label and value, with an optional icon beside the value; init inflates
 * the layout, reads the starting texts and drawable from XML attributes, and applies them through
 * the same setters callers use later.
 */
package com.lorrafen.sudoku.gui.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorrafen.sudoku.R

class StatisticValueView @JvmOverloads constructor(cnt: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0)
    : RelativeLayout(cnt, attributeSet, defStyle) {

    fun setDrawable(drawable: Drawable?) {
        // Places the drawable left of the value text at its intrinsic size; null removes it.
        findViewById<TextView>(R.id.value).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }

    fun setLabel(name: String?) {
        findViewById<TextView>(R.id.label).text = name
    }

    fun setValue(value: String?) {
        findViewById<TextView>(R.id.value).text = value
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.statistic_value_view, this, true)
        // Theme_Sudoku_DC gives defaults when defStyle is 0 or not in the theme.
        val typedArray = context.theme.obtainStyledAttributes(
                attributeSet,
                R.styleable.StatisticValueView,
                defStyle,
                R.style.Theme_Sudoku_DC
        )

        var label: String? = null
        var value: String? = null
        var drawable: Drawable? = null
        try {
            label = typedArray.getString(R.styleable.StatisticValueView_stat_label)
            // This reads stat_value, so at start the value shows the configured value text.
            value = typedArray.getString(R.styleable.StatisticValueView_stat_value)
            drawable = typedArray.getDrawable(R.styleable.StatisticValueView_stat_drawable)
        } finally {
            // Recycled in finally so the array is released even when a read throws.
            typedArray.recycle()
        }

        setLabel(label)
        setValue(value)
        setDrawable(drawable)
    }

}
