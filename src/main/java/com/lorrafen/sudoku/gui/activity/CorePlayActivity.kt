package com.lorrafen.sudoku.gui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.updateLayoutParams
import com.lorrafen.ads.AdsManager
import com.lorrafen.ads.BannerPosition
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.databinding.ActivityGamePlayBinding
import com.lorrafen.sudoku.game.db.RepositoryProvider
import com.lorrafen.sudoku.gui.common.BaseAdsActivity
import com.lorrafen.sudoku.gui.common.GamePauseDialog
import com.lorrafen.sudoku.gui.gameover.GameOverDialogFragment
import com.lorrafen.sudoku.gui.newgame.NewGameBottomSheet
import com.lorrafen.sudoku.gui.themes.ThemeChooserDialog
import com.lorrafen.sudoku.gui.toolbar.GameToolbarPopup
import controller.GameController
import controller.GameListener
import gameservices.GameEvent
import games.DefaultGameFactory
import model.Cell
import model.Game
import model.GameState
import model.Mistake
import navigation.ScreenPlace
import repository.GameRepository
import settings.GameSettings
import ud.GameViewModel
import utils.GameIntents

/**
 * The play screen's base: lays out the board, the control panel and the toolbar over one game,
 * keeps the game saved, pauses it when the screen or a dialog covers it, and opens the win screen
 * or the game over dialog when the game ends.
 */
abstract class CorePlayActivity : BaseAdsActivity(), GameListener {

    lateinit var gameController: GameController

    val game: Game get() = gameController.game

    val gameRepository: GameRepository get() = RepositoryProvider.getInstance().sudokuGameRepository

    var gameSettings: GameSettings? = null

    /** Shows level numbers in the title; off in the released game. */
    var debugOptions = false

    private val viewModel = GameViewModel { onInterOrUserResumeGame() }

