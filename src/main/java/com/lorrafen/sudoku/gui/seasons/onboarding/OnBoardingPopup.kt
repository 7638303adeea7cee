/*
 * Shows a season onboarding dialog in one of two modes, read from ARG_ON_BOARDING_TYPE with a
 * default of 1. In type 1, the event is tracked as soon as the dialog is built, and the button,
 * labelled OK, logs wn_press and dismisses. In type 2, the dialog cannot be closed with the back
 * key or by touching outside it. Its start button tracks the event, launches the level activity
 * and marks onboarding as shown, and the dialog is left open. The logo area switches on the season
 * type.
 */
package com.lorrafen.sudoku.gui.seasons.onboarding

import config.SeasonEvent
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import theme.EventTitleResolver
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.databinding.FragmentOnboardingPopupBinding
import com.lorrafen.sudoku.gui.seasons.BaseSeasonsPopup
import season.SeasonOnboardingState
import seasons.SeasonType
import onboarding.OnboardingTracker
import analytics.Analytics
import analytics.AnalyticsParams
import progress.LevelIntentProvider
import extensions.activityLauncher
import utils.ThemeUtils
import utils.WindowUtils

class OnBoardingPopup : BaseSeasonsPopup() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()

        // Step 1 is logged each time the dialog is built; step 2 is logged only when a type-2
        // start launches a level.
        liveopsLogger.logStep(1)

        // Type 2 starts the event from the popup and cannot be cancelled
        val onBoardingType = requireArguments().getInt(ARG_ON_BOARDING_TYPE, 1)
        // Type 1 tracks at build time, while type 2 waits for the start press; any other value,
        // such as 3, is never tracked here.
        if (onBoardingType == 1) {
            OnboardingTracker(context).track(eventWrapper.event().id)
        }

        val binding = FragmentOnboardingPopupBinding.inflate(LayoutInflater.from(context))
        // The countdown view is added as an observer of the fragment's lifecycle before it is
        // given the event.
        lifecycle.addObserver(binding.countdown)
        binding.countdown.seasonalEvent = eventWrapper.event()

        binding.startButton.setOnClickListener {
            if (onBoardingType == 2) {
                OnboardingTracker(context).track(eventWrapper.event().id)

                // If createIntent returns null, this block is skipped and the code falls through
                // to dismiss(); the event is already tracked, but step 2 is not logged and
                // markShown is not called.
                LevelIntentProvider(context).createIntent(eventWrapper.event())?.let { intent ->
                    intent.putExtra(ARG_ON_BOARDING_SCENARIO, true)
                    liveopsLogger.logStep(2)
                    context.activityLauncher().openActivity(activity, intent)

                    SeasonOnboardingState(context, seasonId).markShown(true)
                    // On this path dismiss() is never called, so the dialog stays after the
                    // activity is opened.
                    return@setOnClickListener
                }
            } else {
                // For analytics the alias is used first, then the resolved title; if both are
                // missing, null is logged.
                val name = eventWrapper.event().alias ?: EventTitleResolver.resolve(context, eventWrapper.event())?.title()
                Analytics.wn_press.logEvent {
                    it.put(AnalyticsParams.id, name)
                }
            }

            dismiss()
        }

        // Only type 2 shows the start label; every other value shows the OK label.
        binding.startButton.text = getString(
            if (onBoardingType == 2)
                R.string.liveops_onboarding_start else R.string.label_ok_button
        )

        binding.eventName.text = eventWrapper.eventName()
        binding.hurryUpMessage.setText(R.string.liveops_onboarding_message_hurry_up)
        customizeEventLogo(binding, context)

        val dialogTheme = ThemeUtils.resolveAttr(context, R.attr.themeDialogNew)
        val dialog: AlertDialog = AlertDialog.Builder(
            requireActivity(), dialogTheme
        ).setView(
            binding.root
        ).setOnKeyListener { di: DialogInterface, i: Int, keyEvent: KeyEvent ->
            onBoardingType == 2 && i == KeyEvent.KEYCODE_BACK
        }.create()
        // Together with the consumed back key, these settings leave the start button as the only
        // way a user can close a type-2 dialog.
        if (onBoardingType == 2) {
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
        }
        dialog.window?.let {
            WindowUtils.setupWindow(it)
        }
        return dialog
    }

    private fun customizeEventLogo(binding: FragmentOnboardingPopupBinding, context: Context) {
        // POSTCARD seasons show only the badge image; all other types show the logo over a
        // background whose corners are rounded by onboarding_logo_radius.
        if (eventWrapper.event().type == SeasonType.POSTCARD) {
            binding.eventLogoLayout.visibility = View.GONE
            binding.eventLogoPostcard.visibility = View.VISIBLE
            binding.eventLogoPostcard.setImageDrawable(eventWrapper.badgeStyle()?.drawable(context))
        } else {
            binding.eventLogoPostcard.visibility = View.GONE
            binding.eventLogoLayout.visibility = View.VISIBLE
            binding.eventLogoBg.background =
                seasonInfoExtra.background().also {
                    it.cornerRadius =
                        context.resources.getDimension(R.dimen.onboarding_logo_radius)
                }
            binding.eventLogo.setImageDrawable(eventWrapper.logo())
        }
    }

    companion object {
        const val ARG_ON_BOARDING_TYPE: String = "onboarding.type"
        const val ARG_ON_BOARDING_SCENARIO: String = "onboarding.scenario"

        /**
         * Any onboardingType other than 1 or 2 skips tracking at build time but still takes the
         * type-1 button path, which logs wn_press and dismisses.
         */
        fun createFragment(event: SeasonEvent): DialogFragment {
            return OnBoardingPopup().also {
                it.arguments = Bundle().apply {
                    putInt("seasons.popup.event.id", event.id)
                    putInt(ARG_ON_BOARDING_TYPE, event.onboardingType)
                }
            }
        }
    }
}
