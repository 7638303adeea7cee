/*
 * Builds one of three season screens, picked by the event's type: a postcard pager, a universal
 * map or a plain map, each under a themed header with a countdown timer. In the postcard flow, the
 * adapter reports a solved page to onWinPage. That method blocks touches, records the page's
 * reward, plays a shrink-then-grow animation with confetti, and then shows the reward popup and
 * lifts the block. The action button either starts the selected cell's level, through an
 * interstitial unless the user is ad-free, or moves the pager. The lifecycle callbacks start, stop
 * and reset map animations and clear a touch block left by onWinPage, using the shared isLockedUI
 * flag.
 */
package com.lorrafen.sudoku.gui.seasons

import configs.AppConfigs
import config.SeasonEvent
import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.util.Consumer
import androidx.viewpager.widget.ViewPager
import gamedata.LevelConfig
import gamedata.RewardRepository
import gamedata.SeasonHeaderConfig
import seasons.SeasonMapRenderer
import gamedata.GridCell
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.game.db.RepositoryProvider
import com.lorrafen.sudoku.gui.BaseFragment
import com.lorrafen.sudoku.gui.seasons.tutorial.PostcardTutorialPopup
import com.lorrafen.sudoku.gui.widgets.CountdownView
import com.lorrafen.sudoku.gui.widgets.SeasonHeaderView
import com.lorrafen.sudoku.gui.widgets.SeasonMapView
import com.lorrafen.sudoku.gui.widgets.SeasonScrollView
import com.lorrafen.sudoku.gui.widgets.WrapContentHeightViewPager
import com.google.android.material.tabs.TabLayout
import seasons.PopupType
import season.SeasonOnboardingState
import seasons.SeasonType
import repository.GameRepository
import progress.EventProgress
import progress.LevelIntentProvider
import logging.Logger
import confetti.Confetti
import theme.ColorTheme
import utils.ClassTag
import utils.WindowUtils
import celebration.ConfettiBuilder
import listener.AnimationEndListener
import ads.AdsManager

