package com.lorrafen.sudoku.gui.gameover

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import model.Game
import model.TargetFormatter
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.databinding.FragmentGameOverBinding
import com.lorrafen.sudoku.game.db.RepositoryProvider
import com.lorrafen.sudoku.gui.activity.CorePlayActivity
import com.lorrafen.sudoku.gui.common.NavBarFixedDialogFragment
import com.lorrafen.sudoku.gui.newgame.NewGameBottomSheet
import repository.GameRepository
import data.ActivityUtils
import settings.Complexity
import settings.ComplexityFormatter
import settings.GameSettings
import analytics.AnalyticsProvider
import data.GameSaver
import session.endSession
import session.sessionId
import analytics.AdCashState
import analytics.GameOverAnalytics
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import utils.ActivityOptionsUtils
import utils.GameIntents
import utils.ThemeUtils
import utils.WindowUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import clicks.ClickDebouncer
import logging.Logger
import ads.AdsManager
import device.DeviceUtils
import launch.ExtraFrom
import navigation.ScreenPlace

/**
 * Game-over dialog that offers restart, new game, a rewarded "second chance" and a rewarded level
 * skip. The buttons shown depend on the game and device. When a rewarded video cannot be shown, a
 * countdown spinner replaces the button image; when it ends, an alert dialog explains why. Game
 * data for analytics arrives through the arguments built in show; the live Game is always read
 * from the hosting CorePlayActivity.
 */
class GameOverDialogFragment : NavBarFixedDialogFragment() {

    private val adsManager = AdsManager.getInstance()

    private val gameRepository: GameRepository =
        RepositoryProvider.getInstance().sudokuGameRepository

    /**
     * Holds the five debounced click subscriptions and every countdown timer. onDestroyView clears
     * it so a recreated view can add new subscriptions; onDestroy disposes it for good.
     */
    private lateinit var createDisposable: CompositeDisposable

    private lateinit var binding: FragmentGameOverBinding
    private lateinit var gameSettings: GameSettings

    /**
     * Seconds left in the rewarded-video countdown; 0 or less means no countdown is running and
     * the button images are shown instead of progress spinners.
     */
    @Volatile
    private var waitSec = 0

    /**
     * Read once in onCreate; when true, buttons act directly without any video and no countdown is
     * ever started.
     */
    @Volatile
    private var adFree = false

    private var timer: Disposable? = null
    /**
     * Picks which button gets the countdown spinner in updateProgress: skip-level when true,
     * second chance otherwise.
     */
    private var isSkipTimer = false
    /** The skip-level video is shown: its reward skips the level ([Companion.skipOnReward]). */
    private var skipOnReward = false

    /**
     * Taken from the arguments and only sent with the second-chance analytics event.
     */
    private var countEmptyCells = 0

    /**
     * Set only when a dismiss call actually went through, so onDestroyView can tell a real
     * dismissal from view destruction during recreation.
     */
    private var dismiss = false

    init {
        // The same instance outlives activity recreation, so timers, flags and waitSec survive a
        // rotation; onDestroyView depends on this flag.
        retainInstance = true
    }

    /**
     * Besides disposing the current countdown, this also resets isSkipTimer to false, so any later
     * progress refresh treats the countdown as the second-chance one.
     */
    private fun cancelTimer() {
        isSkipTimer = false
        if (timer != null && !timer!!.isDisposed) {
            timer!!.dispose()
        }

        timer = null
    }

    /**
     * Stops any countdown first so the reward spinner is hidden before the bottom sheet opens. The
     * anonymous sheet dismisses this dialog before delegating a reset or a new-game start, so the
     * game-over dialog never remains under the new game.
     */
    private fun clickNewGame() {
        waitSec = 0
        cancelTimer()
        updateProgress()
        val game = getGame()
        // With no game available, the event is reported as a standard game.
        GameOverAnalytics.trackNewGame(game?.isStandard ?: true)

        object : NewGameBottomSheet(requireContext()) {
            override fun onGameReset() {
                this@GameOverDialogFragment.dismiss()
                super.onGameReset()
            }

            override fun onNewGameStart(complexity: Complexity) {
                this@GameOverDialogFragment.dismiss()
                super.onNewGameStart(complexity)
            }
        }.apply {
            setScreenPlace(ScreenPlace.GAME_OVER)
            setSecondChanceInfo(-1)
            setGame(this@GameOverDialogFragment.getGame())
        }.show()
    }

