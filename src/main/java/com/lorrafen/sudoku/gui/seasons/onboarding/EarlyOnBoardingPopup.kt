/*
 * Shows an early onboarding dialog for a season and logs a show, press or close event that carries
 * the season's display name. onCreate resolves that name, records the season with
 * OnboardingTracker and logs wn_show. onCreateDialog fills the image, title and description from
 * popupContent. The needCloseEvent flag links the OK handler to onDismiss, so each dismissal logs
 * exactly one of wn_press or wn_close.
 */
package com.lorrafen.sudoku.gui.seasons.onboarding

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import theme.EventTitleResolver
import com.lorrafen.sudoku.databinding.FragmentDialogPopupBinding
import com.lorrafen.sudoku.gui.seasons.BaseSeasonsPopup
import progress.EventProgress
import onboarding.OnboardingTracker
import analytics.Analytics
import analytics.AnalyticsParams
import utils.WindowUtils

class EarlyOnBoardingPopup : BaseSeasonsPopup() {
    /**
     * Starts true, and only the OK button clears it, so onDismiss can tell an OK close from any
     * other close.
     */
    private var needCloseEvent = true
    private var seasonName: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val earlySeasonId = seasonId
        // Tries the progress name first, then the resolved title; for a seasonId of 0 or below the
        // lookups are skipped, and every event is logged with a null id.
        seasonName = if (earlySeasonId > 0) {
            val context = requireContext()
            val eventProgress = EventProgress(context, earlySeasonId)
            eventProgress.progressName
                ?: EventTitleResolver.resolve(requireContext(), eventWrapper.event())?.title()
        } else {
            null
        }
        // Tracking runs for any seasonId, including values of zero or below.
        OnboardingTracker(requireContext()).track(seasonId)
        Analytics.wn_show.logEvent {
            it.put(AnalyticsParams.id, seasonName)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = FragmentDialogPopupBinding.inflate(LayoutInflater.from(requireContext()))

        // When popupContent() returns null, the image, title and description keep what the layout
        // defines.
        eventWrapper.popupContent()?.let { content ->
            binding.popupImage.setImageDrawable(content.image)
            binding.popupDescription.setText(content.description)
            binding.popupTitle.setText(content.title)
        }

        val dialog = AlertDialog.Builder(requireActivity())
            .setView(binding.root)
            .setPositiveButton(android.R.string.ok) { di: DialogInterface, _ ->
                needCloseEvent = false
                Analytics.wn_press.logEvent {
                    it.put(AnalyticsParams.id, seasonName)
                }
                di.dismiss()
            }
            .create()

        dialog.window?.let {
            WindowUtils.setupDialogWindow(it)
        }
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Only a close without OK (which logs its press) logs the close event.
        if (needCloseEvent) {
            Analytics.wn_close.logEvent {
                it.put(AnalyticsParams.id, seasonName)
            }
        }
        super.onDismiss(dialog)
    }

    companion object
}
