/*
 * Runs the game screen. onCreate sets a default difficulty level, then handleIntent reads the
 * launching intent and either restores a saved game or fills in the shared game and dispatches
 * START, RESET or INTERRUPT to the game controller. Season games (seasonId above 0) and regular
 * games take separate branches. For season games it also records the event title, source and game
 * type, and keeps a reporter that logs onboarding steps 3 and 4. When the board's win animation
 * ends, startWinAnimation builds the win intent and either hands off to an end_level interstitial
 * or calls startYouWin, which opens the win screen and finishes this activity.
 */
package com.lorrafen.sudoku.gui.gameplay

import ads.AppScreen
import analytics.AnalyticsProvider
import android.content.Intent
import android.os.Bundle
import com.lorrafen.sudoku.game.db.RepositoryProvider
import com.lorrafen.sudoku.gui.activity.CorePlayActivity
import commands.GameCommand
import device.DeviceUtils
import logging.Logger
import model.EventTitleResolver
import model.Game
import model.GameTarget
import progress.EventProgress
import reporting.EventResultReporter
import rewards.ResultRewardProvider
import seasons.SeasonType
import configs.AppConfigs
import settings.Complexity
import seasons.SeasonEventNavigator
import ui.ActivityUtils
import utils.ActivityOptionsUtils
import utils.AnimatorUtils
import utils.GameIntents
import utils.ThemeUtils

open class GamePlayActivity : CorePlayActivity() {

    override val appScreen: AppScreen
        get() = AppScreen.game_play

    /**
     * Set only in the season branch of handleIntent, and checked in startYouWin to report
     * onboarding step 4.
     */
    private var onBoardingActive = false
    /**
     * Stays null for regular games, so onboarding steps are reported only for season games.
     */
    private var liveopsLogger: EventResultReporter? = null

    override fun setGameInfoPanelTitle() {
        binding?.gameInfoPanel?.gameComplexity?.let {
            // The analytics-built title is used only for non-tutorial games on phones when the
            // tutorial is not disabled. Otherwise the complexity name is shown, prefixed in debug
            // mode, for example "#12 - " followed by the name.
            val text = if (!game.isTutorialGame && DeviceUtils.isPhone() && !gameSettings!!.isTutorialDisabled) {
                AnalyticsProvider.instance.buildTitle(isStarted = game.isStarted)
            } else {
                "${if (debugOptions) "#${game.gameNumber} - " else ""}" +
                        getString(game.complexity.nameResId)
            }
            it.text = text
        }
    }

    override fun setSpecificUI() {
        super.setSpecificUI()
        // handleIntent calls setSpecificUI again for NEW_GAME and NEW_GAME_WITH_TUTORIAL, so the
        // button reset also runs when a new-game intent arrives later.
        if (intent != null && "com.lorrafen.sudoku.action.NEW_GAME" == intent.action) {
            binding?.controlPanel?.resetSelectedButton(true)
        }
        binding?.toolbar?.sudokuToolbar?.setNavigationOnClickListener { onHomePressed() }
        updateHomeIconTheme()
    }