    /**
     * Order matters here: the repository restart happens before the intent is built, and the game
     * is saved before launch. If showInterstitial returns true, the intent is passed to the ads
     * manager and this method returns without starting the activity itself.
     */
    private fun clickRestart() {
        waitSec = 0
        cancelTimer()
        updateProgress()

        // Returning early here still leaves the countdown stopped, because the reset steps above
        // have already run.
        val context = context ?: return
        val game = getGame() ?: return
        gameRepository.restartGame(game)

        dismiss()

        var intent: Intent
        // A positive seasonId selects the season restart intent, which gets the season and level
        // ids. Any other value takes the plain level restart, which also carries the game
        // settings.
        if (game.seasonId > 0) {
            intent = ThemeUtils.intents(context).restartSeasonLevel(
                context,
                game.seasonId,
                game.levelId,
                game.mode(),
                game.target()
            )
            GameIntents.putFrom(intent, ExtraFrom.SeasonGameRestart)
        } else {
            intent = ThemeUtils.intents(context).restartLevel(
                context,
                game.levelId,
                game.mode(),
                game.settings(),
                game.target()
            )
            GameIntents.putFrom(intent, ExtraFrom.of(ScreenPlace.GAME_OVER, game.sourceName()))
        }

        GameSaver(context.applicationContext).save(game)

        if (!adsManager.isAdFree()) {
            val from = NewGameBottomSheet::class.java.simpleName
            if (adsManager.showInterstitial("start_level", from, intent)) {
                return
            }
        }

        val activity = activity
        if (activity != null && !ActivityUtils.isFinishing(activity)) {
            activity.startActivity(intent, ActivityOptionsUtils.createOptions(activity))
        }
    }

    /**
     * Only used for the game-over analytics event: "fail" when the device is online,
     * "no_connection" otherwise.
     */
    private val adCashState: String
        get() {
            val context = requireContext()
            val cashState = if (ThemeUtils.isConnected(context)) {
                AdCashState.fail
            } else {
                AdCashState.no_connection
            }
            return cashState.name
        }

    /**
     * skipOnReward is cleared so a reward from this video resumes the game instead of skipping the
     * level. Ad-free users resume at once; everyone else gets a rewarded video, or a 7-second
     * countdown when showRewarded returns false.
     */
    private fun clickSecondChance() {
        skipOnReward = false
        waitSec = 0
        cancelTimer()
        updateProgress()

        GameOverAnalytics.trackSecondChance(-1, countEmptyCells, !adFree)

        if (adFree) {
            val activity = activity as? CorePlayActivity
            if (activity != null) {
                activity.gameController.resumeGame()
                activity.onGameAutoResume()
                dismiss()
            }

            // Reported even when the host is not a CorePlayActivity and nothing was resumed.
            GameOverAnalytics.trackRewardUsed(false)
        } else {
            val game = getGame()
            // Level 0 is sent to the ads manager when no game is available.
            val l = game?.level() ?: 0

            if (!adsManager.showRewarded("rewarded_gameover", l)) {
                waitSec = 7
                updateProgress()
            }
        }
    }

    /**
     * Does nothing without a game. Ad-free users skip directly. Otherwise the skipOnReward flag
     * lets the companion skipOnReward run skipGame once the video's reward arrives; if no video
     * can be shown, a 7-second countdown starts on the skip button.
     */
    private fun clickSkipLevel() {
        waitSec = 0
        cancelTimer()
        updateProgress()

        val game = getGame()
        if (game != null) {
            if (adFree) {
                skipGame()
            } else if (adsManager.showRewarded("skip_level", game.level())) {
                skipOnReward = true
            } else {
                isSkipTimer = true
                waitSec = 7
                updateProgress()
            }
        }
    }

