/*
 * Shows a dialog for picking a color theme: each pick is saved through SeasonContext, previewed by
 * recoloring the dialog's own views, and reported to Analytics along with the dialog opening and
 * closing. showThemeChooser in the companion first dismisses any dialog under the shared tag, then
 * shows a fresh one styled with the activity's current theme. oldTheme is captured when the view
 * is built and compared with the activity's theme on dismissal, so a theme change is logged only
 * when the theme differs. onResume and onPause keep the board's themeChooserVisible flag in step
 * with the dialog.
 */
package com.lorrafen.sudoku.gui.themes

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.databinding.DialogThemeChooserBinding
import com.lorrafen.sudoku.gui.activity.CorePlayActivity
import com.lorrafen.sudoku.gui.activity.CoreThemeActivity
import com.lorrafen.sudoku.gui.common.NavBarFixedDialogFragment
import season.SeasonContext
import analytics.Analytics
import analytics.AnalyticsParams
import theme.ColorTheme
import theme.ThemeUtils
import utils.WindowUtils
import java.util.Date

class ThemeChooserDialog : NavBarFixedDialogFragment() {
    private var binding: DialogThemeChooserBinding? = null
    /**
     * Theme in effect when the view was built; it stays null when the host is not a
     * CoreThemeActivity, and identity comparison works because enum constants are singletons.
     */
    private var oldTheme: ColorTheme? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Analytics.theme_popup_opened.send()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Keeps this fragment instance across configuration changes, so oldTheme is not lost when
        // the activity is recreated.
        retainInstance = true

        // apply the system bar setup to the dialog's own window as well
        dialog?.window?.run { WindowUtils.setupWindow(this) }

        oldTheme = (activity as? CoreThemeActivity)?.colorTheme

        binding = DataBindingUtil.inflate<DialogThemeChooserBinding>(
            inflater,
            R.layout.dialog_theme_chooser,
            container,
            false
        )?.apply {
            val flavor = utils.ThemeUtils.getPackageDefaultGameType(requireContext())

            // The themeColor view is made visible only for the "killer" default game type;
            // otherwise it keeps the visibility set in the layout.
            if (flavor == "killer") {
                themeColor.visibility = View.VISIBLE
            }

            ok.setOnClickListener { dismiss() }

            // The initial check runs before the listener is attached, so it neither saves nor
            // previews a theme; -1 clears the selection when there is no current theme.
            themeSelector.check(oldTheme?.buttonId() ?: -1)

            themeSelector.setOnCheckedChangeListener { group, checkedId ->
                if (group === themeSelector) {
                    // Finds the first theme whose button id matches; an id matching no theme, such
                    // as -1, saves nothing.
                    for (theme in ColorTheme.values()) {
                        if (theme.buttonId() == checkedId) {
                            SeasonContext(requireContext()).run {
                                saveColorTheme(theme)

                                // Reads back the stored value; when it is COLOR, the seasonal
                                // theme is switched off.
                                if (savedColorTheme() == ColorTheme.COLOR) {
                                    setSeasonalThemeEnabled(false)
                                }
                            }

                            updateViewsTheme(theme)

                            break
                        }
                    }
                }
            }
        }