    override fun handleIntent(intent: Intent, newInstance: Boolean) {
        val action = intent.action
        val levelId = GameIntents.levelId(intent)
        val seasonId = GameIntents.getSeasonId(intent)
        // A missing complexity falls back to MEDIUM.
        var complexity = GameIntents.complexity(intent) ?: Complexity.MEDIUM
        applyFromParam(intent)
        if (seasonId > 0) {
            val gameTarget = GameIntents.gameTarget(intent) ?: GameTarget.BOARD
            val eventProgress = EventProgress(this, seasonId)
            // Season games cannot open as FAST or GIANT. The requested value is logged with the
            // map and grid progress, then EASY is used instead.
            if (complexity == Complexity.FAST || complexity == Complexity.GIANT) {
                // open easiest
                Logger.info("Try open season with complexity = ${complexity.name}, levelId = $levelId, seasonId = $seasonId, " +
                        "action = $action\n" + "map = ${eventProgress.map()},\ngrid = ${eventProgress.grid()}")
                complexity = Complexity.EASY
            }
            val season = AppConfigs.seasonManager().getSeasonEvent(seasonId)
            // Title precedence is the progress title, then the season's own title, then the
            // resolver's. It ends up null when the season is gone and the progress has no title.
            val title = eventProgress.title() ?: season
                ?.let { it.title() ?: EventTitleResolver.resolve(this, it)?.title() }

            // A new reporter replaces any earlier one on every season intent.
            liveopsLogger = EventResultReporter(seasonId, title)
            onBoardingActive = GameIntents.isOnboarding(intent)
            if (onBoardingActive) {
                // onboarding step: game screen opened
                liveopsLogger?.reportStep(3)
            }
            season?.apply {
                // A missing season leaves gameType unchanged; otherwise UNIVERSAL_KILLER gives
                // "killer" and every other type takes the current theme name.
                game.gameType = when (type) {
                    SeasonType.UNIVERSAL_KILLER -> "killer"
                    else -> ThemeUtils.getThemeName(this@GamePlayActivity)
                }
            }
            game.eventTitle = title
            game.eventSource = eventProgress.source()

            // Only a fresh instance launched with ACTION_MAIN restores or starts here. onCreate
            // forces ACTION_MAIN after recreation, so a recreated screen also lands here.
            if (Intent.ACTION_MAIN == action && newInstance) {
                val savedGame = gameRepository
                    .findGame(seasonId, levelId, complexity)
                    .blockingGet()
                if (savedGame != null) {
                    gameController.restoreGame(savedGame)
                } else {
                    game.seasonId = seasonId
                    // Each new or reset season game gets a freshly generated uniqueId.
                    game.uniqueId = ResultRewardProvider(this).generateUniqueId()
                    game.levelId = levelId
                    game.complexity = complexity
                    game.gameTarget = gameTarget
                    gameController.dispatch(GameCommand.START)
                    startNewGameAnimation()
                }
            } else if ("com.lorrafen.sudoku.action.RESET_GAME" == action) {
                game.seasonId = seasonId
                game.uniqueId = ResultRewardProvider(this).generateUniqueId()
                game.levelId = levelId
                game.complexity = complexity
                game.gameTarget = gameTarget
                game.mistakesLimit = mistakesLimitsFromGameSettings
                gameController.dispatch(GameCommand.RESET)
                startNewGameAnimation()
                gameController.updateViews()
                binding?.controlPanel?.updateBadgeValue()
            }

        } else {
            // Regular games restore the last saved game of any kind, not one matched by level or
            // complexity.
            if (Intent.ACTION_MAIN == action && newInstance) {
                val savedGame : Game? = RepositoryProvider
                    .getInstance()
                    .sudokuGameRepository
                    .findLastGame()
                    .blockingGet()

                if (savedGame != null) {
                    // A last game that is already finished is not restored; a new game of the
                    // same complexity starts instead.
                    if (savedGame.isFinished) {
                        game.complexity = savedGame.complexity
                        gameController.dispatch(GameCommand.START)
                    } else {
                        gameController.restoreGame(savedGame)
                    }
                } else {
                    // With no saved game at all, the first game starts as EASY.
                    game.complexity = Complexity.EASY
                    gameController.dispatch(GameCommand.START)
                }
            } else if ("com.lorrafen.sudoku.action.NEW_GAME" == action) {
                // The running game is interrupted before the complexity changes and START is
                // dispatched.
                setSpecificUI()
                gameController.dispatch(GameCommand.INTERRUPT)
                game.complexity = complexity
                gameController.dispatch(GameCommand.START)
                startNewGameAnimation()
            } else if ("com.lorrafen.sudoku.action.NEW_GAME_WITH_TUTORIAL" == action) {
                setSpecificUI()
                gameController.dispatch(GameCommand.INTERRUPT)
                // The tutorial game is always EASY, whatever complexity the intent carries.
                game.complexity = Complexity.EASY
                game.isTutorialEnabled = true
                gameController.dispatch(GameCommand.START)
                startNewGameAnimation()
            } else if ("com.lorrafen.sudoku.action.RESET_GAME" == action) {
                // Unlike a season reset, seasonId and uniqueId are left as they are.
                game.levelId = levelId
                game.mistakesLimit = mistakesLimitsFromGameSettings
                game.complexity = complexity
                gameController.dispatch(GameCommand.RESET)
                startNewGameAnimation()
                gameController.updateViews()
                binding?.controlPanel?.updateBadgeValue()
            }
        }
        // Runs for every action, after the game fields have been set.
        super.handleIntent(intent, newInstance)
    }