    /**
     * Only a CorePlayActivity host can supply the game; every other case logs a warning and
     * returns null, which callers treat as "do nothing" or as defaults.
     */
    private fun getGame(): Game? {
        val activity = activity as? CorePlayActivity

        if (activity != null) {
            val game = activity.game
            if (game != null) return game
        }

        Logger.warn("Game over dialog lost game")
        return null
    }

    /**
     * Receives the remaining seconds from waitRewarded. Connectivity is checked on every tick:
     * losing the connection ends the countdown at once with the no-connection alert. Otherwise,
     * the tick carrying 0 shows the low-fill alert.
     */
    private fun onTimer(l: Long) {
        waitSec = l.toInt()

        if (!ThemeUtils.isConnected(requireContext())) {
            waitSec = 0
            cancelTimer()
            showTimeOutDialog(R.string.game_over_alert_no_connection, AdCashState.no_connection)
        } else if (waitSec < 1) {
            showTimeOutDialog(R.string.game_over_alert_low_fill_rate, AdCashState.no_fill)
        }

        // Only the final tick refreshes the views; calling updateProgress while waitSec is
        // positive would restart the timer on every tick.
        if (waitSec < 1) {
            updateProgress()
        }
    }

    /**
     * An existing alert with the same tag is removed in the same transaction, so only one alert is
     * ever stacked. It is added to the back stack and cannot be cancelled. If there is no fragment
     * manager, no alert is shown.
     */
    private fun showTimeOutDialog(@StringRes message: Int, cashState: AdCashState) {
        val fm = fragmentManager ?: return

        val transaction = fm.beginTransaction()

        val prev = fm.findFragmentByTag("game_over_alert_dialog")
        if (prev != null) {
            transaction.remove(prev)
        }
        transaction.addToBackStack(null)

        val fragment = GameOverAlertDialogFragment.newInstance(message, cashState.name)
        fragment.isCancelable = false
        fragment.show(transaction, "game_over_alert_dialog")
    }

    /**
     * Marks the level skipped, ends the analytics session, then opens the skip-level screen with
     * the session id. The dialog is dismissed only when the activity could be started.
     */
    private fun skipGame() {
        val context = context ?: return
        val game = getGame() ?: return
        gameRepository.skipLevel(game)
        AnalyticsProvider.get().endSession()
        val intent = ThemeUtils.intents(context).skipLevel(
            context,
            sessionId(context)
        )
        GameIntents.putFrom(intent, ExtraFrom.GameOverSkip)

        val activity = activity
        if (activity != null && !ActivityUtils.isFinishing(activity)) {
            activity.startActivity(intent, ActivityOptionsUtils.createOptions(activity))
            dismiss()
        }
    }

    /**
     * Sets the visibility of each button's image and progress pair from adFree, isSkipTimer and
     * waitSec. With waitSec=7 and no skip timer, the second-chance spinner shows and the skip
     * image stays visible. Any call with a positive waitSec also (re)starts the countdown from the
     * current value.
     */
    private fun updateProgress() {
        if (adFree) {
            binding.rewardImage.visibility = View.GONE
            binding.rewardProgress.visibility = View.GONE
            binding.skipLevelRewardImage.visibility = View.GONE
            binding.skipLevelRewardProgress.visibility = View.GONE
        } else {
            if (isSkipTimer) {
                binding.rewardImage.visibility = View.VISIBLE
                binding.rewardProgress.visibility = View.GONE
                binding.skipLevelRewardImage.visibility =
                    if (waitSec <= 0) View.VISIBLE else View.GONE
                binding.skipLevelRewardProgress.visibility =
                    if (waitSec <= 0) View.GONE else View.VISIBLE
            } else {
                binding.rewardImage.visibility = if (waitSec <= 0) View.VISIBLE else View.GONE
                binding.rewardProgress.visibility = if (waitSec <= 0) View.GONE else View.VISIBLE
                binding.skipLevelRewardImage.visibility = View.VISIBLE
                binding.skipLevelRewardProgress.visibility = View.GONE
            }

            if (waitSec > 0) waitRewarded()
        }
    }

