/*
 * Shows a one-button dialog announcing a completed postcard event, with the event's badge image
 * and a fixed text. The show helper stores the event id under "seasons.popup.event.id" and shows
 * the fragment under a fixed tag. onCreateDialog takes the badge from the inherited eventWrapper
 * and builds a themed AlertDialog whose button only dismisses it.
 */
package com.lorrafen.sudoku.gui.seasons

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.databinding.FragmentPostcardBannerCompletedPopupBinding
import utils.ThemeUtils
import utils.WindowUtils

class PostcardBannerCompletedPopup : BaseSeasonsPopup() {

    companion object {
        fun show(id: Int, fragmentManager: FragmentManager) {
            PostcardBannerCompletedPopup()
                .apply {
                    arguments = Bundle().apply {
                        putInt("seasons.popup.event.id", id)
                    }
                }
                .show(fragmentManager, "postcard_completed_popup")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val viewHolder = FragmentPostcardBannerCompletedPopupBinding.inflate(LayoutInflater.from(context))

        // A null badge style passes null, which leaves the image view empty.
        viewHolder.image.setImageDrawable(eventWrapper.badgeStyle()?.drawable(context))
        viewHolder.popupDescription.setText(R.string.liveops_postcard_completed_text)

        // The dialog theme is resolved from the themeDialogNew attribute of the current context's
        // theme.
        return AlertDialog.Builder(
            requireActivity(),
            ThemeUtils.resolveAttr(context, R.attr.themeDialogNew)
        ).setView(viewHolder.root)
            .setPositiveButton(R.string.liveops_postcard_completed_button) { dialog, _ -> dialog.dismiss() }
            .create()
            .also { it.window?.let(WindowUtils::setupWindow) }
    }
}
