/*
 * Shows a season's postcards under a toolbar with white text. Its separate title view is filled
 * from the season's banner data, and the banner's UI config is passed to initUi. Back presses are
 * ignored while the hosted season fragment reports a locked UI, and an unknown seasonId closes the
 * screen.
 */
package com.lorrafen.sudoku.gui.seasons

import configs.AppConfigs
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.lorrafen.sudoku.R
import season.EventBannerData
import utils.setupSystemBars

/**
 * Base functionality for Season Postcard Activity
 */
open class SeasonPostcardActivity : SeasonBaseActivity() {

    /**
     * Only a SeasonFragment whose isLockedUI is true blocks back; a missing fragment, another
     * fragment type or a false flag falls through to the default behaviour.
     */
    override fun onBackPressed() {
        (supportFragmentManager.findFragmentById(R.id.seasonFragment) as? SeasonFragment)
            ?.isLockedUI
            ?.takeIf { it }
            ?.apply { return }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_season_postcard)
        setupActionBar(findViewById(R.id.toolbar), true, false)
        with(findViewById<Toolbar>(R.id.toolbar)) {
            setTitleTextColor(Color.WHITE)
            setSubtitleTextColor(Color.WHITE)
            // Tints only an icon already set on the toolbar; if there is none, nothing changes.
            navigationIcon?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
        }

        setupSystemBars(false)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val season = AppConfigs.getInstance().seasonConfigProvider().findSeason(seasonId)
        if (season == null) {
            // Unknown season: leave the screen
            onBackPressed()
            return
        }
        with(EventBannerData(this, season)) {
            findViewById<TextView>(R.id.toolbarTitle).text = this.seasonName()
            findViewById<TextView>(R.id.toolbarTitle).setTextColor(Color.WHITE)
            initUi(this.uiConfig())
        }
    }
}
