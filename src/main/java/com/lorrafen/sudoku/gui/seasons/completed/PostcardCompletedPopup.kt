/*
 * Shows the end-of-season postcard dialog, where the completion tracker's answer chooses both the
 * subtitle text and the analytics event: TIME_OVER when completed, NEXT_TIME otherwise. onCreate
 * builds the tracker and fixes popupType before onCreateDialog and onDismiss read them, so the
 * shown and result logs always carry the same event.
 */
package com.lorrafen.sudoku.gui.seasons.completed

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import bundleutils.putEnum
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.databinding.FragmentPostcardCompletedPopupBinding
import com.lorrafen.sudoku.gui.seasons.BaseSeasonsPopup
import popups.EventCompletionTracker
import liveopsanalytics.AnalyticsAction
import liveopsanalytics.AnalyticsEvent
import results.PopupSource
import utils.ThemeUtils
import utils.WindowUtils

class PostcardCompletedPopup : BaseSeasonsPopup() {

    /**
     * Both lateinit fields are set only in onCreate, which the fragment lifecycle runs before
     * onCreateDialog and onDismiss read them.
     */
    private lateinit var rewardManager: EventCompletionTracker
    private lateinit var popupType: AnalyticsEvent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = requireContext()
        rewardManager = EventCompletionTracker(context, seasonId)
        // Chosen once here, so a completion change later in the dialog's life cannot split the
        // shown and result logs across two events.
        popupType = if (rewardManager.isCompleted) AnalyticsEvent.TIME_OVER else AnalyticsEvent.NEXT_TIME
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val binding = FragmentPostcardCompletedPopupBinding.inflate(LayoutInflater.from(context))
        // When badgeStyle() returns null, a null drawable is set and the logo image stays empty.
        binding.eventLogoPostcard.setImageDrawable(eventWrapper.badgeStyle()?.drawable(context))
        binding.subtitle.setText(
            if (rewardManager.isCompleted) R.string.liveops_postcard_end_text1 else R.string.liveops_postcard_end_next_time_text1
        )
        binding.okButton.setOnClickListener { dismiss() }
        val dialogTheme = ThemeUtils.resolveAttr(context, R.attr.themeDialogNew)
        val dialog: AlertDialog = AlertDialog.Builder(requireActivity(), dialogTheme)
            .setView(binding.root)
            .create()
        // The shown event is logged while the dialog is built, with a fixed source rather than the
        // placement argument.
        liveopsLogger.logShown(popupType, PopupSource.COMING_SOON_BANNER)
        dialog.window?.let { WindowUtils.setupWindow(it) }
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Every dismissal logs the OK result, whether it came from the OK button or from another
        // way of closing.
        liveopsLogger.logResult(popupType, AnalyticsAction.OK)
    }

    companion object {
        /**
         * Packs the season id and placement into the arguments under string keys, with the enum
         * stored through putEnum.
         */
        fun createFragment(seasonId: Int, placement: PopupSource): DialogFragment {
            return PostcardCompletedPopup().apply {
                arguments = Bundle().apply {
                    putInt("seasons.popup.event.id", seasonId)
                    putEnum("seasons.popup.placement", placement)
                }
            }
        }
    }
}
