/*
 * Shared base for season event screens. On creation it reads the season id and onboarding flag
 * from the launching intent, builds per-season onboarding preferences, and creates a result
 * reporter labelled with the event's name. Subclasses then call initUi to mark the season opened
 * and wire the info button to a tutorial popup. A debug popup menu can rewrite stored progress,
 * games and medals, each change deferred on the main looper and followed by recreate() so the
 * screen rebuilds from the new state. Each resume registers for interstitials and runs the
 * checkCompleteOrWin hook.
 */
package com.lorrafen.sudoku.gui.seasons

import configs.AppConfigs
import config.SeasonEvent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.DialogFragment
import theme.EventTitleResolver
import gamedata.RewardRepository
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.game.db.RepositoryProvider
import com.lorrafen.sudoku.gui.common.BaseAdsActivity
import com.lorrafen.sudoku.gui.seasons.onboarding.OnBoardingPopup
import com.lorrafen.sudoku.gui.seasons.tutorial.PostcardTutorialPopup
import seasons.PopupType
import season.SeasonOnboardingState
import seasons.SeasonPreferences
import seasons.SeasonType
import results.EventResultReporter
import results.PopupSource
import repository.GameRepository
import repository.MedalRepository
import popups.CompletePopupBuilder
import popups.EventCompletionTracker
import progress.LevelIntentProvider
import progress.EventProgress
import utils.ActivityOptionsUtils
import utils.ExtraCleaner
import utils.GameIntents
import utils.LevelNavigator
import utils.ThemeUtils
import ads.AppScreen

abstract class SeasonBaseActivity : BaseAdsActivity() {

    /**
     * The id is read from the current intent on every access rather than cached, so it follows
     * whatever intent the activity holds at that moment.
     */
    val seasonId: Int
        get() = GameIntents.getSeasonId(
            intent
        )
    /**
     * Assigned in onCreate from seasonId; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preferences: SeasonPreferences
    /**
     * Also assigned in onCreate, so any logging must happen after super.onCreate of this class has
     * run.
     */
    lateinit var logger: EventResultReporter
    /**
     * Stays false until onCreate copies the onboarding flag from the intent.
     */
    var onBoardingActive = false
    /**
     * Called from every onResume; the base version does nothing, so subclasses override it to
     * react each time the screen returns to the foreground.
     */
    open fun checkCompleteOrWin() {}

