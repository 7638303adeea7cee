package com.lorrafen.sudoku.gui.widgets

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import ads.AdsManager
import com.lorrafen.sudoku.game.db.RepositoryProvider
import com.lorrafen.sudoku.gui.seasons.SeasonBaseActivity
import config.SeasonEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import progress.EventProgress
import progress.LevelIntentProvider
import levels.UserGroups
import logging.Logger
import seasons.MapPointData
import seasons.SeasonMapRenderer
import seasons.SeasonRegistry
import seasons.SeasonType
import utils.ThemeUtils
import java.util.concurrent.TimeUnit

/**
 * View to display map of levels in season window
 */
class SeasonMapView @JvmOverloads constructor(cnt: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : FrameLayout(cnt, attrs, defStyle) {

    private val settings = AdsManager.getInstance()
    private var seConf: SeasonMapRenderer? = null
    private var playBtn: View? = null
    private var btnMargin = 0
    private var pulseAnimator: ValueAnimator? = null
    private var universalMap = false
    private var scrollOffset = 0f

    /**
     * Init map view
     */
    init {
        // Without this a FrameLayout skips onDraw, so the map drawn by seConf would never appear.
        setWillNotDraw(false)
    }

    /**
     * Get current scroll pos
     * @return scroll pos
     */
    fun getStartScrollPos(): Int = seConf?.getStartScrollPos() ?: 0

    /**
     * Cancel animations
     */
    fun cancelAnimations() {
        // Listeners are removed too, so the dropped animator no longer holds this view through
        // PulseUpdateListener.
        pulseAnimator?.let {
            it.cancel()
            it.removeAllListeners()
            pulseAnimator = null
        }
        // timerSubscription lives in the companion, so this also cancels a timer started by
        // another map view.
        timerSubscription?.let {
            if (!it.isDisposed) it.dispose()
            timerSubscription = null
        }
    }

    /**
     * Destroy object
     */
    fun reset() {
        cancelAnimations()
        seConf = null
    }

    /**
     * Bind event to view
     * @param event season event
     * @param seConf map configuration
     * @param run if true, an expired event is still shown as active
     */
    fun bindEvent(event: SeasonEvent, seConf: SeasonMapRenderer, run: Boolean) {
        this.seConf = seConf
        // Only universal maps get shrunk and vertically centred in onMeasure.
        universalMap = event.type === SeasonType.UNIVERSAL || event.type === SeasonType.UNIVERSAL_KILLER
        val seRegistry = SeasonRegistry
        if (seRegistry.findRegisteredSeason(context, event) != null) {
            val eventProgress = EventProgress(context, event.id)
            val intentProvider = LevelIntentProvider(context)
            val userGroup = intentProvider.getUserGroupId(eventProgress, event)

            val currentPoint = eventProgress.currentPoint
            // A current point past maxPoint means every level is done and no play button is shown.
            val noLevelsToPlay = currentPoint > eventProgress.maxPoint
            // Milliseconds left before the event ends; zero or negative means it has expired.
            var eventTime = event.end - System.currentTimeMillis()
            // With run set, an expired event gets 86,400,000 ms (24 h) more, which keeps the timer
            // positive.
            if (run && eventTime <= 0) {
                // expired event stays active for one more day
                eventTime = 24 * 60 * 60 * 1000L
            }

            if (!noLevelsToPlay && eventTime > 0) {
                // event is active - show current "play" point
                val pData = eventProgress.getMapPointData(currentPoint)
                // Returning here skips requestLayout, so the map keeps its previous layout.
                if (pData == null) {
                    Logger.warn("Empty map point data")
                    return
                }
                // blockingGet waits on the calling thread until the saved game lookup finishes.
                val repository = RepositoryProvider.getInstance().sudokuGameRepository
                val gameData = repository.findGame(
                        event.id,
                        pData.gameLevelId,
                        pData.gameComplexity
                ).blockingGet()

                // With no saved game the point starts at zero progress.
                seConf.setPoint(currentPoint, gameData?.progress ?: 0.0f, false)

                playBtn = seConf.createPointView(this)?.also { btn ->
                    addView(btn)
                    // The listener holds this view and btn, so it keeps them alive while it is
                    // attached.
                    btn.setOnClickListener(SeasonalEvent(event, currentPoint, userGroup, pData, intentProvider, eventProgress, this, btn))
                    startPulseAndTimer(seConf, currentPoint, eventTime)
                    // The top margin is saved before any scroll offset is added, so onMeasure can
                    // recompute it on each pass.
                    btnMargin = (btn.layoutParams as? MarginLayoutParams)?.topMargin ?: 0
                }
            } else {
                // event is not active - mark current point as completed
                seConf.setPoint(currentPoint, 0.0f, true)
            }
        }

        requestLayout()
    }

    /**
     * Start pulse animation on map new map points
     */
    fun startAnimation() {
       // There is no pulse to run without a play button.
       if (playBtn == null) return

        pulseAnimator?.let {
            // Restarting a running animator would jump it back to its start value.
            if (!it.isStarted) {
                it.start()
            }
        }
    }

    /**
     * Cancel pulse animation
     */
    fun stopAnimation() {
        pulseAnimator?.cancel()
    }

    /**
     * Start pulse animation and timer that completes level when time is out
     * @param seConf map configuration
     * @param currentPoint current map point index
     * @param eventTime event time left in millis
     */
    private fun startPulseAndTimer(seConf: SeasonMapRenderer, currentPoint: Int, eventTime: Long) {
        val pulseScaleFactor = 1.15f
        val pulseAnimator = ValueAnimator()
        // The button scale moves between 1.0 and 1.15 and back, each half taking 500 ms.
        pulseAnimator.setFloatValues(1.0f, pulseScaleFactor)
        pulseAnimator.duration = 500
        pulseAnimator.repeatMode = ValueAnimator.REVERSE
        pulseAnimator.repeatCount = ValueAnimator.INFINITE
        pulseAnimator.addUpdateListener(PulseUpdateListener(seConf, this))
        pulseAnimator.start()

        // The delay is cut down to whole seconds, so 1999 ms fires after 1 s and anything under
        // 1000 ms fires at once.
        timerSubscription?.dispose()
        timerSubscription = Observable.timer(eventTime / 1000, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .doOnNext { onTimerTick(this, seConf, currentPoint, it) }
                .doOnError { e -> logError(e) }
                .subscribe()

        // Saved only after start, so the field never points to an animator that hasn't started.
        this.pulseAnimator = pulseAnimator
    }

    /**
     * Draw map background
     * @param canvas canvas to draw on
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        seConf?.let {
            canvas.run {
                save()
                // A positive offset centres a shorter map vertically; the value comes from
                // onMeasure.
                if (scrollOffset > 0) {
                    translate(0f, scrollOffset)
                }
                it.draw(canvas)
                restore()
            }
        }
    }

    /**
     * Measure view considering map preferred height
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        seConf?.let {
            // universal map is shrunk to its preferred height
            val preferredHeight = it.getPreferredHeight()
            // The map is only shrunk, never made taller than the space it was given.
            if (universalMap && preferredHeight < height) {
                height = preferredHeight
            }
        }
        setMeasuredDimension(width, height)
        scrollOffset = 0f
        val seConf = this.seConf
        if (seConf != null && universalMap) {
            // Example: 1000 px measured and a 600 px map give offsetTop 400 and scrollOffset 200.
            val offsetTop = measuredHeight - seConf.getPreferredHeight()
            scrollOffset = if (offsetTop > 0) offsetTop / 2.0f else { 0f }
            playBtn?.let {
                val margin = btnMargin + scrollOffset.toInt()
                // The margin is written only when it changes, which keeps layout from being
                // triggered again and again.
                if (margin != (it.layoutParams as? MarginLayoutParams)?.topMargin ?: 0) {
                    (it.layoutParams as LayoutParams).topMargin = margin
                }
            }
        }
    }

    /**
     * Handles click on play button
     * @param event season event
     * @param currentPoint current map point
     * @param userGroup current user group
     * @param pData map point data
     * @param intentProvider creates the intent to play game level
     * @param eventProgress progress required to pass to opened level activity
     * @param seasonMapView season map instance holding the ads settings
     * @param btn play button, its context is used to start the activity
     * @param view clicked view
     */
    private fun onPlayClick(event: SeasonEvent, currentPoint: Int, userGroup: Int, pData: MapPointData, intentProvider: LevelIntentProvider, eventProgress: EventProgress, seasonMapView: SeasonMapView, btn: View, view: View) {
        Logger.info(
                "click season play button:\n" +
                        "seasonId = ${event.id}\n" +
                        "seasonLevel = $currentPoint\n" +
                        "userGroup = ${UserGroups.fromId(userGroup)}\n" +
                        "gameLevelId = ${pData.gameLevelId}\n" +
                        "gameComplexity = ${pData.gameComplexity}"
        )
        val startIntent = intentProvider.createIntent(event.id, eventProgress, pData.gameLevelId, pData.gameComplexity, pData.variant)
        // Ad-free users go straight to the level; otherwise the ad is given the intent, and the
        // level is launched directly if no ad is shown.
        if (seasonMapView.settings.isAdFree()) {
            // This cast needs btn to be attached to an Activity context.
            ThemeUtils.getNavigator(btn.context).openActivity(btn.context as Activity, startIntent)
        } else {
            val source = SeasonBaseActivity::class.java.simpleName
            val showResult = seasonMapView.settings.showInterstitial("start_level", source, startIntent)
            if (!showResult) {
                ThemeUtils.getNavigator(btn.context).openActivity(btn.context as Activity, startIntent)
            }
        }
    }

    /**
     * Animation listener that updates scale on map renderer
     * @param seConf map renderer to set scale on
     * @param seasonMapView map view to invalidate after update
     */
    private class PulseUpdateListener(val seConf: SeasonMapRenderer, val seasonMapView: SeasonMapView) : ValueAnimator.AnimatorUpdateListener {

        var counter = 0
        /**
         * Animation update handler
         * @param va animator
         */
        override fun onAnimationUpdate(va: ValueAnimator) {
            val loopthrough = 3
            // Only every third update frame changes the scale and redraws, which cuts redraw work.
            if (counter++ % loopthrough == 0) {
                seConf.setScale(va.animatedValue as Float)
                seasonMapView.invalidate()
            }
        }
    }

    companion object {
        // shared by all map views
        private var timerSubscription: Disposable? = null

        /**
         * Map timer event handler
         * @param seasonMapView season map to invalidate after timer ends
         * @param renderer renderer to set new point state
         * @param currentPoint current point to set state
         * @param time ignored
         */
        private fun onTimerTick(seasonMapView: SeasonMapView, renderer: SeasonMapRenderer?, currentPoint: Int, time: Long?) {
            // Once time runs out the button is hidden and made inert so the level can't be
            // started.
            seasonMapView.playBtn?.let {
                it.visibility = View.GONE
                it.setOnClickListener(null)
                it.isEnabled = false
                it.isClickable = false
                it.isFocusable = false
            }
            seasonMapView.cancelAnimations()
            // The point is shown as completed, the same state as an event that isn't active.
            renderer?.setPoint(currentPoint, 0.0f, true)
            seasonMapView.invalidate()
        }

        /**
         * Handle error
         * @param e error to log
         */
        private fun logError(e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Click listener that sends play clicks back to the owning map view.
     */
    class SeasonalEvent(val seasonalEvent: SeasonEvent,
                        private val seasonLevel: Int,
                        private val userGroup: Int,
                        private val pData: MapPointData,
                        private val intentProvider: LevelIntentProvider,
                        private val eventProgress: EventProgress,
                        private val seasonMapView: SeasonMapView,
                        private val btn: View) : View.OnClickListener{
        /**
         * Play button click handler
         * @param view play button
         */
        override fun onClick(view: View) {
            seasonMapView.onPlayClick(seasonalEvent, seasonLevel, userGroup, pData, intentProvider, eventProgress, seasonMapView, btn, view)
        }
    }
}
