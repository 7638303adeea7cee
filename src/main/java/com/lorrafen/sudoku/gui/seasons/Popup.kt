/*
 * Shows a season-event or welcome dialog whose content is chosen by a popup kind passed in
 * fragment arguments. The companion factories pack the kind, season id, season type ordinal (or
 * -1) and debug flags into a Bundle. onCreate unpacks them, builds the progress and
 * onboarding-state objects, clears the matching "show" flag and sends an analytics event.
 * onCreateDialog reads the fields onCreate filled to pick the image, title and description, then
 * builds an AlertDialog with an OK button. Enums travel as ordinals, so reordering PopupType or
 * SeasonType changes what saved arguments decode to.
 */
package com.lorrafen.sudoku.gui.seasons

import ads.AdsManager
import ads.AppScreen
import analytics.Analytics
import analytics.AnalyticsParams
import logging.Logger
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.databinding.FragmentDialogPopupBinding
import configs.AppConfigs
import config.SeasonEvent
import events.EventPopupContent
import theme.EventTitleResolver
import progress.EventProgress
import seasons.DebugSeasonOnboardingState
import season.EventBannerData
import seasons.PopupType
import season.SeasonOnboardingState
import seasons.SeasonPreferences
import seasons.SeasonType
import prefs.Preferences
import prefs.PreferencesImpl
import utils.WindowUtils

class Popup : FixedWidthDialogFragment() {

    private var type: PopupType? = null
    /**
     * Zero means no season; onCreateDialog builds banner data only for ids above zero.
     */
    private var seasonId = 0
    private var seasonType: SeasonType? = null
    private var debug = false
    private var debugLevel = 1
    private var levelSettings: EventProgress? = null

    /**
     * Holds either the debug or the regular onboarding state for seasonId, chosen in onCreate.
     */
    private var preferences: SeasonPreferences? = null
    private var dcPreferences: Preferences? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.run {
            // A missing key reads as 0 and decodes to the first PopupType; an ordinal out of range
            // throws.
            type = PopupType.values()[getInt("ARG_TYPE")]
            seasonId = getInt("ARG_SEASON_ID")
            val seasonTypeInt = getInt("arg.season.type", -1)
            // -1 is the factories' marker for a null season type.
            seasonType = if (seasonTypeInt == -1) null else SeasonType.values()[seasonTypeInt]
            debug = getBoolean("arg.is.debug")
            debugLevel = getInt("arg.debug.level")
        }

        val context = requireContext()
        dcPreferences = PreferencesImpl(context)
        levelSettings = EventProgress(requireContext(), seasonId)

        // The debug flag swaps in a separate onboarding-state implementation for the same season
        // id.
        preferences =
            if (debug)
                DebugSeasonOnboardingState(context, seasonId)
            else
                SeasonOnboardingState(context, seasonId)