    /**
     * waitSec is copied before cancelTimer, and the copy is used, so the lambda counts from a
     * fixed start. Example with sec=7: interval emits 0..6 after 1s, 2s, ... 7s, and map turns
     * them into 6,5,...,0. take stops the stream after the seventh value.
     */
    private fun waitRewarded() {
        val sec = waitSec
        cancelTimer()
        // Counts down once per second from the current wait time
        timer = io.reactivex.Observable.interval(1L, TimeUnit.SECONDS, io.reactivex.schedulers.Schedulers.computation())
            .take(sec.toLong())
            .map { sec - it - 1 }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext { onTimer(it) }
            .subscribe()
        // Registering the timer in the composite lets onDestroyView and onDestroy stop it along
        // with the click subscriptions.
        createDisposable.add(timer!!)
    }

    /**
     * Dismissing after the state has been saved would commit a fragment transaction too late, so
     * the call is ignored then. The flag is set only for dismissals that actually proceed.
     */
    override fun dismiss() {
        if (!isStateSaved) {
            dismiss = true
            super.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created before onViewCreated needs it; it is replaced only when the fragment itself is
        // recreated, not on view recreation.
        createDisposable = CompositeDisposable()

        adFree = adsManager.isAdFree()

        // Missing arguments leave these defaults (empty strings, zeros, standard game) for the
        // analytics event.
        val arguments = arguments
        var complexity = ""
        var target = ""
        var targetStatus = 0
        var mistakes = 0
        var levelId = 0
        var time1s: Long = 0
        var isStandard = true

        if (arguments != null) {
            complexity = arguments.getString("game_over_complexity", "")
            countEmptyCells = arguments.getInt("game_over_count_empty")
            target = arguments.getString("game_over_target", "")
            targetStatus = arguments.getInt("game_over_target_status")
            mistakes = arguments.getInt("game_over_count_mistakes")
            levelId = arguments.getInt("game_over_levelId")
            isStandard = arguments.getBoolean("game_is_standard")
            time1s = arguments.getLong("game_over_time_1s")
        }

        gameSettings = GameSettings(requireContext())

        GameOverAnalytics.trackGameOver(
            isStandard,
            complexity,
            adCashState,
            target,
            targetStatus,
            mistakes,
            levelId,
            time1s
        )
    }

    /**
     * Two layouts are built by re-chaining ConstraintLayout constraints under the body. Standard
     * games on tablets with rewards enabled get reward, optional skip and restart-level buttons.
     * Otherwise a failed game gets reward plus a restyled restart, and any other game gets reward
     * plus new game.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val res = resources
        val bodyPadding = res.getDimension(R.dimen.game_over_body_padding_lr).roundToInt()
        val buttonsSpace = res.getDimension(R.dimen.game_over_bottom_margin).roundToInt()

        binding = FragmentGameOverBinding.inflate(inflater, container, false)

        val game = getGame()
        val standard = game != null && game.isStandard
        var skipLevel = true
        val reward: Boolean
        // standard is true only when game was non-null, which the repeated getGame() calls below
        // rely on.
        if (standard && DeviceUtils.isTablet(requireContext()) && !gameSettings.isRewardDisabled) {
            if (!adFree) {
                // The skip button is offered only to non-ad-free players who used no hints and
                // whose game reports canSkip.
                skipLevel = (getGame()!!.hintsUsed == 0) && getGame()!!.canSkip()
            } else {
                skipLevel = false
            }

            binding.btnReward.visibility = View.VISIBLE
            binding.btnRestartLevel.visibility = View.VISIBLE
            binding.btnSkipLevel.visibility =
                if (skipLevel) View.VISIBLE else View.GONE

            binding.btnRestart.visibility = View.GONE
            binding.btnNewGame.visibility = View.GONE

            var params = binding.body.layoutParams as? ConstraintLayout.LayoutParams
            params?.bottomToTop = R.id.btnReward
            binding.body.layoutParams = params

            // The skip button's constraints are set even when it is hidden; the chain below then
            // bypasses it by pointing reward and restart-level at each other.
            params = binding.btnSkipLevel.layoutParams as? ConstraintLayout.LayoutParams
            if (params != null) {
                params.topToBottom = R.id.btnReward
                params.bottomToTop = R.id.btnRestartLevel
                params.topMargin = buttonsSpace
            }
            binding.btnSkipLevel.layoutParams = params

            if (skipLevel) {
                params = binding.btnReward.layoutParams as? ConstraintLayout.LayoutParams
                if (params != null) {
                    params.topToBottom = R.id.body
                    params.bottomToTop = R.id.btnSkipLevel
                    params.topMargin = bodyPadding
                }
                binding.btnReward.layoutParams = params

                params = binding.btnRestartLevel.layoutParams as? ConstraintLayout.LayoutParams
                if (params != null) {
                    params.topToBottom = R.id.btnSkipLevel
                    params.bottomMargin = buttonsSpace
                }
                binding.btnRestartLevel.layoutParams = params
            } else {
                params = binding.btnReward.layoutParams as? ConstraintLayout.LayoutParams
                if (params != null) {
                    params.topToBottom = R.id.body
                    params.bottomToTop = R.id.btnRestartLevel
                    params.topMargin = bodyPadding
                }
                binding.btnReward.layoutParams = params

                params = binding.btnRestartLevel.layoutParams as? ConstraintLayout.LayoutParams
                if (params != null) {
                    params.topToBottom = R.id.btnReward
                    params.bottomMargin = buttonsSpace
                }
                binding.btnRestartLevel.layoutParams = params
            }
        } else {
            val game = getGame()
            reward = game != null && game.isFailed

            if (reward) {
                binding.btnReward.visibility = View.VISIBLE
                binding.btnRestart.visibility = View.VISIBLE
                binding.btnNewGame.visibility = View.GONE

                // In this layout the restart button is shown as a borderless text button in the
                // secondChanceBg color, leaving the reward button as the main action.
                binding.btnRestart.setTextColor(
                    ThemeUtils.resolveColor(requireContext(), R.attr.secondChanceBg)
                )
                binding.btnRestart.background = null

                var params = binding.body.layoutParams as? ConstraintLayout.LayoutParams
                params?.bottomToTop = R.id.btnReward
                binding.body.layoutParams = params

                params = binding.btnReward.layoutParams as? ConstraintLayout.LayoutParams
                if (params != null) {
                    params.topToBottom = R.id.body
                    params.bottomToTop = R.id.btnRestart
                    params.topMargin = bodyPadding
                }
                binding.btnReward.layoutParams = params

                params = binding.btnRestart.layoutParams as? ConstraintLayout.LayoutParams
                if (params != null) {
                    params.topToBottom = R.id.btnReward
                    params.bottomMargin = buttonsSpace
                }
                binding.btnRestart.layoutParams = params
            } else {
                binding.btnReward.visibility = View.VISIBLE
                binding.btnNewGame.visibility = View.VISIBLE
                binding.btnRestart.visibility = View.GONE

                var params = binding.body.layoutParams as? ConstraintLayout.LayoutParams
                params?.bottomToTop = R.id.btnReward
                binding.body.layoutParams = params

                params = binding.btnReward.layoutParams as? ConstraintLayout.LayoutParams
                if (params != null) {
                    params.topToBottom = R.id.body
                    params.bottomToTop = R.id.btnNewGame
                    params.topMargin = bodyPadding
                }
                binding.btnReward.layoutParams = params

                params = binding.btnNewGame.layoutParams as? ConstraintLayout.LayoutParams
                if (params != null) {
                    params.topToBottom = R.id.btnReward
                    params.bottomMargin = buttonsSpace
                }
                binding.btnNewGame.layoutParams = params
            }
        }

        return binding.root
    }

    override fun onPause() {
        // The countdown is held while the dialog is not in front; onResume continues it from
        // the remaining seconds.
        timer?.dispose()
        timer = null
        super.onPause()
    }

    /**
     * A countdown paused by onPause (timer null) with seconds left is restarted from waitSec
     * through updateProgress; ad-free users never have one.
     */
    override fun onResume() {
        super.onResume()
        if (!adFree && waitSec > 0 && timer == null) updateProgress()
    }

    override fun onDestroy() {
        super.onDestroy()
        createDisposable.dispose()
        // Disposes the timer again if it was not in the composite, and resets the skip flag.
        cancelTimer()
    }

    override fun onDestroyView() {
        // For a retained dialog whose view is destroyed without a real dismissal, such as during
        // recreation, clearing the dismiss message keeps that destruction from reporting a
        // dismissal.
        if (!dismiss && retainInstance) {
            dialog?.setDismissMessage(null)
        }

        // clear, unlike dispose, leaves the composite usable for the subscriptions of the next
        // view.
        createDisposable.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.let { WindowUtils.applyFixedWindow(it) }

        // Each button is debounced by 700 ms so a double tap fires one action; the restart and
        // restart-level buttons share clickRestart.
        createDisposable.add(
            ClickDebouncer.debounce(binding.btnRestart, 700L)
                .subscribe { clickRestart() }
        )
        createDisposable.add(
            ClickDebouncer.debounce(binding.btnNewGame, 700L)
                .subscribe { clickNewGame() }
        )

        createDisposable.add(
            ClickDebouncer.debounce(binding.btnReward, 700L)
                .subscribe { clickSecondChance() }
        )

        createDisposable.add(
            ClickDebouncer.debounce(binding.btnSkipLevel, 700L)
                .subscribe { clickSkipLevel() }
        )

        createDisposable.add(
            ClickDebouncer.debounce(binding.btnRestartLevel, 700L)
                .subscribe { clickRestart() }
        )

        // Ad-free players never see the video badges. Other players go through updateProgress,
        // which also resumes a countdown kept across view recreation.
        if (adFree) {
            binding.rewardImage.visibility = View.GONE
            binding.skipLevelRewardImage.visibility = View.GONE
        }

        if (!adFree) updateProgress()
    }

    companion object {
        /**
         * Any previous game-over dialog is dismissed first. The game's stats are packed under the
         * keys onCreate reads; time is stored in whole seconds, e.g. 125400 ms becomes 125. If the
         * manager is destroyed or its state is saved, the dialog is silently not shown.
         */
        fun show(fa: AppCompatActivity, game: Game) {
            dismissDialog(fa)
            val fm = fa.supportFragmentManager
            val ft = fm.beginTransaction()

            val fragment = GameOverDialogFragment()

            val args = Bundle()
            args.putString("game_over_complexity", ComplexityFormatter.format(game))
            args.putInt("game_over_count_empty", game.emptyCells())
            args.putString("game_over_target", TargetFormatter.format(game.target()))
            args.putInt("game_over_target_status", game.targetStatus())
            args.putInt("game_over_count_mistakes", game.mistakes())
            args.putInt("game_over_levelId", game.levelId)
            args.putLong("game_over_time_1s", game.timeMs() / 1000)
            args.putBoolean("game_is_standard", game.isStandard)
            fragment.arguments = args

            fragment.setStyle(DialogFragment.STYLE_NO_TITLE, DialogFragment.STYLE_NORMAL)
            fragment.isCancelable = false
            if (!fm.isDestroyed && !fm.isStateSaved) {
                fragment.show(ft, "game_over_dialog")
            }
        }

        /** A video's reward while the dialog's skip-level video was shown: the level is skipped (false otherwise). */
        fun skipOnReward(fa: AppCompatActivity): Boolean {
            val dialog = fa.supportFragmentManager.findFragmentByTag("game_over_dialog") as? GameOverDialogFragment
            // A missing dialog and a cleared flag both yield false, and the caller handles the
            // reward itself.
            if (dialog?.skipOnReward != true) return false
            dialog.skipGame()
            return true
        }

        /**
         * Looks the dialog up by its tag; for this class the overridden dismiss applies, so
         * nothing happens once state is saved.
         */
        fun dismissDialog(fa: AppCompatActivity) {
            val prev = fa.supportFragmentManager.findFragmentByTag("game_over_dialog")
            val df = prev as? DialogFragment
            df?.dismiss()
        }
    }
}