    /**
     * Both repositories are fetched from the shared provider when the object is constructed,
     * before onCreate runs.
     */
    private val medalRepository: MedalRepository = RepositoryProvider.getInstance().seasonMedalRepository
    private val gameRepository: GameRepository = RepositoryProvider.getInstance().sudokuGameRepository
    override val appScreen: AppScreen
        get() = AppScreen.season

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferences =
            SeasonOnboardingState(
                this,
                seasonId
            )
        // The onboarding flag is read once here, so a later intent change does not update it.
        onBoardingActive =
            GameIntents.isOnboarding(intent)
        // The name prefers the config's own eventName. When that is null, it falls back to the
        // title from EventTitleResolver. When no config matches seasonId, the reporter gets a null
        // name.
        val cfg = AppConfigs.getInstance()
            .findEvent(seasonId)
        var eventName: String? = null
        if (cfg != null) {
            eventName = cfg.eventName()
            if (eventName == null) {
                val data =
                    EventTitleResolver.resolve(
                        this,
                        cfg
                    )
                eventName = data?.title()
            }
        }
        logger = EventResultReporter(
            seasonId, eventName
        )
        if (onBoardingActive) {
            // This action is logged only when the screen was opened in onboarding mode.
            logger.logAction(6)
        }
    }

    fun initUi(event: SeasonEvent) {
        // The season is recorded as opened as soon as the UI is initialised, before the user taps
        // anything.
        preferences.setSeasonOpened(
            true
        )
        val info =
            findViewById<ImageButton>(
                R.id.info
            )
        info.setColorFilter(Color.WHITE)
        // POSTCARD events get the postcard tutorial, and every other type gets the generic
        // EVENT_TUTOR popup. Both are shown under the same fragment tag.
        info.setOnClickListener { view: View? ->
            if (event.type == SeasonType.POSTCARD) {
                PostcardTutorialPopup.newInstance(
                    seasonId,
                    false
                )
                    .show(
                        supportFragmentManager,
                        "season_welcome_popup"
                    )
            } else {
                Popup.createForEvent(
                    PopupType.EVENT_TUTOR,
                    event
                )
                    .show(
                        supportFragmentManager,
                        "season_welcome_popup"
                    )
            }
        }
        debugAppendix(event, -1)
    }

    private fun debugAppendix(event: SeasonEvent, imgId: Int) {}

    // Debug menu for the season screen; currently not attached to any view.
    private fun showDebugMenu(event: SeasonEvent, view: View) {
        val popup = PopupMenu(
            view.context,
            view
        )
        val inflater =
            popup.menuInflater
        inflater.inflate(
            R.menu.menu_debug_season,
            popup.menu
        )
        // The page-editing actions only make sense for postcard progress, so they are hidden for
        // other types. The safe call skips any id not present in the inflated menu.
        for (viewId in intArrayOf(
            R.id.shuffle,
            R.id.win_page,
            R.id.almost_solve,
            R.id.reset_progress
        )) {
            val item = popup.menu.findItem(viewId)
            item?.isVisible = event.type == SeasonType.POSTCARD
        }
        // Medal previews and the active-level action are shown for MAP, UNIVERSAL and
        // UNIVERSAL_KILLER events and hidden for other types.
        for (viewId in intArrayOf(
            R.id.show_bronze,
            R.id.show_silver,
            R.id.show_gold,
            R.id.set_active_level
        )) {
            val item = popup.menu.findItem(viewId)
            item?.isVisible =
                event.type == SeasonType.MAP || (event.type === SeasonType.UNIVERSAL
                        || event.type === SeasonType.UNIVERSAL_KILLER)
        }
        // Branches that build a DialogFragment assign it to popup, and the rest act directly. The
        // listener returns true only when a dialog was actually shown, so direct actions and the
        // four postcard helpers, which return null, report false.
        popup.setOnMenuItemClickListener { item ->
            var popup: DialogFragment? = null
            if (item.itemId == R.id.show_comming_soon) {
                ComingSoonPopup.show(
                    event.id,
                    supportFragmentManager
                )
            } else if (item.itemId == R.id.show_start) {
                popup = OnBoardingPopup.createFragment(event)
            } else if (item.itemId == R.id.show_complete) {
                popup = CompletePopupBuilder(
                    this@SeasonBaseActivity,
                    event.id,
                    event.type,
                    true
                )
                    .build(PopupSource.NOT_SPECIFIED)
            } else if (item.itemId == R.id.show_win_all) {
                // For universal types the event's games are marked complete in the repository.
                // Other types only show the completed-banner popup without changing data.
                if (event.type === SeasonType.UNIVERSAL || event.type === SeasonType.UNIVERSAL_KILLER) {
                    gameRepository.completeGames(event.id)
                        .subscribe()
                } else {
                    PostcardBannerCompletedPopup.show(
                        event.id,
                        supportFragmentManager
                    )
                }
            } else if (item.itemId == R.id.show_bronze) {
                // The bronze, silver and gold previews differ only in the last argument passed to
                // createForEvent, here 5, 15 and 30.
                popup = Popup.createForEvent(
                    PopupType.MEDAL_WIN,
                    event,
                    true,
                    5
                )
            } else if (item.itemId == R.id.show_silver) {
                popup = Popup.createForEvent(
                    PopupType.MEDAL_WIN,
                    event,
                    true,
                    15
                )
            } else if (item.itemId == R.id.show_gold) {
                popup = Popup.createForEvent(
                    PopupType.MEDAL_WIN,
                    event,
                    true,
                    30
                )
            } else if (item.itemId == R.id.set_active_level) {
                // Uses the level EventProgress currently stores as current for this event.
                LevelNavigator.setActiveLevel(
                    this@SeasonBaseActivity,
                    event.id,
                    EventProgress(this, event.id).currentLevel()
                )
            } else if (item.itemId == R.id.shuffle) {
                popup = debugPostcardShuffle(event)
            } else if (item.itemId == R.id.win_page) {
                popup = debugPostcardWinPage(event)
            } else if (item.itemId == R.id.almost_solve) {
                popup = debugPostcardAlmostSolve(event)
            } else if (item.itemId == R.id.reset_progress) {
                popup = debugPostcardResetProgress(event)
            }
            if (popup != null) {
                popup.show(
                    supportFragmentManager,
                    "debug"
                )
                true
            } else {
                false
            }
        }
        popup.show()
    }

    /**
     * Always returns null so the menu shows no dialog. The real work runs 300 ms later on the main
     * looper, then recreate() rebuilds the screen from the rewritten state.
     */
    private fun debugPostcardResetProgress(event: SeasonEvent): Nothing? {
        Handler(Looper.getMainLooper()).postDelayed(
            {

                val se =
                    EventProgress(
                        this,
                        event.id
                    )
                // Progress is rewound to page 0 with a solved count of 1, and stored games and
                // medals for the event are deleted; subscribe() starts each delete without waiting
                // for it.
                se.setCurrentPage(
                    0
                )
                se.setSolvedCount(
                    1
                )
                val sudokuGameRepository =
                    RepositoryProvider.getInstance().sudokuGameRepository
                sudokuGameRepository.deleteGames(
                    event.id
                ).subscribe()
                val medalRepository =
                    RepositoryProvider.getInstance().seasonMedalRepository
                medalRepository.deleteMedals(
                    event.id
                ).subscribe()
                val progress =
                    se.progress()
                // Every place's percent is reset to 0 while the page and place array shapes are
                // kept; null pages stay null, and a null progress stays null.
                val prog =
                    progress?.map { el ->
                        el?.map { place ->
                            place.setPercent(0f)
                            place
                        }?.toTypedArray()
                    }?.toTypedArray()
                se.setProgress(prog)
                val onBoardingState =
                    SeasonOnboardingState(
                        this,
                        event.id
                    )
                // All three onboarding flags are re-enabled so the welcome, onboarding and
                // tutorial flows can show again.
                onBoardingState.setShowOnboarding(
                    true
                )
                onBoardingState.setShowTutorial(
                    true
                )
                onBoardingState.setShowWelcome(
                    true
                )
                recreate()
            },
            300
        )
        return null
    }

    /**
     * Replaces stored progress with a reshuffled layout from RewardRepository, using the current
     * levels and theme. If create returns null, null is stored as progress.
     */
    private fun debugPostcardShuffle(event: SeasonEvent): Nothing? {
        Handler(Looper.getMainLooper()).postDelayed(
            {

                val se =
                    EventProgress(
                        this,
                        event.id
                    )
                val rr =
                    RewardRepository.create(
                        this,
                        event
                    )
                val stamps =
                    rr?.shuffle(
                        se.levels(),
                        LevelIntentProvider(this),
                        ThemeUtils.currentTheme(this)
                    )
                se.setProgress(stamps)
                recreate()
            },
            300
        )
        return null
    }

    /**
     * Marks the current page as won after a 300 ms delay. A saved game, if present, is first
     * completed in the repository.
     */
    private fun debugPostcardWinPage(event: SeasonEvent): Nothing? {
        Handler(Looper.getMainLooper()).postDelayed(
            {

                val se =
                    EventProgress(
                        this,
                        event.id
                    )
                if (se.savedGame() != null) {
                    gameRepository.completeGames(event.id).subscribe()
                }
                var progress =
                    se.progress()
                var completed =
                    0
                var index =
                    0
                // The counter adds the place count of every page up to and including the current
                // page, and only the current page's places are set to 100. Example: pages of 4, 4
                // and 6 places with currentPage 1 give completed = 8.
                if (progress != null) {
                    for (e in progress) {
                        if (index <= se.currentPage()) {
                            completed += e?.size ?: 0
                            if (index == se.currentPage()) {
                                if (e != null) {
                                    for (placeProgress in e) {
                                        placeProgress.setPercent(100f)
                                    }
                                }
                            }
                        }
                        index++
                    }
                }
                se.setSolvedCount(
                    completed
                )
                // The event is marked completed through the tracker before the solved count is
                // bumped by one more, so the example above ends with 9.
                val tracker =
                    EventCompletionTracker(applicationContext,
                        event.id
                    )
                tracker.markCompleted()
                se.setSolvedCount(
                    se.solvedCount() + 1
                )
                // The places were changed in place on the array returned by progress(), so saving
                // that same array persists the 100 percent values.
                se.setProgress(progress)
                recreate()
            },
            300
        )
        return null
    }

    /**
     * Brings the current page to one step before completion, using the same counting as the
     * win-page helper but without the tracker or the extra increment.
     */
    private fun debugPostcardAlmostSolve(event: SeasonEvent): Nothing? {
        Handler(Looper.getMainLooper()).postDelayed(
            {

                val se =
                    EventProgress(
                        this,
                        event.id
                    )
                val savedGame =
                    se.savedGame()
                if (savedGame != null) {
                    gameRepository.completeGames(event.id)
                        .subscribe()
                }
                val progress =
                    se.progress()
                var current =
                    0
                var index =
                    0
                if (progress != null) {
                    for (e in progress) {
                        if (index <= se.currentPage()) {
                            current += e?.size ?: 0
                            if (index == se.currentPage()) {
                                if (e != null) {
                                    for (placeProgress in e) {
                                        placeProgress.setPercent(100f)
                                    }
                                }
                                // Leave one place of the current page unsolved
                                val sub =
                                    e?.firstOrNull()
                                // In the 4, 4, 6 example with currentPage 1, seven places end at
                                // 100 and one at 0, yet the solved count is stored as 8.
                                sub?.setPercent(
                                    0f
                                )
                            }
                        }
                        index++
                    }
                }
                se.setSolvedCount(
                    current
                )
                se.setProgress(
                    progress
                )
                recreate()
            },
            300
        )
        return null
    }

    override fun onBackPressed() {
        val app = application
        // Stored extras are cleared through ExtraCleaner before the main screen is opened with the
        // activity options, and this activity finishes before the default back handling runs.
        val cleaner =
            ExtraCleaner.getInstance(
                app
            )
        cleaner.clear()
        navigator.openMain(
            this,
            ActivityOptionsUtils.createOptions(
                this
            )
        )
        finish()
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button takes the same path as the back button.
        return if (android.R.id.home == item.itemId) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // The name is always SeasonBaseActivity's own simple name, so every subclass registers its
        // interstitial observer under the same key.
        val name =
            SeasonBaseActivity::class.java.simpleName
        addInterstitialObserver(name)
        // Runs after the observer is registered, on every resume, including the first one after
        // onCreate.
        checkCompleteOrWin()
    }

    /**
     * Like seasonId, this is re-read from the current intent on each access.
     */
    val testMode: Boolean
        get() = GameIntents.isTestMode(
            intent
        )
}