        return binding!!.root
    }

    private fun updateViewsTheme(colorTheme: ColorTheme) {
        // Resolves attributes against the chosen theme's style rather than the dialog's own theme,
        // so the preview shows the new colors.
        val ctw = ContextThemeWrapper(requireContext(), colorTheme.styleRes()).theme

        binding?.apply {
            title.setTextColor(ThemeUtils.resolveColor(ctw, android.R.attr.textColorPrimary))
            title.setBackgroundColor(ThemeUtils.resolveColor(ctw, R.attr.themeChangerDialogTitleBackground))
            ok.setTextColor(ThemeUtils.resolveColor(ctw, R.attr.colorAccent))
            themeChooserParentLayout.setBackgroundColor(
                ThemeUtils.resolveColor(
                    ctw,
                    R.attr.themeChangerDialogBackground
                )
            )

            // Forces all bindings to be evaluated again after the direct color changes.
            invalidateAll()
        }

        logThemePreview(colorTheme)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding?.apply {
            // Detaches the listener before the binding is dropped, so a later check change cannot
            // reach views that are gone.
            themeSelector.setOnCheckedChangeListener(null)
            binding = null
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        logThemeChanged()

        Analytics.theme_popup_closed.send()
    }

    override fun onPause() {
        super.onPause()

        // tell the game board that the theme chooser is no longer shown
        (activity as? CorePlayActivity)?.binding?.sudokuBoard?.themeChooserVisible = false
    }

    override fun onResume() {
        super.onResume()

        // tell the game board that the theme chooser is shown
        (activity as? CorePlayActivity)?.binding?.sudokuBoard?.themeChooserVisible = true
    }

    private fun logThemePreview(colorTheme: ColorTheme) {
        Analytics.theme_preview.send { it.withParam(AnalyticsParams.color, colorTheme.name) }
    }

    private fun logThemeChanged() {
        // Nothing is logged unless the host is a CoreThemeActivity, since the new theme is read
        // from it.
        val activity = activity as? CoreThemeActivity ?: return
        val newTheme = activity.colorTheme

        if (newTheme === oldTheme) {
            // no change in selected theme, skipping logging
            return
        }

        // Usage time counts seconds since the stored change time, and that time is then reset to
        // now, so the next change measures from this one.
        Analytics.theme_changed.send {
            it.withParam(AnalyticsParams.new_color, newTheme!!.name)
                .withParam(AnalyticsParams.old_color, oldTheme?.name)
                .withParam(AnalyticsParams.usage_time, getThemeUsageTimeSec().toString())
                .withParam(AnalyticsParams.time, getCurrentTimeRoundedTo30min())
        }

        // update theme changed time
        requireContext().run { SeasonContext(this).saveThemeChangedTime(System.currentTimeMillis()) }
    }

    // Calculate time with a 30-min accuracy
    private fun getCurrentTimeRoundedTo30min(): String {
        // Integer division drops the remainder, so a time 2.6 half-hours past a boundary is
        // floored to 2 half-hours before it is formatted.
        return ThemeUtils.TIME_FORMAT.format(
            Date(
                System.currentTimeMillis() / ThemeUtils.HALF_HOUR_IN_MS * ThemeUtils.HALF_HOUR_IN_MS
            )
        )
    }

    private fun getThemeUsageTimeSec(): Long {
        val lastThemeChangedTimeMS = SeasonContext(requireContext()).themeChangedTime()
        val elapsedTimeMS = System.currentTimeMillis() - lastThemeChangedTimeMS

        // Truncates toward zero, so 2,999 ms gives 2 seconds.
        return elapsedTimeMS / 1000L
    }

    companion object {
        private const val THEME_CHOOSER_TAG = "theme_chooser_dialog"

        /**
         * Does nothing when no fragment is registered under the tag.
         */
        fun dismissThemeChooser(activity: AppCompatActivity) {
            (activity.supportFragmentManager.findFragmentByTag(
                THEME_CHOOSER_TAG
            ) as? DialogFragment)?.dismiss()
        }

        /**
         * False when there is no dialog under the tag or it is not currently visible.
         */
        fun isThemeChooserShowing(activity: AppCompatActivity): Boolean {
            return (activity.supportFragmentManager.findFragmentByTag(
                THEME_CHOOSER_TAG
            ) as? DialogFragment)?.isVisible ?: false
        }

        fun showThemeChooser(activity: AppCompatActivity) {
            dismissThemeChooser(activity)

            var themeId = (activity as? CoreThemeActivity)?.colorTheme?.styleRes()

            // Without a CoreThemeActivity host there is no current theme, so the default chooser
            // style is used.
            if (themeId == null) {
                themeId = R.style.Theme_Sudoku_Chooser
            }

            val fm = activity.supportFragmentManager
            val ft = fm.beginTransaction()
            val dialogFragment = ThemeChooserDialog()

            dialogFragment.setStyle(1, themeId)
            dialogFragment.isCancelable = true

            // only show while the fragment manager can still commit
            if (fm.isDestroyed || fm.isStateSaved) return

            dialogFragment.show(ft, THEME_CHOOSER_TAG)

            (activity as? CorePlayActivity)?.let {
                // Starting from a play activity, the game is auto-paused and its banner hidden
                // once the dialog has been shown.
                it.onGameAutoPause()
                it.hideBanner()
            }
        }
    }
}
