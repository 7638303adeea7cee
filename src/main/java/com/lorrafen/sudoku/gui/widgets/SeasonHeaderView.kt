/*
 * A ConstraintLayout that paints its SeasonHeaderConfig beneath its children. When that config
 * reports a positive height, it also fixes its own height to that value. setConfig stores the
 * config and triggers a new measure.
 */
package com.lorrafen.sudoku.gui.widgets

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import gamedata.SeasonHeaderConfig

class SeasonHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var seasonHeaderConfig: SeasonHeaderConfig? = null

    init {
        // ViewGroups skip onDraw by default; without this call the config would never be drawn.
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        seasonHeaderConfig?.draw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        seasonHeaderConfig?.let { headerConfig ->
            if (headerConfig.height > 0) {
                // Replaces super's result: width is the spec's size whatever its mode, and height
                // is the config's.
                setMeasuredDimension(
                    MeasureSpec.getSize(widthMeasureSpec),
                    headerConfig.height
                )
            }
        }
    }

    fun setConfig(config: SeasonHeaderConfig) {
        seasonHeaderConfig = config
        requestLayout()
    }
}
