package com.lorrafen.sudoku.gui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The adaptive tutorial's overlay over the play screen; hidden while no hint is shown. */
class HighlightOverlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle)
