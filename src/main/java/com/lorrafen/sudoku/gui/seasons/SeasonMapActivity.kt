/*
 * A season map screen that tints its toolbar and system bars with the theme's toolbar colour and
 * sets its title and UI from the season's banner data. After the base check, checkCompleteOrWin
 * shows at most one popup. A medal-win dialog appears when the season config reports a pending win
 * season. Otherwise an event-complete popup appears when a stored last event has a positive id.
 * onCreate leaves the screen when seasonId matches no known season.
 */
package com.lorrafen.sudoku.gui.seasons

import configs.AppConfigs
import config.SeasonConfigProvider
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.lorrafen.sudoku.R
import season.EventBannerData
import season.LastEventSettings
import results.PopupSource
import popups.CompletePopupBuilder
import popups.EventWinDialog
import utils.seAttrColor
import utils.tintSystemBars

open class SeasonMapActivity : SeasonBaseActivity() {

    private val seasonConfigProvider: SeasonConfigProvider = AppConfigs.getInstance().seasonConfigProvider()

    override fun checkCompleteOrWin() {
        super.checkCompleteOrWin()
        val seasonData = seasonConfigProvider.pendingWinSeason()
        // A pending win takes priority, so the stored last event is only looked at when no win is
        // pending.
        if (seasonData != null) {
            EventWinDialog(this, seasonData).build()?.apply {
                show(supportFragmentManager, "medal_win")
            }
        } else {
            val lastEventSettings = LastEventSettings(this)
            // An id of 0 or below counts as no stored event, so no complete popup is built.
            if (lastEventSettings.eventId() > 0) {
                CompletePopupBuilder(
                    this,
                    lastEventSettings.eventId(),
                    lastEventSettings.eventType()
                )
                    .build(PopupSource.START_SCREEN)
                    ?.apply {
                        show(supportFragmentManager, "event_complete")
                    }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_season_map)
        setupActionBar(findViewById(R.id.toolbar))
        with(findViewById<Toolbar>(R.id.toolbar)) {
            val toolbarColor = context.seAttrColor(R.attr.seTollbarBg)
            setBackgroundColor(toolbarColor)
            setTitleTextColor(Color.WHITE)
            setSubtitleTextColor(Color.WHITE)

            // The close icon is tinted white; if the drawable cannot be loaded, the toolbar keeps
            // whatever navigation icon it already had.
            ContextCompat.getDrawable(context, R.drawable.ic_close_white_sepia)
                ?.apply {
                    setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
                }
                ?.let { navigationIcon = it }
        }
        tintSystemBars(false, seAttrColor(R.attr.seTollbarBg))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val season = AppConfigs.getInstance().seasonConfigProvider().findSeason(seasonId)
        if (season == null) {
            // Unknown season: leave the screen
            onBackPressed()
            // Returning here keeps initUi from running without a season.
            return
        }
        with(EventBannerData(this, season)) {
            title = this.seasonName()
            initUi(this.uiConfig())
        }
    }
}
