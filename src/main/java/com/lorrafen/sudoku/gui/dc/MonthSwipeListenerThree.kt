/*
 * Forwards swipe gestures to DcFragment.changeMonth, passing true for a left swipe and false for a
 * right swipe.
 */
package com.lorrafen.sudoku.gui.dc

import android.content.Context
import common.SwipeListener

internal class MonthSwipeListenerThree(private val fragment: DcFragment, context: Context) : SwipeListener(context) {
    override fun onSwipeLeft() {
        fragment.changeMonth(true)
    }

    override fun onSwipeRight() {
        fragment.changeMonth(false)
    }
}
