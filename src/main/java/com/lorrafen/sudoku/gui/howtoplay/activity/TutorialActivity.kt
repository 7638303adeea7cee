/*
 * Hosts the tutorial: on first creation it picks a page set from the requested game type and
 * places a TutorialFragment in R.id.container, then titles the screen by game type. Back and up
 * presses go to that fragment first, which steps back one page while it can; only from the first
 * page does the activity itself close.
 */
package com.lorrafen.sudoku.gui.howtoplay.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.databinding.ActivityHowToPlayBinding
import com.lorrafen.sudoku.gui.activity.CoreThemeActivity
import com.lorrafen.sudoku.gui.howtoplay.fragment.TutorialFragment
import utils.ThemeUtils
import tutorial.ClassicFallbackPages
import tutorial.ClassicPages
import tutorial.DefaultPages
import tutorial.PageProvider
import logging.TutorialConfig
import ads.AppScreen

/**
 * How to play sudoku activity.
 */
open class TutorialActivity : CoreThemeActivity() {

    lateinit var binding: ActivityHowToPlayBinding

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        // onBack returns true after moving to the previous page, keeping the activity open; on the
        // first page it logs the close and returns false.
        if (fragment is TutorialFragment && fragment.onBack()) return

        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The height is read again after every configuration change because the dimension can
        // resolve to a different value under the new configuration.
        binding.mainContent.layoutParams.height = resources.getDimension(R.dimen.tutor_dialog_height).toInt()
    }

    /**
     * Activity starts.
     *
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_how_to_play)
        val firstStart = intent.extras?.getBoolean("firstStart", false) ?: false
        val gameType = intent.extras?.getString("game.type") ?: ThemeUtils.getPackageDefaultGameType(this)

        // The fragment is added only on fresh creation; after recreation the fragment manager
        // restores the existing one, and adding another would duplicate it.
        if (savedInstanceState == null) {
            // Example: game.type "killer" with package default "classic" gives
            // ClassicFallbackPages; with no game.type and default "classic", the type itself
            // becomes "classic", giving ClassicPages.
            val pageProvider: PageProvider = when {
                gameType == "classic" -> ClassicPages
                ThemeUtils.getPackageDefaultGameType(this) == "classic" -> ClassicFallbackPages
                else -> DefaultPages
            }
            val config = TutorialConfig(firstStart, pageProvider)
            val fragment = TutorialFragment.newInstance(firstStart, config, pageProvider)
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .commitAllowingStateLoss()
        }

        setupActionBar(binding.toolbar, !firstStart)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        binding.toolbar.navigationIcon?.alpha = 0x89

        title = getString(
            when (gameType) {
                "classic" -> R.string.title_classic_sudoku_rules
                "killer" -> R.string.title_killer_sudoku_rules
                else -> R.string.title_sudoku_rules
            }
        )
    }

    /**
     * Option selected.

     * @param item Selected menu item
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // A floating window finishes at once; otherwise onBackPressed lets the fragment step back
        // a page first.
        android.R.id.home -> if (window.isFloating) {
            finish(); true
        } else {
            onBackPressed();true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override val appScreen: AppScreen? get() = AppScreen.tutorial
}
