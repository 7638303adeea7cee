/*
 * Base settings screen that reports switch toggles as analytics events and keeps the
 * mistakes-limit and highlight-mistakes switches linked. It also hides or shows the purchase
 * preferences according to the ad-free state. Subclasses must load the preference screen before
 * calling super.onCreatePreferences, because it looks up preferences on preferenceScreen. That
 * method shows the purchase rows and then subscribes to AdsManager ad-free changes. onDestroy ends
 * that subscription. onPreferenceTreeClick sends analytics, starts purchase or restore actions and
 * updates the linked switches.
 */
package com.lorrafen.sudoku.gui.settings

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.lorrafen.sudoku.R
import analytics.Analytics
import events.AnalyticsEvent
import ui.themeAttribute
import ui.applySystemWindows
import io.reactivex.disposables.Disposable
import ads.AdsManager
import device.DeviceUtils
import logging.Logger

/**
 * The base class for settings fragment.
 */
abstract class BaseSettingsFragment : PreferenceFragmentCompat() {

    /**
     * Subscription to ad-free changes made in onCreatePreferences; disposed in onDestroy so
     * updates stop after the fragment is gone.
     */
    private var adsFreeDisposable: Disposable? = null

    /**
     * Maps a preference key resource id and new on/off state to the matching analytics event;
     * unknown ids, including 0, fall to else and send nothing.
     */
    private fun handlePreferenceClick(keyRes: Int, on: Boolean) {
        val analyticsEventId: AnalyticsEvent? = when (keyRes) {
            R.string.pref_key_sound -> if (on) Analytics.opt_sounds_on else Analytics.opt_sounds_off
            R.string.pref_key_mistakes_limit -> if (on) Analytics.opt_gameover_on else Analytics.opt_gameover_off
            R.string.pref_key_auto_lock -> if (on) Analytics.opt_screenAutoLock_on else Analytics.opt_screenAutoLock_off
            R.string.pref_key_show_timer -> if (on) Analytics.opt_timer_on else Analytics.opt_timer_off
            R.string.pref_key_show_score -> if (on) Analytics.opt_score_on else Analytics.opt_score_off
            // Auto-complete toggles are deliberately not reported.
            R.string.pref_key_auto_complete -> null
            R.string.pref_key_number_first_input -> if (on) Analytics.opt_number_first_on else Analytics.opt_number_first_off
            R.string.pref_key_highlight_mistakes -> if (on) Analytics.opt_autoCheck_on else Analytics.opt_autoCheck_off
            R.string.pref_key_hide_used_numbers -> if (on) Analytics.opt_hideUsedNumbers_on else Analytics.opt_hideUsedNumbers_off
            R.string.pref_key_highlight_duplicates -> if (on) Analytics.opt_showConflicts_on else Analytics.opt_showConflicts_off
            R.string.pref_key_highlight_areas -> if (on) Analytics.opt_highlightAreas_on else Analytics.opt_highlightAreas_off
            R.string.pref_key_highlight_identical -> if (on) Analytics.opt_highlightIdenticalNumbers_on else Analytics.opt_highlightIdenticalNumbers_off
            R.string.pref_key_auto_remove_notes -> if (on) Analytics.opt_removeNotes_on else Analytics.opt_removeNotes_off
            R.string.pref_key_choose_difficulty -> if (on) Analytics.opt_choose_difficulty_on else Analytics.opt_choose_difficulty_off
            else -> null
        }

        // Sends only when a mapping exists.
        analyticsEventId?.also { analyticsEventId.send() }
    }

    private fun showGameOverNotificationDialog() {
        val dialog = AlertDialog.Builder(requireContext(), requireContext().themeAttribute(R.attr.themeDialogNew))
            .setMessage(R.string.settings_popup_newGameOnlyText)
            .setPositiveButton(R.string.label_ok_button) { dialog, _ -> dialog.dismiss() }
            .create()
        // Applies the app's system-window handling to the dialog window before showing it; skipped
        // if the window is null.
        dialog.window?.applySystemWindows()
        dialog.show()
    }

