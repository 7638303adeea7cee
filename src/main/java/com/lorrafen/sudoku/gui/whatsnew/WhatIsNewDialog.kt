/*
 * Shows a one-off "what's new" dialog whose content is picked by a layout resource id passed in
 * the fragment arguments. The companion's showIfNeeded asks for at most one dialog per call. It
 * offers the events screen first, if its flag is unset, a season is current and available and that
 * season's onboarding was not shown. Otherwise it offers the achievements screen on tablets whose
 * flag is unset. onCreate reads the layout, logs the show and sets that screen's pref flag, while
 * dismiss logs a close and calls showIfNeeded again, so pending dialogs open one after another.
 */
package com.lorrafen.sudoku.gui.whatsnew

import ads.AdsManager
import analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import configs.AppConfigs
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.gui.common.BaseDialogFragment
import com.lorrafen.sudoku.gui.dc.DcActivity
import com.lorrafen.sudoku.gui.trophy.TrophyRoomDialogFragment
import device.TabletCheck
import game.PlatformUtils
import progress.LevelIntentProvider
import logging.Logger
import newfeatures.WhatIsNewEventLogger
import newfeatures.WhatIsNewLogger
import newfeatures.WhatIsNewPrefs
import season.SeasonOnboardingState
import utils.GameIntents
import utils.ThemeUtils

class WhatIsNewDialog : BaseDialogFragment() {
    private val logger: WhatIsNewLogger = WhatIsNewEventLogger(Analytics.get())
    /**
     * Layout inflated by onCreateView; it is read from the arguments in onCreate, which must run
     * first, and stays 0 before that.
     */
    private var layoutId = 0
    /**
     * When true, dismiss logs a close and chains to the next pending dialog; the view button
     * clears it so its own dismiss skips both.
     */
    private var needCloseEvent: Boolean = true

    companion object : BaseDialogFragment.DialogLauncher<WhatIsNewDialog>(::WhatIsNewDialog) {
        /**
         * Returns true only when a dialog was requested. The events check runs first, so on a
         * tablet with both flags unset the events screen wins and achievements can follow through
         * the dismiss chain.
         */
        fun showIfNeeded(activity: AppCompatActivity): Boolean {
            val appContext = activity.applicationContext
            val eventsAndAchievementsPrefs =
                WhatIsNewPrefs(appContext)

            // try to show "3 modes & Events" dialog
            if (!eventsAndAchievementsPrefs.isEventsShown()) {
                val season = AppConfigs.getInstance().seasonConfigProvider().currentEvent
                if (season != null && PlatformUtils.isAvailable(season.id)) {
                    val onboardingState =
                        SeasonOnboardingState(
                            activity.applicationContext,
                            season.id
                        )
                    // If the season's onboarding was already seen, the events flag stays unset and
                    // control falls through to the achievements check.
                    if (!onboardingState.isShown) {
                        showWithLayout(activity, R.layout.fragment_info_3modes_events)
                        return true
                    }
                }
            }

            // try to show achievements dialog
            if (!eventsAndAchievementsPrefs.isAchievementsShown()) {
                val isTablet = TabletCheck.isTablet()
                if (isTablet) {
                    showWithLayout(activity, R.layout.fragment_info_achievements)
                    return true
                }
            }
            return false
        }

        /**
         * With debugMode true, onCreate leaves the pref flags alone, so the same layout can be
         * shown again and again.
         */
        fun showWithLayout(activity: FragmentActivity, layoutId: Int, debugMode: Boolean = false) {
            val args = Bundle()
            args.putInt("dlg_layout_id", layoutId)
            args.putBoolean("dlg_debug_mode", debugMode)
            show(
                activity,
                "what_is_new_dialog",
                args
            )
        }
    }

    /**
     * Maps a layout to the id sent with logShown, logClose and logClick; the events layout and any
     * unlisted layout send the same id.
     */
    private fun getParamIdByLayoutId(layout: Int): String {
        return when (layout) {
            R.layout.fragment_info_3modes_events -> ""
            R.layout.fragment_info_color_theme -> "wn_colortheme"
            R.layout.fragment_info_achievements -> "wn_achievements"
            else -> ""
        }
    }

