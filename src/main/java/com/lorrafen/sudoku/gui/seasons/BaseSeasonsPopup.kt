package com.lorrafen.sudoku.gui.seasons

import androidx.fragment.app.DialogFragment
import config.SeasonEvent
import configs.AppConfigs
import results.EventResultReporter
import season.EventBannerData
import theme.BannerThemeFactory

/**
 * The season popups' base: the event comes from the "seasons.popup.event.id" argument, so the popup
 * can be restored after recreation.
 */
abstract class BaseSeasonsPopup : DialogFragment() {

    val seasonId: Int get() = requireArguments().getInt("seasons.popup.event.id")

    /** The event of the config; one that is no longer defined shows by its id only. */
    val eventWrapper: EventBannerData by lazy {
        val event = AppConfigs.getInstance().seasonConfigProvider().findSeason(seasonId) ?: SeasonEvent(id = seasonId)
        EventBannerData(requireContext(), event)
    }

    val liveopsLogger: EventResultReporter by lazy { EventResultReporter(seasonId, eventWrapper.eventName()) }

    /** The colours of the event's badge. */
    val seasonInfoExtra: BannerThemeFactory.BannerTheme by lazy {
        BannerThemeFactory(requireContext()).create(eventWrapper.badgeStyle()?.themeKey())
    }
}
