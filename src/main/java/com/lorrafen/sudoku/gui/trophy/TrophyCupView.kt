package com.lorrafen.sudoku.gui.trophy

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** A month's cup in the trophy room: full colour once won, faded while locked. */
class TrophyCupView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    fun setUnlocked(unlocked: Boolean) {
        alpha = if (unlocked) 1f else LOCKED_ALPHA
    }

    private companion object {
        const val LOCKED_ALPHA = 0.3f
    }
}
