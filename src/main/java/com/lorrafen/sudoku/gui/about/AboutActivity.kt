/*
 * Activity for the about screen. It inflates the about layout, colors the status bar and shows a
 * toolbar with an up arrow. When an intent carries a support request, it opens the help center
 * with request code 1112, both at creation and through onNewIntent.
 */
package com.lorrafen.sudoku.gui.about

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.gui.activity.CoreThemeActivity
import ads.AppScreen
import extensions.colorFromAttr
import extensions.hasSupportRequest
import utils.ThemeUtils.isDarkTheme
import utils.WindowUtils.setLightStatusBar
import support.HelpCenter

open class AboutActivity : CoreThemeActivity() {
    override val appScreen: AppScreen
        get() = AppScreen.about

    private fun handleIntent(intent: Intent) {
        if (intent.hasSupportRequest()) {
            HelpCenter.getInstance().open(this, 1112)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        // Light status bar icons are requested only when the theme is not dark, with colorPrimary
        // as the bar color.
        setLightStatusBar(
            this,
            !isDarkTheme(this),
            colorFromAttr(this, R.attr.colorPrimary)
        )
        setupActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        intent?.let { handleIntent(it) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * If the base class reports the request as processed, the activity finishes; otherwise it
     * stays open.
     */
    override fun zendeskRequestProcessed(requestCode: Int): Boolean {
        val processed = super.zendeskRequestProcessed(requestCode)
        if (processed) {
            finish()
        }
        return processed
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow behaves like the back button; all other items go to the
        // superclass.
        return if (android.R.id.home == item.itemId) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