    val mistakesLimitsFromGameSettings: Int get() = gameSettings!!.mistakesLimit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gameSettings = GameSettings(this)
        gameController = GameController(this, DefaultGameFactory(), Game())
        game.mistakesLimit = mistakesLimitsFromGameSettings
        val binding = ActivityGamePlayBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        binding.settings = gameSettings
        binding.viewModel = viewModel
        binding.sudokuBoard.setGameController(gameController)
        binding.controlPanel.setGame(gameController, binding.sudokuBoard)
        binding.zoomLayout.setUp(gameController, binding.sudokuBoard, binding.zoomedCellView)
        gameController.addListener(this)
        setupActionBar(binding.toolbar.sudokuToolbar, homeAsUp = true, showTitle = false)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = onHomePressed()
        })
        setSpecificUI()
        addRewardedStateObserver()
        observeSecondChance()
    }

    /**
     * A rewarded video was watched to its end: the game-over dialog's lets the failed game go on (its
     * skip-level video skips the level); the control panel's hint video (the only one shown while the
     * game goes on) fills a cell.
     */
    private fun observeSecondChance() {
        adsManager.observeRewardedState()
            .filter { it == REWARD_EARNED && !game.isCompleted }
            .subscribe {
                if (!game.isFailed) {
                    onGameAutoResume()
                    game.addHint()
                    if (game.applyHint(false)) game.onHintUsed()
                    binding?.controlPanel?.updateBadgeValue()
                    return@subscribe
                }
                if (GameOverDialogFragment.skipOnReward(this)) return@subscribe
                gameController.resumeGame()
                onGameAutoResume()
                GameOverDialogFragment.dismissDialog(this)
                analytics.GameOverAnalytics.trackRewardUsed(true)
            }
            .also { createDisposable.add(it) }
    }

    /** Shows the views of the game that [handleIntent] chose, and saves it. */
    open fun handleIntent(intent: Intent, newInstance: Boolean) {
        setGameInfoPanelTitle()
        binding?.controlPanel?.updateBadgeValue()
        viewModel.gameState.set(game.state)
        saveGame()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent, false)
    }

    /** Keeps where the screen was opened from for the analytics of the game. */
    fun applyFromParam(intent: Intent) {
        game.eventSource = GameIntents.getStartFrom(intent)?.name ?: game.eventSource
    }

    open fun setGameInfoPanelTitle() {
        binding?.gameInfoPanel?.gameComplexity?.text = getString(game.complexity.nameResId)
    }

    open fun setSpecificUI() {
        invalidateOptionsMenu()
    }

    /** The toolbar is the action bar: its game menu comes through the options menu. */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_game_play, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_pause -> showPause()
            R.id.action_new_game -> showNewGame()
            R.id.action_theme -> ThemeChooserDialog.showThemeChooser(this)
            R.id.action_more -> showMenu(findViewById(R.id.action_more) ?: binding!!.toolbar.sudokuToolbar)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    fun updateHomeIconTheme() {
        binding?.toolbar?.sudokuToolbar?.setNavigationIcon(R.drawable.ic_game_home)
    }

    /** Back or home: the game is saved and the screen that opened it comes back. */
    fun onHomePressed() {
        saveGame()
        onBackNavigation()
        finish()
    }

    abstract fun onBackNavigation()

    /** The board flashes as a new puzzle is laid out. */
    fun startNewGameAnimation() {
        binding?.sudokuBoard?.buildFillAnimation()?.start()
    }

    /** The board's win animation, then the win screen. */
    abstract fun startWinAnimation()

    private fun showPause() {
        onGameAutoPause()
        // -1: no mistakes limit, the dialog hides its mistakes row
        GamePauseDialog.show(game.time, if (game.isMistakeLimitEnabled) game.mistakes() else -1, game.complexity, supportFragmentManager)
    }

    private fun showNewGame() {
        NewGameBottomSheet(this).apply {
            setScreenPlace(ScreenPlace.GAME_PLAY)
            setGame(game)
        }.show()
    }

    private fun showMenu(anchor: View) {
        toolbarPopup = GameToolbarPopup(this)
        toolbarPopup.setItemClickListener { toolbarPopup.onItemClicked(this, it) }
        toolbarPopup.showPopup(anchor)
    }

    /** A dialog covers the board: the game stops counting time. */
    fun onGameAutoPause() {
        gameController.dispatchEvent(GameEvent.PAUSE)
    }

    fun onGameAutoResume() {
        gameController.dispatchEvent(GameEvent.RESUME)
    }

    /** The pause dialog or an interstitial closed, or the player tapped the paused board. */
    fun onInterOrUserResumeGame() {
        onGameAutoResume()
    }

    fun hideBanner() {
        AdsManager.requireValue().hideBanner()
    }

    private fun saveGame() {
        if (game.isStarted) gameRepository.update(game)
    }

    /** The info panel: the game's time, its mistakes (of the limit) and score; the time each second. */
    private val infoPanelTicker: Runnable = Runnable { updateInfoPanel() }

    fun updateInfoPanel() {
        val panel = binding?.gameInfoPanel ?: return
        panel.gameTime.text = utils.TimeFormatter.format(game.time)
        panel.gameOverMistakes.text = if (game.mistakesLimit > 0) "${game.mistakes()}/${game.mistakesLimit}" else "${game.mistakes()}"
        panel.gameScoreText.text = game.score.toString()
        panel.root.removeCallbacks(infoPanelTicker)
        panel.root.postDelayed(infoPanelTicker, 1000L)
    }

    override fun onPause() {
        super.onPause()
        // the next screen can show its own banner only once this one's is hidden
        hideBanner()
        binding?.gameInfoPanel?.root?.removeCallbacks(infoPanelTicker)
        onGameAutoPause()
        saveGame()
    }

    override fun onResume() {
        super.onResume()
        // the player's options from the settings screen (opened from the menu too)
        game.applySettings(gameSettings!!)
        binding?.controlPanel?.setHideUsedNumbers(gameSettings!!.isHideUsedNumbers())
        binding?.gameInfoPanel?.let { panel ->
            val timer = if (gameSettings!!.isTimerShown()) View.VISIBLE else View.GONE
            panel.gameTime.visibility = timer
            panel.gameTimeIcon.visibility = timer
            panel.gameScore.visibility = if (gameSettings!!.isScoreShown()) View.VISIBLE else View.GONE
        }
        if (gameSettings!!.isAutoLockEnabled()) window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (supportFragmentManager.fragments.isEmpty()) onGameAutoResume()
        updateInfoPanel()
        // the banner at the screen's bottom, in the room its placeholder keeps under the control panel
        if (!adsManager.isAdFree()) with(AdsManager.requireValue()) {
            binding?.bannerPlaceholder?.updateLayoutParams { height = getBannerHeight() }
            attachBanner(BANNER_PLACEMENT, BannerPosition.BOTTOM, BannerPosition.BOTTOM.position)
        }
    }

    override fun onGameCellsChanged(cell: Cell?, isAutofill: Boolean) {
        updateInfoPanel()
    }

    override fun onGameBoardChanged() {
    }

    override fun onGameStateChanged(gameState: GameState) {
        viewModel.gameState.set(gameState)
        // the board shows its pause overlay as the game pauses; it goes, as the layout's does, once the game runs
        if (gameState != GameState.PAUSED) binding?.sudokuBoard?.hidePauseOverlay()
        when (gameState) {
            GameState.COMPLETED -> {
                gameRepository.completeGame(game)
                // the achievements count the won games (the win screen lists the last ones)
                achievements.AchievementManager.getInstance().checkAchievements()
                if (game.seasonId > 0) progress.EventProgress(this, game.seasonId).onLevelWon(game.levelId, game.complexity)
                // the win's emotion and confetti over the board's win animation
                binding?.milestone?.playAnimation()
                startWinAnimation()
            }
            GameState.FAILED -> {
                saveGame()
                GameOverDialogFragment.show(this, game)
            }
            else -> {}
        }
    }

    override fun onGameCellSelected(cell: Cell) {
    }

    override fun onGameModeChanged(pencilMode: Boolean, numberMode: Int) {
    }

    override fun onGameWrongAction(cell: Cell?, mistake: Mistake?) {
        binding?.sudokuBoard?.showMistakePopup(cell, mistake)
        updateInfoPanel()
    }

    private companion object {
        /** The rewarded video's state once it has been watched to its end. */
        const val REWARD_EARNED = 4
        /** The banner's placement in the ads config. */
        const val BANNER_PLACEMENT = "main"
    }
}
