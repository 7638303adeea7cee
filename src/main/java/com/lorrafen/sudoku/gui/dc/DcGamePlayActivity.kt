/*
 * Runs a daily challenge (DC) Sudoku game on top of CorePlayActivity. handleIntent resumes a
 * stored game, builds a new one, or resets one, depending on the intent action. When it builds a
 * new game without a given complexity, it recalculates the player level from recent stats first.
 * The activity remembers whether it was opened from the calendar, so back navigation can return
 * there. On a win it plays an overlay animation and then opens the win screen, either directly or
 * through the interstitial ad flow.
 */
package com.lorrafen.sudoku.gui.dc

import ads.AppScreen
import logging.Logger
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.lorrafen.sudoku.gui.activity.CorePlayActivity
import complexity.ComplexityUtils
import configs.AppConfigs
import daily.BonusHandler
import daily.GameEvents
import commands.GameCommand
import data.ActivityUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import model.GameState
import utils.ActivityOptionsUtils
import utils.AnimatorUtils
import utils.GameIntents

open class DcGamePlayActivity : CorePlayActivity() {

    /**
     * Set only by the calendar and start-screen actions, and kept across recreation through the
     * instance state. onBackNavigation turns it into destination 1 (calendar) or 0.
     */
    private var backToDcCalendar = false

    /**
     * Loaded from gameData in onCreate and recalculated only when a new game has no fixed
     * complexity. It is persisted and reported only when the value changes.
     */
    private var mPlayerLevel = 0

    override val appScreen get() = AppScreen.dc_game_play

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        game.setDcMistakesLimit(AppConfigs.dcConfig().dcMistakes().mistakesLimit())
        // The level must be read before handleIntent, because the random-complexity branch
        // compares the new level against this old one.
        mPlayerLevel = gameData.getDcPlayerLevel()
        if (savedInstanceState != null) {
            // a recreated activity reloads the stored game
            intent.action = Intent.ACTION_MAIN
        }
        // first = true is passed only from here, so the ACTION_MAIN branch runs only when the
        // activity is created.
        handleIntent(intent, true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // onRestoreInstanceState runs after onCreate, so it puts the flag back. The ACTION_MAIN
        // rewrite in onCreate keeps handleIntent from clearing the flag first.
        outState.putBoolean("com.lorrafen.sudoku.back.to.dc.calendar", backToDcCalendar)
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        backToDcCalendar = savedInstanceState.getBoolean("com.lorrafen.sudoku.back.to.dc.calendar", false)
    }

    override fun handleIntent(intent: Intent, first: Boolean) {
        val intentAction = intent.action
        applyFromParam(intent)
        when {
            Intent.ACTION_MAIN == intentAction && first -> {
                // The intent must carry a target, or the !! throws. blockingGet waits on the
                // calling thread. If the target has no game, the last stored DC game is used, and
                // if there is none the activity finishes.
                var game = gameRepository.getGame(GameIntents.getTarget(intent)!!).blockingGet()
                if (game != null) {
                    gameController.setGame(game)
                } else {
                    game = gameRepository.lastDcGame.blockingGet()
                    if (game != null && game.isDcGame) {
                        Logger.log("Last DC game intent.target = ${GameIntents.getTarget(intent)} but stored target = ${game.intent}.")
                        gameController.setGame(game)
                    } else {
                        Logger.log("Last DC game not found, intent.target = ${GameIntents.getTarget(intent)} stored game = $game.")
                        finish()
                    }
                }
            }

            "com.lorrafen.sudoku.action.DC_GAME_FROM_CALENDAR" == intentAction || "com.lorrafen.sudoku.action.DC_GAME_FROM_START_SCREEN" == intentAction -> {
                backToDcCalendar = "com.lorrafen.sudoku.action.DC_GAME_FROM_CALENDAR" == intentAction
                // A game saved under this name and target is resumed unchanged. Otherwise a new
                // game is filled in on the current game object.
                val savedGame = gameRepository.getDcGame(GameIntents.getGameName(intent)!!, GameIntents.getTarget(intent)!!).blockingGet()
                if (savedGame != null) {
                    gameController.setGame(savedGame)
                } else {
                    game.intent = GameIntents.getTarget(intent)!!
                    game.name = GameIntents.getGameName(intent)
                    val dcNumber = GameIntents.getDcNumber(intent)
                    var complexity = GameIntents.getComplexity(intent)
                    // The caller may give both a positive DC number and a complexity. If either is
                    // missing, the complexity is drawn at random from the level rules for a player
                    // level computed from the last 7 days of stats.
                    if (dcNumber > 0 && complexity != null) {
                        game.setMistakesLimit(mistakesLimitsFromGameSettings)
                    } else {
                        val rules = AppConfigs.dcConfig().levelRules()
                        val oldPlayerLevel = mPlayerLevel
                        val levelTimeLimit = rules.avgTimeLimit()
                        val minLevelTimeLimit = rules.minTimeLimit()
                        val stats = gameRepository.getStatsComplexity7D().blockingGet()
                        mPlayerLevel = ComplexityUtils.calculatePlayerLevel(levelTimeLimit, minLevelTimeLimit, stats)
                        if (oldPlayerLevel != mPlayerLevel) {
                            gameData.setDcPlayerLevel(mPlayerLevel)
                            GameEvents.dcPlayerLevel(mPlayerLevel)
                        }
                        val calculatedRulesByLevel = rules.rulesForLevel(mPlayerLevel)
                        complexity = ComplexityUtils.getRandomComplexity(calculatedRulesByLevel)
                        timber.log.Timber.d("DC calculate: player level = $mPlayerLevel, random complexity = ${complexity.name}, rules = $calculatedRulesByLevel")
                    }

                    game.dcNumber = dcNumber
                    game.complexity = complexity
                    game.state = GameState.CREATED
                    gameController.setAction(GameCommand.START)

                    GameEvents.dcGameScreen(
                        game,
                        mPlayerLevel,
                        if ("com.lorrafen.sudoku.action.DC_GAME_FROM_CALENDAR" == intentAction) "calendar" else "start_screen"
                    )
                    startNewGameAnimation()
                }

                val productId = GameIntents.getProductId(intent)
                // -1 means no product. The buy call is told whether the game was resumed or newly
                // created.
                if (productId > -1) {
                    BonusHandler().buy(productId, game, savedGame != null)
                }
            }

            "com.lorrafen.sudoku.action.RESET_GAME" == intentAction -> {
                // Every extra is required here. A missing target or complexity makes the !! throw.
                game.intent = GameIntents.getTarget(intent)!!
                game.name = GameIntents.getGameName(intent)
                game.dcNumber = GameIntents.getDcNumber(intent)
                game.complexity = GameIntents.getComplexity(intent)!!
                game.setMistakesLimit(mistakesLimitsFromGameSettings)
                gameController.setAction(GameCommand.RESET)
                GameEvents.dcGameScreen(game, mPlayerLevel, "restart")
                startNewGameAnimation()
            }
        }

        // The base handler runs only after the game has been set or queued for START/RESET.
        super.handleIntent(intent, first)
    }

