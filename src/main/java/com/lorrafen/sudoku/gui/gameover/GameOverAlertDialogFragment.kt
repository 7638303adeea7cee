/*
 * Shows a title-less game-over dialog whose body text comes from a string resource id and whose OK
 * button logs a dismiss with a stored state string before closing. The companion's create puts
 * both values into the arguments bundle. onCreateView inflates the layout, and onViewCreated fixes
 * the nav bar on the dialog window and then wires the views from those arguments.
 */
package com.lorrafen.sudoku.gui.gameover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.R.id as ViewIds
import com.lorrafen.sudoku.gui.common.NavBarFixedDialogFragment
import analytics.GameOverAnalytics
import utils.WindowUtils

class GameOverAlertDialogFragment : NavBarFixedDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.alert_dialog_game_over, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val window = dialog?.window
        if (window != null) {
            WindowUtils.applyNavBarFix(window)
        }
        // Without arguments, the body keeps its layout text and the OK button gets no listener, so
        // a fragment not built through create cannot be dismissed from that button.
        arguments?.let { bundle ->
            val msg = bundle.getInt(BUNDLE_DIALOG_MESSAGE_ID)
            val state = bundle.getString(BUNDLE_CACH_STATE)
            getView()!!.findViewById<TextView>(ViewIds.body).setText(msg)
            getView()!!.findViewById<Button>(ViewIds.btnOk).setOnClickListener {
                GameOverAnalytics.logDismiss(state)
                dismiss()
            }
        }
    }

    companion object {
        private const val BUNDLE_DIALOG_MESSAGE_ID = "dlg_message_id"
        private const val BUNDLE_CACH_STATE = "cach_state"

        @JvmStatic
        fun newInstance(msg: Int, state: String?) = create(msg, state)

        fun create(msg: Int, state: String?): GameOverAlertDialogFragment {
            val fragment = GameOverAlertDialogFragment()
            val bundle = Bundle()
            bundle.putInt(BUNDLE_DIALOG_MESSAGE_ID, msg)
            bundle.putString(BUNDLE_CACH_STATE, state)
            fragment.arguments = bundle
            // Theme 0 keeps the default dialog theme and only removes the title area.
            fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0)
            return fragment
        }
    }
}
