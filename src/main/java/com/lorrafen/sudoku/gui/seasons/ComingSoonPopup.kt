package com.lorrafen.sudoku.gui.seasons

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.databinding.FragmentComingSoonPopupBinding
import utils.ThemeUtils

/** The next event, before it starts: its name, picture and the time left until it begins. */
class ComingSoonPopup : BaseSeasonsPopup() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val binding = FragmentComingSoonPopupBinding.inflate(LayoutInflater.from(context))
        lifecycle.addObserver(binding.countdown)
        binding.countdown.seasonalEvent = eventWrapper.event()
        binding.eventName.text = eventWrapper.eventName()
        binding.eventLogo.setImageDrawable(eventWrapper.logo())
        binding.cardContent.background = seasonInfoExtra.background()
        binding.countdownPretext.setText(R.string.liveops_coming_soon_starts_in)
        binding.eventDescription.setText(R.string.liveops_coming_soon_text)
        binding.okButton.setText(R.string.label_ok_button)
        binding.okButton.setOnClickListener { dismiss() }
        return AlertDialog.Builder(requireActivity(), ThemeUtils.resolveAttr(context, R.attr.themeDialogNew))
            .setView(binding.root)
            .create()
    }

    companion object {
        @JvmStatic
        fun show(eventId: Int, fragmentManager: FragmentManager) {
            ComingSoonPopup().apply { arguments = Bundle().apply { putInt("seasons.popup.event.id", eventId) } }
                .show(fragmentManager, "coming_soon_popup")
        }
    }
}
