package lib.games.sudoku.feature.tutorial

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.lorrafen.sudoku.R

/** Tells the player, once, the reward won for passing the tutorial. */
class TutorialRewardDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.tutor_reward_title)
            .setMessage(R.string.tutor_reward_message)
            .setPositiveButton(android.R.string.ok, null)
            .create()

    fun showDialog(manager: FragmentManager, tag: String) = show(manager, tag)

    companion object {
        fun newInstance() = TutorialRewardDialog()
    }
}