    override fun setSpecificUI() {
        super.setSpecificUI()

        binding?.toolbar?.sudokuToolbar?.setNavigationOnClickListener { onHomePressed() }

        updateHomeIconTheme()
    }

    override fun onGameStateChanged(gameState: GameState) {
        super.onGameStateChanged(gameState)

        if (GameState.COMPLETED == gameState) {
            // The win event is sent only for COMPLETED, not for other state changes.
            GameEvents.dcGameWin(game, mPlayerLevel)
        }
    }

    private fun startDcWin(intent: Intent) {
        // This skips the launch if the activity is already finishing, so the win screen cannot
        // open twice. Finishing afterwards removes the play screen from the back stack.
        if (!ActivityUtils.isFinishing(this)) {
            startActivity(intent)
            finish()
        }
    }

    override fun startWinAnimation() {
        // If there is no board or no overlay animation, nothing happens and no win screen opens.
        // Ad-free users go straight to the win screen. Otherwise a custom rate prompt skips the
        // interstitial, and a false result from showInterstitial also starts it directly. A true
        // result leaves the launch to the ad flow, which is handed winIntent.
        binding?.sudokuBoard?.buildOverlayAnimation()?.let { overlayAnimation ->
            AnimatorUtils.playThen(overlayAnimation) {
                val winIntent = navigator.createWinIntent(this@DcGamePlayActivity, game)
                GameIntents.setPlaced(winIntent, true)

                if (!adsManager.isAdFree()) {

                    val showCustomRate = showCustomRate()
                    GameIntents.setCustomRate(winIntent, showCustomRate)
                    GameIntents.setCustomRateType(winIntent, game.coinsAwarded())

                    if (showCustomRate || !adsManager.showInterstitial(
                            "end_level",
                            DcGamePlayActivity::class.java.simpleName,
                            winIntent
                        )
                    ) {
                        startDcWin(winIntent)
                    }

                } else {
                    startDcWin(winIntent)
                }
            }?.start()
        }
    }

    override fun onBackNavigation() {
        // Passes the game's date so the calendar or start screen can show the right day.
        navigator.navigateBack(this, game.dcGameDate, if (backToDcCalendar) 1 else 0, ActivityOptionsUtils.createOptions(this))
    }

    override fun setGameInfoPanelTitle() {
        val complexityTitle = getString(game.complexity.nameResId)
        var title = ""
        // Debug builds prefix the title with the complexity and the DC number.
        if (debugOptions) {
            title += complexityTitle + " - #" + game.dcNumber + " - "
        }
        // The stored date is parsed as dd-MM-yyyy with a fixed US locale. It is shown as a
        // standalone month name plus day in the device locale, for example day 5 of month 3 reads
        // "March 5" in English. A parse failure or a null date is logged and leaves that part
        // empty.
        val simpleFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        title += game.dcGameDate?.let { dcGameDate ->
            try {
                val date = simpleFormat.parse(dcGameDate)
                SimpleDateFormat("LLLL d", Locale.getDefault()).format(date!!)
            } catch (pe: ParseException) {
                Logger.logException(pe)
                ""
            }
        } ?: run {
            Logger.log("null date for DC game")
            ""
        }

        binding?.gameInfoPanel?.gameComplexityIcon?.visibility = View.VISIBLE
        binding?.gameInfoPanel?.gameComplexity?.text = title
    }

    override fun onResume() {
        super.onResume()
        // The observer is added again on every resume, keyed by this class's simple name.
        addInterstitialObserver(DcGamePlayActivity::class.java.simpleName)
    }
}
