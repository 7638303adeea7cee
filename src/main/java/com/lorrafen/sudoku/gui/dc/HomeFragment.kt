/*
 * Drives the home screen: it wires the continue, new game, settings and trophy buttons, loads the
 * most recent game from the repository and reshapes the two game cards around it, and evens out
 * banner margins. The view binding exists only between onCreateView and onDestroyView, and every
 * view getter reads it through it. Subscriptions are held in SerialDisposables, and the view-bound
 * ones are cleared in onDestroyView. The season-banner flag set in onViewCreated is read by the
 * next onResume, which then skips the achievement and cleaner popups once. Each resume redraws the
 * buttons, hides the debug entry and reapplies banner margins.
 */
package com.lorrafen.sudoku.gui.dc

import analytics.GameActions
import ads.AdsManager
import analytics.Analytics
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.PopupMenu
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import clicks.ClickDebouncer
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.game.db.RepositoryProvider
import com.lorrafen.sudoku.gui.achievements.AchievementsGetPopup
import com.lorrafen.sudoku.gui.activity.CoreThemeActivity
import com.lorrafen.sudoku.gui.toolbar.GameToolbarPopup
import com.lorrafen.sudoku.gui.trophy.TrophyRoomDialogFragment
import com.lorrafen.sudoku.gui.whatsnew.WhatIsNewDialog
import configs.AppConfigs
import settings.GameSettings
import model.Postcard
import data.ActivityUtils
import data.AnalyticsProvider
import data.GameSaver
import device.DeviceUtils
import launch.ExtraFrom
import navigation.ScreenPlace
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.SerialDisposable
import java.util.Date
import kotlin.math.roundToInt
import com.lorrafen.sudoku.databinding.FragmentHomeBinding
import locale.LocaleDebugger
import logging.Logger
import model.Game
import repository.GameRepository
import popups.EventCompletionTracker
import seasons.SeasonEventNavigator
import startup.AppInitializer
import support.ZendeskHelper
import utils.ActivityOptionsUtils
import utils.ExtraCleaner
import utils.GameIntents
import utils.LevelNavigator
import utils.ThemeUtils
import utils.TimeFormatter
import utils.ViewBinder
import utils.WindowUtils

class HomeFragment : BadgeFragment() {

    private val gameRepository: GameRepository = RepositoryProvider.getInstance().sudokuGameRepository
    private val appConfig = AppConfigs.getInstance()
    /**
     * Created in onCreate and disposed in onDestroy; onDestroyView only swaps in null, which
     * cancels the current unread-count subscription and leaves the container usable for the next
     * view.
     */
    private lateinit var zendeskDisposable: SerialDisposable
    private val zendeskHelper: ZendeskHelper = ZendeskHelper.getInstance()

    private val adsManager = AdsManager.getInstance()
    /**
     * The new-game click acts only while this holds no subscription or a disposed one.
     */
    private val newGameDisposable = SerialDisposable()
    private val lastGameDisposable = SerialDisposable()

    /**
     * Stays null until findLastGame emits; the continue click, the new-game click and
     * updateButtonsUi all branch on it.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    var lastGame: Game? = null

    /**
     * Holds the result of the season banner setup; the next onResume skips the achievement and
     * cleaner popups and resets it, so the suppression lasts for one resume only.
     */
    private var isSeasonPopupShown = false

    private var toolbarPopup: GameToolbarPopup? = null

    /**
     * Non-null only from onCreateView to onDestroyView; the getters below use !!, so reading any
     * of them outside that window throws a NullPointerException.
     */
    private var binding: FragmentHomeBinding? = null
    private val bannersScrollView get() = binding!!.bannersScrollView
    private val bannersScrollViewChild get() = binding!!.bannersScrollViewChild
    private val cardSeasonEvent get() = binding!!.cardSeasonEvent
    private val logo get() = binding!!.logo
    private val settings get() = binding!!.settings
    private val clickLayContinue get() = binding!!.clickLayContinue
    private val clickLayNew get() = binding!!.clickLayNew
    private val supportAlert get() = binding!!.supportAlert
    private val trophyRoom get() = binding!!.trophyRoom
    private val trophyRoomAlert get() = binding!!.trophyRoomAlert
    private val cardContinue get() = binding!!.cardContinue
    private val cardNew get() = binding!!.cardNew
    private val textNew get() = binding!!.textNew
    private val textFirst get() = binding!!.textFirst
    private val textSecond get() = binding!!.textSecond
    private val img_clock get() = binding!!.imgClock
    private val debugSettings get() = binding!!.debugSettings

