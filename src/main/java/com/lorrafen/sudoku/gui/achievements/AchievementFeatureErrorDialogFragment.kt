package com.lorrafen.sudoku.gui.achievements

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.lorrafen.sudoku.R

/** Tells that the trophy room's content could not be downloaded. */
class AchievementFeatureErrorDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.achievement_delivery_error)
            .setPositiveButton(R.string.label_ok_button, null)
            .create()

    companion object {
        private const val TAG = "achievement_feature_error"

        @JvmStatic
        fun showFor(activity: AppCompatActivity) {
            val manager = activity.supportFragmentManager
            if (manager.findFragmentByTag(TAG) == null && !manager.isStateSaved) {
                AchievementFeatureErrorDialogFragment().show(manager, TAG)
            }
        }
    }
}