        // These flag updates and analytics sends live in onCreate, so they run again if the
        // fragment is recreated from its arguments.
        when (type) {
            PopupType.EVENT_TUTOR -> {
                when (seasonType) {
                    // The tutorial flag is cleared only for the shown season type; types not
                    // listed leave every flag unchanged.
                    SeasonType.MAP -> preferences?.setShowMapTutorial(false)
                    SeasonType.UNIVERSAL, SeasonType.UNIVERSAL_KILLER -> preferences?.setShowUniversalTutorial(false)
                    SeasonType.POSTCARD -> preferences?.setShowPostcardTutorial(false)
                    else -> {}
                }

                (levelSettings?.eventName
                    ?: AppConfigs.getInstance().seasonConfigProvider().findSeason(seasonId)?.run {
                        // The name falls back from the progress name, to the configured season
                        // name, to the resolved title; if all are null, no analytics event is
                        // sent.
                        name ?: EventTitleResolver.resolve(requireContext(), this)?.title()
                    })
                    ?.let { eventName ->
                        Analytics.event_show_info.send { it.put(AnalyticsParams.season_event_name, eventName) }
                    }
            }
            PopupType.MEDAL_WIN -> {
                when (seasonType) {
                    SeasonType.MAP, SeasonType.UNIVERSAL, SeasonType.UNIVERSAL_KILLER -> preferences?.setShowPopup(false)
                    else -> {}
                }

                // Outside debug this uses the stored level minus one, e.g. level 5 reports 4; with
                // no progress level it falls back to 1.
                val level = if (debug) debugLevel else levelSettings?.level?.minus(1) ?: 1

                // A null progress object or map point falls through to the log line.
                levelSettings
                    ?.getMapPoint(level)
                    ?.run {
                        Analytics.event_show_reward.send {
                            // Difficulty is sent with an "se_" prefix, e.g. a difficulty named
                            // EASY becomes "se_EASY".
                            it.put(AnalyticsParams.difficulty, "se_${difficulty.name}")
                                .put(AnalyticsParams.level_num, "$level")
                                .put(AnalyticsParams.levelId, "$levelId")
                        }
                    }
                    ?: Logger.log("Empty map point data")
            }
            PopupType.EVENT_COMPLETE -> {
                when (seasonType) {
                    // POSTCARD seasons are not listed here, so their popup flag is left as is.
                    SeasonType.MAP, SeasonType.UNIVERSAL, SeasonType.UNIVERSAL_KILLER -> preferences?.setShowPopup(false)
                    else -> {}
                }
            }
            PopupType.WELCOME_TO_DC -> {
                // Marks the welcome as seen and reports the tutorial screen to the ads manager.
                dcPreferences?.setShowDcWelcome(false)
                AdsManager.getInstance().onScreenChanged(AppScreen.dc_tutorial)
            }
            else -> {}
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val viewHolder = FragmentDialogPopupBinding.inflate(LayoutInflater.from(requireContext()))

        var popupText: EventPopupContent? = null

        // With no season id every content lookup below returns null, so the layout keeps its
        // inflated defaults.
        val eventBannerData = if (seasonId > 0)
            EventBannerData(
                requireContext(),
                SeasonEvent(id = seasonId, type = seasonType)
            ) else null

        when (type) {
            PopupType.EVENT_TUTOR -> {
                popupText = eventBannerData?.tutorialContent()
            }
            PopupType.MEDAL_WIN -> {
                // Unlike onCreate's analytics, this passes the raw level; a null level leaves
                // popupText null even in debug.
                levelSettings?.level?.let { level ->
                    popupText = when {
                        // In debug, debugLevel 30 picks final-reward content, 15 picks
                        // middle-reward content for the real level, and any other value picks
                        // medal content.
                        !debug -> eventBannerData?.rewardContent(level)
                        debugLevel == 30 -> eventBannerData?.finalRewardContent()
                        debugLevel == 15 -> eventBannerData?.middleRewardContent(level)
                        else -> eventBannerData?.medalContent(level)
                    }
                }
            }
            PopupType.EVENT_COMPLETE -> {
                popupText = eventBannerData?.completedContent()
            }
            // This branch fills the views directly and leaves popupText null, so the copy step
            // below does not overwrite it.
            PopupType.WELCOME_TO_DC -> {
                viewHolder.run {
                    popupImage.setImageResource(R.drawable.dc_cup_8)
                    popupTitle.setText(R.string.title_activity_tutorial_dc)
                    popupDescription.setText(R.string.body_activity_tutorial_dc_first_line)

                    val displayMetrics = resources.displayMetrics
                    // Sizes are in dp scaled by screen density, e.g. 138 at density 2.0 gives 276
                    // px; the params are assigned back so the view picks up the edits.
                    with(popupImage.layoutParams as LinearLayout.LayoutParams) {
                        width = (138f * displayMetrics.density).toInt()
                        height = (180f * displayMetrics.density).toInt()
                        topMargin = (30f * displayMetrics.density).toInt()
                        bottomMargin = (71f * displayMetrics.density).toInt()
                        popupImage.layoutParams = this
                    }
                    popupImage.scaleType = ImageView.ScaleType.CENTER_CROP
                    // Scaling by 1.2 draws the cropped image larger than its laid-out box.
                    popupImage.scaleX = 1.2f
                    popupImage.scaleY = 1.2f
                }
            }
            else -> {}
        }

        // Copies the chosen content into the views; a null popupText leaves them unchanged.
        popupText?.run {
            viewHolder.popupImage.setImageDrawable(image)
            viewHolder.popupDescription.text = description
            viewHolder.popupTitle.text = title
        }

        val builder = AlertDialog.Builder(requireActivity())
            .setView(viewHolder.root)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }

        // Window setup runs on the created dialog, before the fragment shows it.
        return builder.create().apply {
            window?.run {
                WindowUtils.setupWindow(this)
            }
        }
    }

    companion object {
        /**
         * Packs the same arguments as create, taking the id and type from a SeasonEvent.
         */
        fun createForEvent(
            type: PopupType,
            event: SeasonEvent,
            debug: Boolean = false,
            debugLevel: Int = 1
        ): Popup {
            val popup = Popup()
            popup.arguments = Bundle().apply {
                putInt("ARG_TYPE", type.ordinal)
                putInt("ARG_SEASON_ID", event.id)
                // A null event type is stored as -1, which onCreate decodes back to null.
                putInt("arg.season.type", event.type?.ordinal ?: -1)
                putBoolean("arg.is.debug", debug)
                putInt("arg.debug.level", debugLevel)
            }
            return popup
        }

        fun create(
            type: PopupType,
            seasonId: Int,
            seasonType: SeasonType?,
            debug: Boolean = false,
            debugLevel: Int = 1
        ): Popup {
            val popup = Popup()
            popup.arguments = Bundle().apply {
                putInt("ARG_TYPE", type.ordinal)
                putInt("ARG_SEASON_ID", seasonId)
                putInt("arg.season.type", seasonType?.ordinal ?: -1)
                putBoolean("arg.is.debug", debug)
                putInt("arg.debug.level", debugLevel)
            }
            return popup
        }
    }
}
