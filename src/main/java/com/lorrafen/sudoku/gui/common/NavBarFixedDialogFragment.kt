package com.lorrafen.sudoku.gui.common

import androidx.fragment.app.DialogFragment
import utils.WindowUtils

/**
 * A dialog over the full-screen game: its window hides the system bars too, so that showing it
 * does not bring the navigation bar back.
 */
open class NavBarFixedDialogFragment : DialogFragment() {
    override fun onStart() {
        super.onStart()
        dialog?.window?.let { WindowUtils.applyNavBarFix(it) }
    }
}