    override fun onBackNavigation() {
        if (!showSeason()) {
            navigator.openMainMenu(this, ActivityOptionsUtils.createOptions(this))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before handleIntent starts or restores a game.
        game.difficultyLevel = AppConfigs.seasonManager().config().getDefaultLevel()
        // After recreation the original action, such as NEW_GAME, is replaced, so the saved game
        // is restored instead of the action being repeated.
        if (savedInstanceState != null) {
            intent.action = Intent.ACTION_MAIN
        }
        handleIntent(intent, true)
    }

    override fun onResume() {
        super.onResume()
        // Uses the same listener name that startWinAnimation passes to showInterstitial.
        addInterstitialObserver(GamePlayActivity::class.java.simpleName)
    }

    private fun startYouWin(intent: Intent) {
        // While interaction is blocked, nothing happens: no step is reported, no win screen opens
        // and the activity stays open.
        if (!ActivityUtils.isInteractionBlocked(this)) {
            if (onBoardingActive && liveopsLogger != null) {
                // onboarding step: level won
                liveopsLogger?.reportStep(4)
            }
            startActivity(intent)
            finish()
        }
    }

    override fun startWinAnimation() {
        // If the binding is missing or no overlay animation is built, no win intent is created and
        // the win screen is not opened from here.
        binding?.sudokuBoard
            ?.buildOverlayAnimation()
            ?.let { animation ->
                AnimatorUtils.playThen(animation) {

            val intent = navigator.createWinIntent(this@GamePlayActivity, game).apply {
                GameIntents.setWinFlag(this, true)
                putExtra("onboarding.scenario", onBoardingActive)
                // Ad-free users go straight to the win screen, without the custom-rate flag or the
                // score on the intent.
                if (!adsManager.isAdFree()) {
                    val showRateDialog = showCustomRate()
                    GameIntents.setCustomRateShown(this, showRateDialog)
                    GameIntents.setScore(this, game.score)
                    if (!showRateDialog) {
                        val listener = GamePlayActivity::class.java.simpleName
                        // When showInterstitial returns true, the win screen is not started here.
                        if (!adsManager.showInterstitial(
                                "end_level",
                                listener,
                                this
                            )
                        ) {
                            startYouWin(this)
                        }
                    } else {
                        startYouWin(this)
                    }
                } else {
                    startYouWin(this)
                }
            }
                }
            }
            ?.start()
    }

    private fun showSeason(): Boolean {

        // A seasonId of 0 or less marks a regular game, so back goes to the main menu.
        if (game.seasonId <= 0) {
            return false
        }

        // check if season still available
        val season = AppConfigs.seasonManager().getSeasonEvent(game.seasonId)
            ?: return false

        // for postcards only the currently available one can be opened
        if (season.type == SeasonType.POSTCARD) {
            // For example, a postcard season with id 5 opens only while the current postcard event
            // also has id 5.
            val availablePostcard = AppConfigs.seasonManager().postcardEvent
            if (availablePostcard == null || availablePostcard.id != game.seasonId) {
                return false
            }
        }

        // A false result makes onBackNavigation fall back to the main menu.
        return SeasonEventNavigator.openSeason(this, game.seasonId)
    }
}