    override fun dismiss() {
        if (needCloseEvent) {
            logger.logClose(getParamIdByLayoutId(layoutId))
            (activity as? AppCompatActivity)?.takeIf { !it.isFinishing }?.let {
                it.runOnUiThread {
                    showIfNeeded(it)
                }
            }
        }
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments give layout 0 and no debug mode.
        layoutId = arguments?.getInt("dlg_layout_id") ?: 0
        val debugMode = arguments?.getBoolean("dlg_debug_mode") ?: false
        logger.logShown(getParamIdByLayoutId(layoutId))
        needCloseEvent = true
        // Flags are set when the dialog is created, not on click, so closing it with "later" still
        // counts as shown.
        if (!debugMode) {
            val prefs =
                WhatIsNewPrefs(requireContext())
            if (layoutId == R.layout.fragment_info_3modes_events) {
                prefs.setEventsShown(true)
            } else if (layoutId == R.layout.fragment_info_achievements) {
                prefs.setAchievementsShown(true)
            } else if (layoutId == R.layout.fragment_info_color_theme) {
                prefs.setColorThemeShown(true)
            }
        }
        // setStyle must be called before the dialog is built, so the frameless style for the
        // colour theme screen is applied here rather than in onCreateView.
        if (layoutId == R.layout.fragment_info_color_theme) {
            setStyle(
                STYLE_NO_FRAME,
                ThemeUtils.getAttrRes(requireContext(), R.attr.noFrameDialog)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Both buttons are looked up with ?., so a layout lacking one simply gets no listener for
        // it.
        val view = inflater.inflate(layoutId, container, false) as ViewGroup
        view.findViewById<View>(R.id.later)
            ?.setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.view)
            ?.setOnClickListener {
                val currentActivity = activity
                // Only an AppCompatActivity host runs the action; any other host just dismisses.
                if (currentActivity is AppCompatActivity) {
                    // Cleared before the dismiss at the end of this listener, so an action click
                    // logs a click instead of a close and does not chain.
                    needCloseEvent = false
                    logger.logClick(getParamIdByLayoutId(layoutId))
                    if (layoutId == R.layout.fragment_info_3modes_events) {
                        // The season is read again at click time; if it or its intent is null,
                        // nothing opens but the dialog still dismisses.
                        val season = AppConfigs.getInstance().seasonConfigProvider().currentEvent
                        if (season != null) {
                            val levelEventIntent =
                                LevelIntentProvider(
                                    requireContext()
                                ).createIntent(season)
                            if (levelEventIntent != null) {
                                GameIntents.setFromEvent(levelEventIntent, true)

                                val adsManager = AdsManager.getInstance()

                                // Ad-free users open the level directly. Other users first go
                                // through showInterstitial with the level intent, and the level is
                                // opened here only when no ad was shown.
                                if (!adsManager.isAdFree()) {
                                    val isAdShown = adsManager.showInterstitial(
                                        "start_level",
                                        DcActivity::class.java.simpleName,
                                        levelEventIntent
                                    )

                                    if (!isAdShown) {
                                        ThemeUtils.getNavigator(requireContext()).openActivity(
                                            activity,
                                            levelEventIntent
                                        )
                                    }
                                } else {
                                    ThemeUtils.getNavigator(requireContext()).openActivity(
                                        activity,
                                        levelEventIntent
                                    )
                                }

                                // Onboarding is marked shown only once a level intent existed, so
                                // a null intent leaves the season's onboarding pending.
                                SeasonOnboardingState(
                                    requireContext(),
                                    season.id
                                ).markShown(true)
                            }
                        }
                    } else if (layoutId == R.layout.fragment_info_achievements) {
                        requireContext()
                        // Opens the trophy room with source "what_is_new" and the value 1.
                        TrophyRoomDialogFragment.showTrophyRoom(
                            requireActivity(),
                            "what_is_new",
                            1
                        )
                    } else if (layoutId == R.layout.fragment_info_color_theme) {
                        // no action for the color theme dialog
                    } else {
                        // Any layout not handled above just logs its id.
                        Logger.log("" + layoutId + "")
                    }
                }
                // Every click on the view button ends in dismiss, whether or not an action ran.
                dismiss()
            }
        return view
    }
}
