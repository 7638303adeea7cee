package com.lorrafen.sudoku.gui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * Viewpager that change height depending on tallest child
 */
class WrapContentHeightViewPager(cnt: Context, attrs: AttributeSet) : ViewPager(cnt, attrs) {
    /**
     * Call super onMeasure with childHeight parameter instead of provided as argument
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        var childHeight = 0
        // Each child is measured with no height limit to get its natural height.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            if (child.measuredHeight > childHeight) {
                childHeight = child.measuredHeight
            }
        }

        // The second measure pins the pager to the tallest child; with no children the height is
        // 0.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY))
    }

}
