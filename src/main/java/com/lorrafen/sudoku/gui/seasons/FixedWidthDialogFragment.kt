package com.lorrafen.sudoku.gui.seasons

import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.lorrafen.sudoku.R

/** A dialog as wide as the popups' width, whatever the screen. */
open class FixedWidthDialogFragment : DialogFragment() {

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(resources.getDimensionPixelSize(R.dimen.season_popup_width), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