    /**
     * Shows or hides the separator, remove-ads and restore-purchases rows together; the caller
     * passes the negation of ad-free, so an ad-free user sees none of them.
     */
    private fun updatePurchaseGroup(visible: Boolean) {
        Logger.log("Purchase group in preference visible = $visible")
        // Skipped when there is no activity or it is finishing; otherwise the change is posted to
        // the UI thread so it can be called from the subscription callback.
        activity?.takeIf { !it.isFinishing }?.runOnUiThread {
            if (preferenceScreen.isVisible) {
                listOf(
                    R.string.pref_key_purchase_group_separator,
                    R.string.pref_key_remove_banner_ads,
                    R.string.pref_key_restore_purchases
                ).forEach { keyRes -> preferenceScreen.findPreference<Preference>(getString(keyRes))?.isVisible = visible }
            }
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Resets the shared flag so the game-over dialog can appear again once per creation of
        // this screen.
        flagShowedDialogueGameOver = false
        (preferenceScreen.findPreference<Preference>(getString(R.string.pref_key_mistakes_limit)) as? SwitchPreferenceCompat)?.apply {
            // When the mistakes limit is on, highlight-mistakes is forced on and locked, matching
            // what onPreferenceTreeClick does on toggle.
            if (isChecked) {
                preferenceScreen.findPreference<Preference>(getString(R.string.pref_key_highlight_mistakes))
                    ?.let { it as? SwitchPreferenceCompat }
                    ?.apply {
                        isEnabled = false
                        isChecked = true
                    }
            }
        }

        // Sets visibility from the current state first, then follows every later emission.
        with(AdsManager.getInstance()) {
            updatePurchaseGroup(!isAdFree())
            adsFreeDisposable = observeAdsFree()
                .doOnNext { arg -> updatePurchaseGroup(!arg) }
                .subscribe()
        }

        // hide autocomplete preference
        (preferenceScreen.findPreference<Preference>(getString(R.string.pref_key_auto_complete)) as? SwitchPreferenceCompat)?.isVisible = false

        // show select difficulty preference
        (preferenceScreen.findPreference<Preference>(getString(R.string.pref_key_choose_difficulty)) as? SwitchPreferenceCompat)?.isVisible = DeviceUtils.isChooseDifficultyAvailable()
    }

    override fun onDestroy() {
        super.onDestroy()
        adsFreeDisposable?.dispose()
        Analytics.opt_screen_back.send()
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        val key = preference.key
        if (preference is SwitchPreferenceCompat) {
            // Rebuilds the resource id from the key by name, e.g. key sound looks up
            // pref_key_sound; the switch's checked state is passed as on.
            handlePreferenceClick(resources.getIdentifier("pref_key_$key", "string", requireContext().packageName), preference.isChecked)
        }

        if (key == getString(R.string.pref_key_remove_banner_ads)) {
            AdsManager.getInstance().purchaseRemoveAds(activity)
        } else if (key == getString(R.string.pref_key_restore_purchases)) {
            AdsManager.getInstance().restorePurchases()
        } else if (key == getString(R.string.pref_key_mistakes_limit)) {
            // Cast is safe here only because this key belongs to a switch preference.
            val checked = (preference as SwitchPreferenceCompat).isChecked
            (preferenceScreen.findPreference<Preference>(getString(R.string.pref_key_highlight_mistakes))
                ?.let { it as? SwitchPreferenceCompat }
                ?.apply {
                    isEnabled = !checked
                    isChecked = checked
                })

            // The notice appears the first time the limit is switched on, not when it is switched
            // off.
            if (!flagShowedDialogueGameOver && checked) {
                flagShowedDialogueGameOver = true
                showGameOverNotificationDialog()
            }
        }
        return super.onPreferenceTreeClick(preference)
    }

    /**
     * The flag lives in the companion, so it is shared by every instance of this fragment.
     */
    companion object {
        /**
         * Show game over notification dialog only once.
         */
        private var flagShowedDialogueGameOver: Boolean = false
    }

}
