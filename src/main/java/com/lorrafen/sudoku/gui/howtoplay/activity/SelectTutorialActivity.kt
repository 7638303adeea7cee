/*
 * Hosts the tutorial selection screen: it inflates the layout, installs the toolbar as the action
 * bar with an up arrow, and tints the status bar; pressing up acts like the back key.
 */
package com.lorrafen.sudoku.gui.howtoplay.activity

import android.os.Bundle
import android.view.MenuItem
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.gui.activity.CoreThemeActivity
import utils.ThemeUtils
import utils.WindowUtils
import ads.AppScreen

/**
 * Select tutor activity.
 */
open class SelectTutorialActivity : CoreThemeActivity() {

    /**
     * Activity starts.
     *
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_select_tutorial)

        setupActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Light status bar icons are requested only when the theme is not dark, drawn against the
        // theme's colorPrimary.
        WindowUtils.setLightStatusBar(this, !WindowUtils.isDark(this), ThemeUtils.resolveColor(this, R.attr.colorPrimary))
    }

    /**
     * Option selected.

     * @param item selected menu item
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Returns true so the superclass does not handle the same up press again.
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override val appScreen: AppScreen? get() = AppScreen.select_tutorial

}