class SeasonFragment :
    BaseFragment() {
    private val adsManager = AdsManager.getInstance()
    private val seasonConfigProvider = AppConfigs.getSeasonConfigProvider()
    /**
     * Assigned in onCreate only when the host is a SeasonBaseActivity; shouldShowWelcomePopup and
     * onViewCreated read it later.
     */
    private lateinit var preferences: SeasonOnboardingState
    internal val gameRepository: GameRepository = RepositoryProvider.getInstance().sudokuGameRepository
    /**
     * Holds the confetti built when a won page's grow animation ends; the fragment itself never
     * clears it.
     */
    var confetti: Confetti? = null
    /**
     * True from the moment onWinPage sets FLAG_NOT_TOUCHABLE until the delayed task or onResume
     * clears that flag.
     */
    var isLockedUI = false

    private fun customizeHeader(
        view: View,
        colorTheme: ColorTheme,
        event: SeasonEvent
    ) {
        // A null header config returns before the timer is set up, so the timer is then neither
        // observed nor given the event.
        val config = SeasonHeaderConfig.create(requireContext(), event, colorTheme) ?: return
        val header = view.findViewById<SeasonHeaderView>(R.id.header)
        header.setConfig(config)
        header.invalidate()

        val timerTitle = view.findViewById<TextView>(R.id.timerTitle)
        timerTitle.setTextColor(Color.parseColor(config.titleColor))

        val timerView = view.findViewById<CountdownView>(R.id.timer)

        // The countdown follows the fragment's lifecycle from here on; onDestroyView removes this
        // observer again.
        lifecycle.addObserver(timerView)

        timerView.seasonalEvent = event
        timerView.setTextColor(Color.parseColor(config.timerColor))
    }

    private fun initMapUi(
        view: View,
        colorTheme: ColorTheme,
        event: SeasonEvent,
        testMode: Boolean
    ) {
        // The renderer config supplies the root background, the map binding and the external
        // background; without it the map screen is left unstyled.
        val config = SeasonMapRenderer.create(requireContext(), event, colorTheme) ?: return
        val root = view.findViewById<View>(R.id.root)

        if (root != null) {
            root.background = config.background
        }

        val map: SeasonMapView = view.findViewById(R.id.map)
        map.bindEvent(event, config, testMode)

        val scrolledMap: ScrollView = view.findViewById(R.id.scrolledMap)
        // Posted so the ScrollView has been laid out and its visible rect is real; for example, a
        // 1800 px visible height with 100 px top padding gives 1700, and a start position of 3000
        // scrolls to 3000 - 850 = 2150, centring the start point.
        scrolledMap.post {
            val scrollBounds = Rect()
            scrolledMap.getLocalVisibleRect(scrollBounds)
            val scrollHeight = scrollBounds.height() - scrolledMap.paddingTop

            scrolledMap.scrollTo(0, map.getStartScrollPos() - scrollHeight / 2)
        }

        if (event.type == SeasonType.UNIVERSAL || event.type == SeasonType.UNIVERSAL_KILLER) {
            if (scrolledMap is SeasonScrollView) {
                val mapFrame: android.widget.FrameLayout = view.findViewById(R.id.mapFrame)

                // Posted on root so its measured width and height are known; the larger of the two
                // sizes the external background, so it covers both orientations.
                root.post {
                    scrolledMap.externalBg = config.buildExternalBg(
                        resources.getDrawable(R.drawable.bg_universal),
                        scrolledMap.paddingTop + mapFrame.paddingBottom,
                        Math.max(root.height, root.width)
                    )
                    scrolledMap.requestLayout()
                }
            }
        }
    }

    private fun initPostcardUi(
        root: View,
        colorTheme: ColorTheme,
        event: SeasonEvent
    ) {
        val config = LevelConfig.create(requireContext(), event, colorTheme) ?: return
        activity?.window?.setBackgroundDrawable(config.background)
        val rules = RewardRepository.create(requireContext(), event) ?: return
        val eventProgress = EventProgress(requireContext(), event.id)
        val levelIntentProvider = LevelIntentProvider(requireContext())
        // The unlocked rule from the saved progress picks which subset of the event's rules this
        // user sees; without a match the pager is never built.
        val unlockedRule = levelIntentProvider.provide(eventProgress, event)
        val rulesForUser = rules.rulesFor(unlockedRule)

        if (rulesForUser == null) {
            Logger.log("Undefined rules")
            return
        }

        val adapter = SeasonPostcardPagerAdapter(
            requireContext(),
            config,
            rulesForUser
        )
        // On a solved page, the label and win sequence update first; a one-page pager whose active
        // position has moved past 0 then hides the action card, mirroring the check at the end of
        // this method.
        adapter.pageSolvedListener = { position ->
            updatePostcardsPage(adapter, position, root)
            onWinPage(root, adapter, position, event)
            if (adapter.count == 1 && adapter.activePos > 0) {
                root.findViewById<CardView>(R.id.cardAction)
                    .visibility = View.INVISIBLE
            }
        }


        root.findViewById<WrapContentHeightViewPager>(R.id.viewPager)
            .adapter = adapter
        root.findViewById<TabLayout>(R.id.tabIndicator)
            .setupWithViewPager(root.findViewById(R.id.viewPager))

        // Fraction of a page width at which the centred page sits; 0.5 is used when the context is
        // missing or the pages already fill the screen.
        var middlePos = 0.5f

        val context = context
        if (context != null) {
            val pageSize = context.resources.getDimension(R.dimen.postcard_page_size)
            val distance = context.resources.getDimension(R.dimen.postcard_page_distance)
            val screenWidth = context.resources.displayMetrics.widthPixels.toFloat()
            // Side padding that centres one page plus its gap; for example, a 1080 px screen with
            // 600 px pages and a 40 px gap gives (1080 - 40 - 600) / 2 = 220.
            val correctPageOffset =
                ((screenWidth - distance - pageSize) / 2).toInt()

            if (correctPageOffset > 0) {
                root.findViewById<WrapContentHeightViewPager>(R.id.viewPager)
                    .setPadding(
                        correctPageOffset,
                        0,
                        correctPageOffset,
                        0
                    )
                // With those numbers, 1080 / 640 / 2 - 0.5 = 0.34375, the transformer position
                // that the centred page has.
                middlePos = screenWidth / (pageSize + distance) / 2 - 0.5f
            }
        }

        root.findViewById<WrapContentHeightViewPager>(R.id.viewPager)
            .setPageTransformer(
                false,
                ViewPager.PageTransformer { page, position ->
                    // Pages fade out with their distance from the centered page
                    val factor = position - middlePos

                    // Example: factor 0 gives alpha 1, factor 0.6 gives 0.4, factor 0.9 is floored
                    // to 0.2, and anything past ±1 drops to 0.1.
                    val itemAlpha = if (factor !in -1f..1f) {
                        0.1f
                    } else {
                        val absFactor = Math.abs(factor)
                        Math.max(0.2f, 1 - absFactor)
                    }

                    page.alpha = itemAlpha
                })

        root.findViewById<WrapContentHeightViewPager>(R.id.viewPager)
            .addOnPageChangeListener(object :
                ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    updatePostcardsPage(adapter, position, root)
                }
            })

        // ViewPager clamps an index past the end to the last page, so a fully completed event
        // opens on its final postcard.
        root.findViewById<WrapContentHeightViewPager>(R.id.viewPager)
            .setCurrentItem(
                if (adapter.activePos < adapter.count) {
                    adapter.activePos
                } else {
                    adapter.count
                }, false
            )

        root.findViewById<View>(R.id.buttonAction).setOnClickListener {
            val current = root.findViewById<WrapContentHeightViewPager>(R.id.viewPager)
                .currentItem
            // Only the active page can be played; any other page makes the button move the pager
            // instead.
            if (adapter.activePos == current) {
                val cell = adapter.getSelectedGridCell()
                if (cell != null) {
                    // A cell that already has progress opens a dialog holding the same provider,
                    // rules and progress; a fresh cell starts its level directly, with the rule id
                    // as the maximum progress.
                    if (cell.progress > 0.0f) {
                        val popup = SeasonFragmentInitPostcardUiClosure2x5x1x1(
                            this,
                            levelIntentProvider,
                            rules,
                            eventProgress,
                            cell,
                            requireActivity()
                        )
                        val window = popup.window
                        if (window != null) {
                            WindowUtils.setupDialogWindow(window)
                        }
                        popup.show()
                    } else {
                        play(levelIntentProvider, rules.ruleId(), eventProgress, cell)
                    }
                }
            } else {
                // Example with 5 pages: active 2 and current 4 jumps back to 2; active 5 and
                // current 4 wraps to page 0; active 5 and current 1 steps to 2.
                root.findViewById<WrapContentHeightViewPager>(R.id.viewPager).setCurrentItem(
                    when {
                        adapter.activePos < current -> {
                            adapter.activePos
                        }
                        current == adapter.count - 1 -> {
                            0
                        }
                        else -> {
                            current + 1
                        }
                    }, true
                )
            }
        }
        // A single postcard needs no tab dots; once its active position has passed 0 there is
        // nothing left to play, so the action card is hidden too.
        if (adapter.count == 1) {
            root.findViewById<TabLayout>(R.id.tabIndicator)
                .visibility = View.INVISIBLE

            if (adapter.activePos > 0) {
                root.findViewById<CardView>(R.id.cardAction)
                    .visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Runs the consumer only when the view exists and R.id.map resolves to a SeasonMapView; the
     * postcard layout falls through the safe cast and returns silently.
     */
    private fun mapActionWrapper(consumer: Consumer<SeasonMapView>) {
        val view: View? = view
        if (view != null) {
            val map: SeasonMapView =
                view.findViewById<View>(R.id.map) as? SeasonMapView ?: return
            consumer.accept(map)
        } else {
            Logger.log("Didn't dismiss timers" + ClassTag.tag(this))
        }
    }

    private fun onWinPage(
        root: View,
        adapter: SeasonPostcardPagerAdapter,
        position: Int,
        event: SeasonEvent
    ) {
        // Touches stay blocked for the whole animation and popup delay, so the pager and button
        // cannot be used while the page changes state.
        this.isLockedUI = true
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        val handler = Handler(Looper.getMainLooper())
        // the postcard's medal, which the trophy room's events page lists; the last postcard completes the event
        val tracker = popups.EventCompletionTracker(requireContext(), event.id)
        // The reward for this page comes from the current stage's postcard list; getOrNull skips
        // the reward when the position is out of that list's range.
        RewardRepository.newInstance(requireContext(), event.id)?.getPostcardRewards(EventProgress(requireContext(), event.id).currentStage())
            ?.getOrNull(position)?.let { tracker.addReward(1, event.id, it.medal(), java.util.Date(), true) }
        if (position == adapter.count - 1) tracker.markCompleted()

        val appearTime = 350L
        val disappearTime = 350L
        val delayBeforeViewScroll = 500L

        val appear = ScaleAnimation(
            0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            setAnimationListener(object :
                AnimationEndListener() {
                override fun onAnimationEnd(animation: Animation?) {
                    confetti = ConfettiBuilder.create(
                        root.findViewById(R.id.confettiSpace)
                    ).build()
                }
            })
            duration = appearTime
        }

        // The page first shrinks; its end listener receives the adapter, position and the grow
        // animation, whose own end builds the confetti.
        val disappear = ScaleAnimation(
            1.0f, 0.5f, 1.0f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            setAnimationListener(
                PageAnimationEndListener(
                    adapter,
                    position,
                    appear
                )
            )
            duration = disappearTime
        }

        // Fires after 500 + 350 + 350 = 1200 ms, once both animations have had time to finish.
        // onCreateView sets retainInstance, so the retainInstance check passes for any view built
        // there.
        handler.postDelayed({
            // A fragment that is no longer added or is state-saved must not show a dialog. In that
            // case the touch block stays until onResume clears it.
            if (!isAdded || isStateSaved) {
                return@postDelayed
            }
            if (retainInstance) {
                PostcardRewardPopup.show(event.id, position, childFragmentManager)
            }
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            this.isLockedUI = false
        }, delayBeforeViewScroll + appearTime + disappearTime)

        // Posted so the shrink starts after the pager has handled the solved event that led here.
        handler.post {
            adapter.getPage(position)?.startAnimation(disappear)
        }
    }

    internal fun play(
        levelIntentProvider: LevelIntentProvider,
        maxProgress: Int,
        eventProgress: EventProgress,
        cell: GridCell
    ) {
        // The intent is built from the cell's level index, cell index and difficulty plus the
        // saved event progress.
        val data = levelIntentProvider.createIntent(
            maxProgress,
            eventProgress,
            cell.levelIndex,
            cell.cellIndex,
            cell.getDifficulty()
        )
        // Ad-free users open the level at once; otherwise the interstitial gets the intent, and
        // only when showInterstitial returns false does the fragment open the level itself.
        if (adsManager.isAdFree()) {
            navigator.openActivity(context as Activity, data)
        } else if (!adsManager.showInterstitial(
                "start_level",
                SeasonBaseActivity::class.java.simpleName,
                data
            )
        ) {
            navigator.openActivity(context as Activity, data)
        }
    }

    private fun shouldShowWelcomePopup(event: SeasonEvent): Boolean {
        // Event types not listed here never get a welcome popup.
        return when (event.type) {
            SeasonType.POSTCARD -> {
                preferences.shouldShowPostcardWelcome()
            }
            SeasonType.MAP -> {
                preferences.shouldShowMapWelcome()
            }
            SeasonType.UNIVERSAL, SeasonType.UNIVERSAL_KILLER -> {
                preferences.shouldShowUniversalWelcome()
            }
            else -> {
                false
            }
        }
    }

    private fun updatePostcardsPage(
        adapter: SeasonPostcardPagerAdapter,
        position: Int,
        root: View
    ) {
        // The adapter is told first so the label below reflects its current activePos: Play on the
        // active page, the not-active text on later pages and Continue on earlier ones.
        adapter.onPageSelected(position)
        root.findViewById<TextView>(R.id.textAction)
            .setText(
                when {
                    adapter.activePos == position -> {
                        R.string.label_play_button
                    }
                    adapter.activePos < position -> {
                        R.string.liveops_grid_not_active_button
                    }
                    else -> {
                        R.string.label_continue
                    }
                }
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val base = activity as? SeasonBaseActivity
        if (base != null) {
            preferences = SeasonOnboardingState(base, base.seasonId)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Setting retainInstance here is what lets onWinPage show its reward popup.
        retainInstance = true
        val activity = activity as? SeasonBaseActivity
        if (activity != null) {
            val event = seasonConfigProvider.findSeason(activity.seasonId)
            if (event == null) {
                Logger.log("Event can't be null (season id = " + activity.seasonId + ")!")
            } else {
                val inflater = LayoutInflater.from(context)
                // Universal and universal-killer events share one layout; any type other than
                // postcard or universal falls back to the map layout.
                val resId = when (event.type) {
                    SeasonType.POSTCARD -> {
                        R.layout.fragment_season_postcard
                    }
                    SeasonType.UNIVERSAL, SeasonType.UNIVERSAL_KILLER -> {
                        R.layout.fragment_season_universal
                    }
                    else -> {
                        R.layout.fragment_season_map
                    }
                }
                return inflater.inflate(resId, container, false)
                    .apply {
                        customizeHeader(this, activity.colorTheme, event)

                        when (event.type) {
                            SeasonType.POSTCARD -> {
                                initPostcardUi(this, activity.colorTheme, event)
                            }
                            else -> {
                                initMapUi(
                                    this,
                                    activity.colorTheme,
                                    event,
                                    activity.testMode
                                )
                            }
                        }
                    }
            }
        }
        // Reached when the host is not a SeasonBaseActivity or its season id has no matching
        // event, so the fragment has no view.
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        view?.findViewById<CountdownView>(R.id.timer)?.let { lifecycle.removeObserver(it) }
        // Resetting the map on destroy pairs with startAnimation in onResume and stopAnimation in
        // onPause; on the postcard layout these calls do nothing.
        mapActionWrapper(Consumer { obj: SeasonMapView -> obj.reset() })
    }

    override fun onPause() {
        super.onPause()
        mapActionWrapper(Consumer { obj: SeasonMapView -> obj.stopAnimation() })
    }

    override fun onResume() {
        super.onResume()
        // Clears a block left by onWinPage when its delayed task returned early, so the screen is
        // touchable again.
        if (isLockedUI) {
            requireActivity().window.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            this.isLockedUI = false
        }
        mapActionWrapper(Consumer { obj: SeasonMapView -> obj.startAnimation() })
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity() as SeasonBaseActivity
        val event = seasonConfigProvider.findSeason(activity.seasonId) ?: return
        // Postcard events record that their welcome has been shown once the tutorial popup is
        // displayed; other types show the generic tutor popup without changing preferences here.
        if (shouldShowWelcomePopup(event)) {
            if (event.type == SeasonType.POSTCARD) {
                PostcardTutorialPopup.newInstance(
                    event.id,
                    activity.onBoardingActive
                )
                    .show(childFragmentManager, "season_welcome_popup")
                preferences.setPostcardWelcomeVisible(false)
            } else {
                Popup.createForEvent(PopupType.EVENT_TUTOR, event)
                    .show(childFragmentManager, "season_welcome_popup")
            }
        }
    }

    /**
     * Waits 500 ms, then leaves the screen if the current event is gone or belongs to another
     * season. Otherwise it moves the pager forward to the active page when the pager sits behind
     * it, for example from page 1 to page 3 once page 2 was won.
     */
    fun onRewardPopupClose() {
        Handler(Looper.getMainLooper()).postDelayed(
            {
                val activity = activity as? SeasonBaseActivity
                if (activity != null) {
                    val event = seasonConfigProvider.currentEvent
                    if (event == null || event.id != activity.seasonId) {
                        activity.onBackPressed()
                    } else {
                        // Checked after the season check, so a detached fragment may still press
                        // back but never touches the pager.
                        if (isDetached) return@postDelayed
                        val pager: WrapContentHeightViewPager? =
                            activity.findViewById(R.id.viewPager)
                        val adapter = pager?.adapter
                        if (adapter is SeasonPostcardPagerAdapter) {
                            val activePos = adapter.activePos
                            val currentItem: Int = activity.findViewById<WrapContentHeightViewPager>(
                                R.id.viewPager
                            ).currentItem
                            if (currentItem < activePos && activePos < adapter.count) {
                                activity.findViewById<WrapContentHeightViewPager>(R.id.viewPager)
                                    .currentItem = activePos
                            }
                        }
                    }
                }
            }, 500
        )
    }
}
