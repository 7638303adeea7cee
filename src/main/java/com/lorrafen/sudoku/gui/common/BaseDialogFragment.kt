/*
 * Dialog base that applies the shared window flags to its dialog window, plus a launcher that
 * builds, configures and shows a dialog fragment while pausing a play screen.
 */
package com.lorrafen.sudoku.gui.common

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.lorrafen.sudoku.gui.activity.CorePlayActivity
import utils.WindowUtils

open class BaseDialogFragment : NavBarFixedDialogFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.let { WindowUtils.applyFlags(it) }
    }

    /**
     * creator is called on every show, so each call builds a new fragment.
     */
    open class DialogLauncher<out A : DialogFragment>(@JvmField val creator: () -> A) {

        fun show(activity: FragmentActivity, tag: String, args: Bundle): Boolean {
            val fm = activity.supportFragmentManager
            val fragment = creator()
            fragment.arguments = args
            // The dialog cannot be dismissed by back or outside touches; it must close itself.
            fragment.isCancelable = false
            val ft: FragmentTransaction =  fm.beginTransaction()
            // Showing after the state is saved would throw, so in that case nothing is shown, the
            // new fragment is dropped and false is returned.
            return if (!fm.isDestroyed && !fm.isStateSaved) {
                fragment.show(ft, tag)
                // Pause game control
                (activity as? CorePlayActivity)?.let {
                    it.onGameAutoPause()
                    it.hideBanner()
                }
                true
            } else false
        }

    }
}