    companion object {

        @JvmStatic
        fun newInstance(): HomeFragment {
            // Arguments are an empty Bundle, so nothing is passed in at creation.
            return HomeFragment().apply {
                arguments = Bundle()
            }
        }
    }

    /**
     * Opens the season only if the config provider finds its id; otherwise it shows the
     * expired-event message. It returns true in both cases, so the caller treats the request as
     * handled.
     */
    private fun debugShowSeason(seasonId: Int): Boolean {
        if (appConfig.seasonConfigProvider().findSeason(seasonId) != null) {
            SeasonEventNavigator.openSeason(requireActivity(), seasonId, true)
        } else {
            LevelNavigator.showMessage(requireContext(), R.string.sorry_expired_event)
        }
        return true
    }

    private fun fixBannersMargins() {
        // Holds child indexes rather than view ids, because getBannerCardView takes an index.
        val visibleChildIds = mutableListOf<Int>()
        for (i in 0 until bannersScrollViewChild.childCount) {
            if (bannersScrollViewChild.getChildAt(i).isVisible) {
                visibleChildIds.add(i)
            }
        }

        // Margins change only when exactly two banners are visible; zero, one or three visible
        // banners leave the layout as it is.
        if (visibleChildIds.size == 2) {
            // The work is posted so that it runs after layout, when the scroll view and its
            // content have real widths to compare.
            bannersScrollView.post {
                // The runnable may run after the fragment has left its activity, so the null check
                // skips the work in that case.
                activity?.let { activity ->
                    val smallMarginDp: Int =
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            8f,
                            activity.resources.displayMetrics
                        ).roundToInt()
                    val largeMarginDp =
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            12f,
                            activity.resources.displayMetrics
                        ).roundToInt()
                    // The margins are adjusted only when the banner row is wider than the visible
                    // scroll area, that is, when it scrolls.
                    if (bannersScrollViewChild.width > bannersScrollView.width) {
                        val card1 = bannersScrollViewChild.getBannerCardView(visibleChildIds[0])
                        val card2 = bannersScrollViewChild.getBannerCardView(visibleChildIds[1])
                        (card1.layoutParams as? FrameLayout.LayoutParams)?.let { params ->
                            params.leftMargin = smallMarginDp
                            params.rightMargin = largeMarginDp
                            card1.layoutParams = params
                        }
                        // The second card is changed only when its params are not FrameLayout
                        // params, and then only if they are ConstraintLayout params. Its right
                        // margin is the small one if it is a CardView and 0 otherwise.
                        if (card2.layoutParams as? FrameLayout.LayoutParams == null) {
                            (card2.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
                                params.leftMargin = 0
                                params.rightMargin = when (card2) {
                                    is CardView -> smallMarginDp
                                    else -> 0
                                }
                                card2.layoutParams = params
                            }
                        }
                    }
                    // Runs whether or not margins were changed, as long as exactly two banners
                    // were visible.
                    bannersScrollView.requestLayout()
                }
            }
        }
    }

    // Unwraps the banner's root frame down to the card it holds, falling back to the root frame itself
    private fun ViewGroup.getBannerCardView(index: Int): View {
        val rootFrame = getChildAt(index)
        val child = (rootFrame as? FrameLayout)?.getChildAt(0)
        // The lookup goes root, then its first child, then that child's first child. For a
        // FrameLayout or ConstraintLayout child, its first child is returned. A child of another
        // type is returned itself, and a root that is not a FrameLayout is returned as the root.
        return (child as? FrameLayout)?.getChildAt(0)
            ?: (child as? ConstraintLayout)?.getChildAt(0)
            ?: child
            ?: rootFrame
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is created here rather than per view, because the fragment is retained and the same
        // container serves each new view until onDestroy.
        zendeskDisposable = SerialDisposable()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With a retained instance, onCreate and onDestroy are not repeated across configuration
        // changes, so lastGame and the disposables outlive the view.
        retainInstance = true
        // Inflates with the fragment's context instead of the inflater passed in, and keeps the
        // binding for the getters above.
        return FragmentHomeBinding.inflate(LayoutInflater.from(context), container, false).also { binding = it }.root
    }

    override fun onDestroy() {
        super.onDestroy()
        zendeskDisposable.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        toolbarPopup = null
        badgeCounter = null
        // Removes the season card as an observer, matching the addObserver in onViewCreated, so
        // the card of a destroyed view is not kept by the fragment's lifecycle.
        lifecycle.removeObserver(cardSeasonEvent)
        // Cancels the last-game load before the binding is nulled, so its callbacks cannot reach
        // the binding-backed views afterwards.
        lastGameDisposable.set(null)
        binding = null
        zendeskDisposable.set(null)
    }

    override fun onResume() {
        super.onResume()
        zendeskHelper.refresh()

        // If the achievement popup shows, the cleaner is told to skip. Otherwise the cleaner
        // decides for itself whether to show.
        if (!isSeasonPopupShown) {
            activity?.let { activity ->
                if (AchievementsGetPopup.tryShow(activity)) {
                    ExtraCleaner.from(activity.application).skip()
                } else {
                    ExtraCleaner.from(activity.application).showIfNeeded(activity)
                }
            }
        } else {
            isSeasonPopupShown = false
        }

        activity?.let {
            WindowUtils.setBackground(it, R.attr.homeBackground)
        }
        // Posted so that the status bar colour and window setup run once the view is attached. The
        // light status bar is used when the theme is not dark.
        view?.post {
            activity?.let { activity ->
                WindowUtils.setLightStatusBar(activity, !WindowUtils.isDark(activity), ThemeUtils.resolveColor(activity, R.attr.homeBackground))
                activity.window?.let { WindowUtils.setupWindow(it) }
            }
        }
        updateButtonsUi()
        refreshDebugMenu()
        fixBannersMargins()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The season card follows the fragment lifecycle; it is removed again in onDestroyView.
        lifecycle.addObserver(cardSeasonEvent)
        ViewBinder.styleLogo(logo)

        settings.setOnClickListener {
            val popup = GameToolbarPopup(requireActivity()).apply {
                setItemClickListener { view ->
                    onItemClicked(requireActivity(), view)
                }

                setOnDismissListener(null)
                elevation = 20f
                showPopup(settings)
            }

            (requireActivity() as? CoreThemeActivity)?.toolbarPopup = popup
            toolbarPopup = popup
        }

        clickLayContinue.setOnClickListener {
            Analytics.ss_continue.send()
            // Applies current settings to the loaded game and reports the continue. The intent
            // below is built whether or not a game was loaded.
            lastGame?.let { game ->
                val gameSettings = GameSettings(requireContext())
                game.applySettings(gameSettings)
                GameActions.onContinue(game)
            }
            requireActivity().also { activity: FragmentActivity ->
                val bundle = ActivityOptionsUtils.createOptions(activity)
                val intent = navigator.continueGameIntent(activity)
                GameIntents.putContinue(intent, true)
                // An ad-free user starts the game at once. Otherwise the intent goes to
                // showInterstitial. This code starts the game itself only when that call returns
                // false, and when it returns true it neither starts nor finishes anything.
                if (adsManager.isAdFree()) {
                    activity.startActivity(intent, bundle)
                    activity.finish()
                } else if (!adsManager.showInterstitial("start_level", DcActivity::class.java.simpleName, intent)) {
                    activity.startActivity(intent, bundle)
                    activity.finish()
                }
            }
        }

        // Clicks closer together than 700 ms are dropped.
        ClickDebouncer.throttledClicks(clickLayNew, 700L).subscribe {
            // The comparison is true when get() is null (null != false) or when the held
            // subscription is disposed.
            if (newGameDisposable.get()?.isDisposed != false) {
                // Quick start with the difficulty dialog off launches a game directly. Any other
                // case opens the difficulty sheet below.
                if (DeviceUtils.isQuickStartEnabled() && !GameSettings(requireContext()).isDifficultyDialogEnabled()) {
                    requireActivity().also { activity ->
                        val bundle: Bundle? = ActivityOptionsUtils.createOptions(activity)
                        val intent: Intent
                        var game = lastGame
                        // The branch depends on the last game. With no game, or a completed one, a
                        // new game starts at the last complexity. A failed game is handled the
                        // same way. An unfinished game is restarted: its progress is cleared and
                        // it is saved back before launch.
                        if (game == null || game.isCompleted()) {
                            intent = navigator.newGameIntent(activity, ActivityUtils.getLastComplexity(requireActivity()))
                            GameIntents.putFrom(intent, ExtraFrom.forNewGame(ScreenPlace.MAIN, false))
                        } else {
                            if (game.isFailed()) {
                                intent = navigator.newGameIntent(activity, ActivityUtils.getLastComplexity(requireActivity()))
                                GameIntents.putFrom(intent, ExtraFrom.forNewGame(ScreenPlace.MAIN, false))
                            } else {
                                intent = navigator.restartGameIntent(activity, game)
                                GameIntents.putFrom(intent, ExtraFrom.forRestart(ScreenPlace.MAIN, false))
                                // The saved progress is cleared and the repository updated before
                                // the restart intent is launched.
                                GameSaver(requireActivity().applicationContext).clearProgress(game)
                                gameRepository.update(game)
                            }
                        }

                        // The launch follows the same ad rule as the continue button.
                        if (adsManager.isAdFree()) {
                            activity.startActivity(intent, bundle)
                            activity.finish()
                        } else if (!adsManager.showInterstitial(
                                "start_level",
                                DcActivity::class.java.simpleName,
                                intent
                            )
                        ) {
                            activity.startActivity(intent, bundle)
                            activity.finish()
                        }
                    }
                } else {
                    HomeFragmentOnViewCreatedBsClosure3x1(this, requireContext()).apply {
                        setScreenPlace(ScreenPlace.MAIN)
                        show()
                    }
                }
            }
        }.also { disposable -> createDisposable.add(disposable) }

        // findLastGame is observed on the main thread. A found game is stored and the buttons
        // redrawn. An empty result only redraws, so any earlier lastGame of the retained instance
        // stays. Errors are only logged.
        lastGameDisposable.set(
            gameRepository.findLastGame().observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    lastGame = it
                    updateButtonsUi()
                }.doOnComplete {
                    updateButtonsUi()
                }.subscribe({}, { Logger.log("Last game load error: ${it.message}") })
        )

        // banners
        isSeasonPopupShown = cardSeasonEvent.setupSeasonEventBanner(childFragmentManager)

        AppInitializer.prepare(requireContext())

        zendeskDisposable.set(
            zendeskHelper.unreadCount().doOnNext {
                // The unread count from the helper becomes the support badge number.
                supportAlert.count = it
            }.subscribe()
        )

        trophyRoom.setOnClickListener {
            TrophyRoomDialogFragment.showTrophyRoom(requireActivity(), "main_screen")
        }

        // The trophy alert becomes the badge view; onDestroyView sets badgeCounter back to null.
        badgeCounter = trophyRoomAlert
    }

    @SuppressLint("SetTextI18n")
    private fun updateButtonsUi() {
        lastGame?.let { gameProperties ->
            if (gameProperties.isCompleted() || gameProperties.isFailed()) {
                cardContinue.isVisible = false
                cardNew.isVisible = true
                cardNew.setCardBackgroundColor(ThemeUtils.resolveColor(requireContext(), R.attr.colorAccent))
                textNew.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary))
                // Text to button
                with(
                    when (DeviceUtils.isQuickStartEnabled() && !GameSettings(requireContext()).isDifficultyDialogEnabled()) {
                        true -> AnalyticsProvider.instance.buttonText(true)
                        false -> getString(R.string.button_new_game)
                    }
                ) { textNew.text = this }
            } else {
                cardContinue.isVisible = true
                cardNew.setCardBackgroundColor(ThemeUtils.resolveColor(requireContext(), R.attr.tabsBackground))
                textNew.setTextColor(ThemeUtils.resolveColor(requireContext(), R.attr.colorAccent))
                // Text to button
                if (DeviceUtils.isQuickStartEnabled() && !GameSettings(requireContext()).isDifficultyDialogEnabled()) {
                    img_clock.isVisible = false
                    textFirst.text = getString(R.string.one_line_button_continue_playing)
                    textSecond.apply {
                        text = AnalyticsProvider.instance.buttonText()
                        setPadding(0, 0, 0, 0)
                    }
                    textNew.text = getString(R.string.one_line_button_restart)
                } else {
                    img_clock.isVisible = true
                    textFirst.text = getString(R.string.label_continue_game)
                    textSecond.apply {
                        // Shows the elapsed time and the complexity name, for example the
                        // formatted time followed by " - " and the level name.
                        text =
                            "${TimeFormatter.format(gameProperties.time)} - ${getString(gameProperties.complexity.nameResId)}"
                        setPadding(
                            requireContext().resources.getDimension(R.dimen.continue_second_text_padding).toInt(),
                            0,
                            0,
                            0
                        )
                    }
                    textNew.text = getString(R.string.button_new_game)
                    cardNew.isVisible = true
                }
            }
        } ?: run {
            cardContinue.isVisible = false
            cardNew.isVisible = true
            cardNew.setCardBackgroundColor(ThemeUtils.resolveColor(requireContext(), R.attr.colorAccent))
            textNew.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary))
            textNew.text = when (DeviceUtils.isQuickStartEnabled() && !GameSettings(requireContext()).isDifficultyDialogEnabled()) {
                true -> AnalyticsProvider.instance.buttonText(true)
                false -> getString(R.string.button_new_game)
            }
        }
    }

    private fun showDebugMenu(v: View) {
        PopupMenu(v.context, v).apply {
            menuInflater.inflate(R.menu.menu_debug_home, menu)
            setOnMenuItemClickListener { menuItem: MenuItem ->
                when (menuItem.itemId) {
                    R.id.action_show_wn_3modes_events -> {
                        WhatIsNewDialog.showWithLayout(
                            requireActivity(),
                            R.layout.fragment_info_3modes_events, true
                        )
                        true
                    }

                    R.id.action_show_wn_achievements -> {
                        WhatIsNewDialog.showWithLayout(requireActivity(), R.layout.fragment_info_achievements, true)
                        true
                    }

                    R.id.action_get_all_season_awards -> {
                        // A fixed event id is used for every reward added below.
                        val eventId = 1000001
                        EventCompletionTracker(requireContext(), eventId).apply {
                            val now = Date()
                            // Adds one reward per Postcard value, all stamped with the same Date,
                            // inside a Completable run under the progress helper.
                            Completable.create { emitter ->
                                Logger.log("Debug, add all medal start ...")
                                for (zone: Postcard in Postcard.values()) {
                                    Logger.log("debug add ${zone.name}")
                                    addReward(1, eventId, zone, now, false)
                                }
                                Logger.log("... finish debug add all medal")
                                emitter.onComplete()
                            }.let { LevelNavigator.runWithProgress(requireContext(), it) }
                        }
                        true
                    }

                    R.id.action_get_all_achievements -> {
                        LevelNavigator.showProgress(requireContext())
                        achievementRepository
                            .unlockAll()
                            .let { LevelNavigator.runWithProgress(requireContext(), it) }
                        true
                    }

                    R.id.action_debug_locale -> {
                        LocaleDebugger.show(requireActivity())
                        true
                    }

                    R.id.do_not_press -> {
                        // The click is not reported as consumed.
                        LevelNavigator.showMessage(requireContext(), R.string.are_you_seriously)
                        false
                    }

                    else -> {
                        false
                    }
                }
            }
            show()
        }
    }

    private fun refreshDebugMenu() {
        // Called on each resume, so the debug entry is hidden every time the screen comes back.
        debugSettings.visibility = View.GONE
    }
}
