/*
 * Hosts three tabs (home, daily challenge and statistics) in one fragment container and switches
 * between them through setFragment, which also marks the active tab button and may send a tab
 * analytics event. The launch intent picks the first tab and can open the trophy room. Once a tab
 * fragment has been built from that intent, the intent is reset to a plain main action with no
 * extras, so later switches create fragments without launch arguments. Back handling and the ads
 * screen name both depend on which fragment currently fills the container.
 */
package com.lorrafen.sudoku.gui.dc

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.gui.ConfigChangedFragment
import com.lorrafen.sudoku.gui.common.BaseAdsActivity
import com.lorrafen.sudoku.gui.statistics.StatisticsFragment
import com.lorrafen.sudoku.gui.trophy.TrophyRoomDialogFragment
import com.lorrafen.sudoku.gui.whatsnew.WhatIsNewDialog
import com.lorrafen.sudoku.gui.widgets.TabButton
import season.SeasonContext
import analytics.Analytics
import analytics.AnalyticsParams
import prefs.PreferencesImpl
import utils.GameIntents
import prefs.Preferences
import ads.AppScreen

open class DcActivity : BaseAdsActivity() {

    /**
     * Screen reported for ads, taken from the fragment now in the container. DcFragment supplies
     * its own value, and an empty or unknown container falls back to the base value.
     */
    override val appScreen: AppScreen?
        get() {
            val fragment = supportFragmentManager.findFragmentById(R.id.container)

            return when (fragment) {
                is HomeFragment -> AppScreen.home
                is StatisticsFragment -> AppScreen.statistics
                is DcFragment -> fragment.appScreen
                else -> super.appScreen
            }
        }

    /**
     * Leaves the activity only from home or statistics, or when DcFragment.onBack returns true. In
     * every other case the press is consumed and nothing happens.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        if (fragment is HomeFragment) {
            super.onBackPressed()
        } else if (fragment is DcFragment && fragment.onBack()) {
            super.onBackPressed()
        } else if (fragment is StatisticsFragment) {
            super.onBackPressed()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        // A missing or negative tab extra becomes null; for example, the default -1 gives null.
        // The trophy room therefore opens only for an index of 0 or more.
        val showTrophyTab = intent.getIntExtra("arg.trophy.tab", -1).takeIf { it >= 0 }
        val openTrophyFrom = intent.getStringExtra("arg.open.from")
        val pref: Preferences = PreferencesImpl(this)

        // The first-launch flag is read here before it is cleared just below, so this check sees
        // the value stored before this launch.
        if (pref.isFirstLaunch && SeasonContext(applicationContext).isSeasonActive) {
            // no cross-promo on first launch while a season is active
            lanviTecAllowed = false
        }
        pref.isFirstLaunch = false

        setContentView(R.layout.activity_start)
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        findViewById<TabButton>(R.id.tabHome)
                .also { btn -> btn.setOnClickListener { setFragment(0, true) } }
        findViewById<TabButton>(R.id.tabDc)
                .also { btn ->
                    btn.setOnClickListener { setFragment(1, true) }

                }
        val statTab = findViewById<TabButton>(R.id.tabStat)
        statTab.setOnClickListener { setFragment(2, true) }

        // Passing false skips the tab analytics event for the initial tab. If the container
        // already holds the matching fragment, nothing is replaced.
        setFragment(GameIntents.getTabIndex(intent), false)

        Analytics.start_screen.sendEvent()
        WhatIsNewDialog.showIfNeeded(this)

        gameData.setDataLoaded(false)

        if (showTrophyTab != null) {
            TrophyRoomDialogFragment.showTrophyRoom(this, openTrophyFrom, showTrophyTab)
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId

        return when (itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Sets lanviTecAllowed back to true on every pause, so the first-launch block set in
        // onCreate lasts only until the activity first pauses.
        lanviTecAllowed = true
    }

    override fun onResume() {
        super.onResume()
        val tag = DcActivity::class.java.simpleName
        // Uses the literal DcActivity class name, also for DcActivityPhone. This matches the tag
        // that DcBannerView passes to showInterstitial.
        addInterstitialObserver(tag)
    }

    fun setFragment(int: Int, isSendEvents: Boolean) {
        val container = R.id.container
        val currentFragment = supportFragmentManager.findFragmentById(container)

        // Returns unless the requested tab differs from the fragment shown. For example, 1 while a
        // DcFragment is present does nothing, and any value outside 0 to 2 fails all three checks.
        if (!((int == 0) && (currentFragment !is HomeFragment)
                || 1 == int && currentFragment !is DcFragment
                || 2 == int && currentFragment !is StatisticsFragment)) {
            return
        }

        val id: events.AnalyticsEvent
        val fragment: ConfigChangedFragment
        val intent = intent
        when (int) {
            1 -> {
                id = Analytics.tab_daily
                fragment = DcFragment.newInstance(intent)
            }
            2 -> {
                id = Analytics.tab_stats
                fragment = StatisticsFragment.fromIntent(intent)
            }
            else -> {
                id = Analytics.tab_main
                fragment = HomeFragment.newInstance()
            }
        }
        // Allowing state loss lets the switch run even after the state has been saved, but such a
        // replacement may not survive a restore.
        supportFragmentManager.beginTransaction()
                .replace(container, fragment)
                .commitAllowingStateLoss()

        findViewById<TabButton>(R.id.tabHome).setActiveTab(int == 0)
        findViewById<TabButton>(R.id.tabDc).setActiveTab(int == 1)
        findViewById<TabButton>(R.id.tabStat).setActiveTab(int == 2)

        // Only the home tab re-shows the tab buttons; other tabs keep whatever setTabVisibility
        // last set.
        if (int == 0) {
            setTabVisibility(View.VISIBLE)
        }
        // Runs after the new fragment has read the intent. Later switches and fragment creations
        // see no extras and a stored tab index of 0.
        intent?.let {
            it.action = Intent.ACTION_MAIN
            it.replaceExtras(Bundle())
            GameIntents.setTabIndex(it, 0)
        }
        if (isSendEvents) {
            // The source is taken from the fragment being replaced. For example, going from
            // statistics to home sends tab_main with from set to "stats".
            val from = when (currentFragment) {
                is DcFragment -> "daily"
                is StatisticsFragment -> "stats"
                else -> "main"
            }
            id.sendEvent { it.param(AnalyticsParams.from, from) }
        }
    }

    fun setTabVisibility(visibility: Int) {
        findViewById<TabButton>(R.id.tabHome).visibility = visibility
        findViewById<TabButton>(R.id.tabDc).visibility = visibility
        findViewById<TabButton>(R.id.tabStat).visibility = visibility
    }
}
