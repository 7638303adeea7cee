/*
 * Renders a banner card for the season event reported by the config provider, in one of three
 * states: a coming-soon card for an upcoming event when none is active, an active card with a play
 * button or a completed label, or hidden. setupSeasonEventBanner is the entry point. It picks the
 * state, calls setupComingSoonCard or setupActiveEvent (both start with setupBaseEvent), and shows
 * popups through the given FragmentManager. Rx timers held in countdownDisposables rebuild or hide
 * the banner when the upcoming event starts or the active one ends. Preference objects keyed by
 * event id carry pending popup flags between calls.
 */
package com.lorrafen.sudoku.gui.seasons

import analytics.Analytics
import analytics.AnalyticsParams
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.gui.seasons.onboarding.OnBoardingPopup
import com.lorrafen.sudoku.gui.widgets.CountdownView
import configs.AppConfigs
import config.SeasonEvent
import config.SeasonEventFilter
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import seasons.SeasonEventNavigator
import onboarding.OnboardingTracker
import popups.CompletePopupBuilder
import popups.EventCompletionTracker
import popups.EventWinDialog
import prefs.PreferencesImpl
import prefs.SeasonPrefs
import progress.EventProgress
import results.EventOutcome
import results.EventResultReporter
import results.PopupSource
import season.EventBannerData
import season.LastEventSettings
import season.ResultRewardProvider
import season.SeasonOnboardingState
import seasons.SeasonType
import season.SeasonContext
import theme.BannerThemeFactory
import theme.EventTitleResolver

class SeasonEventBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LifecycleObserver {

    /**
     * Holds the interval and timer subscriptions so the pause handler can cancel them together.
     */
    private var countdownDisposables = CompositeDisposable()

    /**
     * Fetched once when the view is constructed; each setupSeasonEventBanner call asks it for the
     * current upcoming and active events.
     */
    private val seasonConfigProvider = AppConfigs.getInstance().seasonConfigProvider()

    init {
        // Inflating with attachToRoot true makes the layout's views children of this FrameLayout,
        // which every findViewById call below relies on.
        LayoutInflater.from(context)
            .inflate(R.layout.layout_season_event_banner, this, true)
    }

    /**
     * Common event check, to determine whether we can show OnBoarding popup to the user.
     * Universal and universal killer events are always allowed.
     * A seasonal event which started before [SeasonPrefs.onboardingStart] should not ask for
     * an OnBoarding popup.
     */
    private fun isOnBoardingAllowed(prefs: SeasonPrefs, event: SeasonEvent): Boolean {
        // The comparison is inclusive, so an event starting exactly at the onboarding start time
        // is allowed.
        return event.type == SeasonType.UNIVERSAL ||
                event.type == SeasonType.UNIVERSAL_KILLER ||
                event.start >= prefs.onboardingStart()
    }

    private fun setupActiveEvent(
        activeEvent: SeasonEvent,
        manager: FragmentManager,
        seasonSettings: SeasonOnboardingState,
        lastEventSettings: LastEventSettings
    ) {
        // Runs first so the shared title, image, colours and countdown are in place before the
        // play or completed controls are chosen.
        setupBaseEvent(activeEvent)
        // Ticks every second on the main thread and completes on the first tick at or after the
        // event end, so the banner hides up to about one second late.
        val countdownDisposable =
            Observable.interval(
                1,
                TimeUnit.SECONDS,
                AndroidSchedulers.mainThread()
            )
                .takeWhile { System.currentTimeMillis() < activeEvent.end }
                .doOnComplete {
                    if (seasonSettings.hasPendingCompletePopup()) {
                        showCompletePopup(lastEventSettings, manager)
                    }
                    // Hides the banner without building a replacement; the next state appears only
                    // when setupSeasonEventBanner is called again.
                    visibility = View.GONE
                }
                .subscribe()
        countdownDisposables.add(countdownDisposable)

        val completionTracker = EventCompletionTracker(context, activeEvent.id)
        // MAP and both universal types always get the play button and never the completed label,
        // whatever the completion tracker reports.
        if (activeEvent.type == SeasonType.MAP
            || activeEvent.type == SeasonType.UNIVERSAL || activeEvent.type == SeasonType.UNIVERSAL_KILLER
            || !completionTracker.isCompleted
        ) {
            findViewById<TextView>(R.id.labelCompleted).visibility = View.GONE
            findViewById<CardView>(R.id.buttonPlay).visibility = View.VISIBLE
            findViewById<TextView>(R.id.seasonEventPlay)
                .setOnClickListener { SeasonEventNavigator.openEvent(this.context, activeEvent) }
            findViewById<CardView>(R.id.card).setOnClickListener {
                SeasonEventNavigator.openEvent(this.context, activeEvent)
            }
        } else {
            if (completionTracker.isCompleted) {
                findViewById<CardView>(R.id.buttonPlay).visibility = View.GONE
                findViewById<TextView>(R.id.labelCompleted).visibility = View.VISIBLE
                findViewById<CardView>(R.id.card).setOnClickListener {
                    SeasonEventNavigator.openEvent(
                        this.context,
                        activeEvent
                    )
                }
                // A fresh state object for the active event, read to decide whether the win popup
                // and result report are still pending.
                val eventState = SeasonOnboardingState(context, activeEvent.id)
                if (eventState.hasPendingWinPopup()) {
                    PostcardBannerCompletedPopup.show(activeEvent.id, manager)
                    // Clearing the flag right after showing the popup keeps the popup and the WIN
                    // report to once per pending flag.
                    eventState.setPendingWinPopup(false)
                    // Falls back to the resolver's title when the event has no name; the title may
                    // still be null.
                    val eventTitle = activeEvent.name
                        ?: EventTitleResolver.resolver.resolve(context, activeEvent)?.title()
                    EventResultReporter(activeEvent.id, eventTitle)
                        .report(
                            activeEvent.type,
                            EventOutcome.WIN,
                            EventProgress(context, activeEvent.id),
                            ResultRewardProvider(context).rewards()
                        )
                    eventState.setPendingCompletePopup(false)
                }
            }
        }
    }

    private fun setupBaseEvent(event: SeasonEvent) {
        val data =
            EventBannerData(context, event)
        // Undoes an earlier GONE, so a banner that was hidden becomes visible again when an event
        // is set.
        visibility = View.VISIBLE
        // Resets the coming-soon ribbon and starts-in label, because the same view may have been
        // set up as a coming-soon card before.
        findViewById<FrameLayout>(R.id.comingSoonRibbon).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.startsInLabel).visibility = View.GONE
        findViewById<TextView>(R.id.seasonEventTextLabel).text = data.title()
        findViewById<ImageView>(R.id.seasonEventImage).setImageDrawable(data.image())
        findViewById<CountdownView>(R.id.countdown).seasonalEvent = event
        findViewById<TextView>(R.id.seasonEventTextLabel).setTextColor(Color.WHITE)
        findViewById<CountdownView>(R.id.countdown).setTextColor(Color.WHITE)

        val badgeStyle = data.badgeStyle()
        // Without a badge style, the background and colour filters stay as the layout or an
        // earlier call left them.
        if (badgeStyle != null) {
            val theme = BannerThemeFactory(context).create(badgeStyle.themeKey())
            findViewById<ConstraintLayout>(R.id.cardContent).background = theme.background()
            findViewById<ImageView>(R.id.badgeCenterImage).setColorFilter(theme.colorFilter())
            findViewById<ImageView>(R.id.badgeLeftImage).setColorFilter(theme.colorFilter())
            findViewById<ImageView>(R.id.badgeRightImage).setColorFilter(theme.colorFilter())
        }
    }

    /**
     * This is used when "coming soon" event is available.
     * @param comingSoonEvent next event which is coming soon.
     * @param manager fragment manager, that will be used on banner click.
     */
    private fun setupComingSoonCard(comingSoonEvent: SeasonEvent, manager: FragmentManager) {
        // The base setup hides the ribbon and starts-in label, so they are shown again right after
        // it.
        setupBaseEvent(comingSoonEvent)
        findViewById<FrameLayout>(R.id.comingSoonRibbon).visibility = View.VISIBLE
        findViewById<TextView>(R.id.startsInLabel).visibility = View.VISIBLE
        findViewById<CardView>(R.id.card).setOnClickListener {
            ComingSoonPopup.show(comingSoonEvent.id, manager)
        }

        // Fires one second after the start time, for example 6000 ms when the event starts in 5
        // seconds. By then the provider should report the event as active when
        // setupSeasonEventBanner rebuilds the banner.
        val timerDisposable =
            Observable.timer(
                comingSoonEvent.start - System.currentTimeMillis() + 1000,
                TimeUnit.MILLISECONDS
            )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    setupSeasonEventBanner(manager)
                }
                .subscribe()

        countdownDisposables.add(timerDisposable)
    }

    private fun showCompletePopup(lastEventSettings: LastEventSettings, manager: FragmentManager) {
        // A last event id of zero or below means there is no event to report, so no popup is
        // built.
        if (lastEventSettings.lastEventId() > 0) {
            val dialog = CompletePopupBuilder(
                context,
                lastEventSettings.lastEventId(),
                lastEventSettings.lastEventType()
            )
                .build(PopupSource.BANNER_ACTIVE)
            // The builder may return null, in which case nothing is shown.
            dialog?.show(manager, "event_complete")
        }
    }

    private fun showPopupWin(activeEvent: SeasonEvent, manager: FragmentManager) {
        EventWinDialog(context, activeEvent)
            .build()?.show(manager, "medal_win")
    }

    /**
     * The lifecycle annotations run only once this view is added as an observer to a Lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun detach() {
        findViewById<CountdownView>(R.id.countdown).detach()
        // clear() disposes the timers but keeps the container usable, so later setup calls can
        // still add to it.
        countdownDisposables.clear()
    }

    /**
     * Returns true whenever this call asks for any popup, including a complete popup whose builder
     * later yields nothing.
     */
    fun setupSeasonEventBanner(fragmentManager: FragmentManager): Boolean {
        val upcomingEvent = seasonConfigProvider.upcomingEvent()
        val activeEvent = seasonConfigProvider.activeEvent()
        val seasonContext = SeasonContext(context)
        val lastEventSettings = LastEventSettings(context)
        val seasonSettings = PreferencesImpl(context)
        var requestDisplay = false

        // The coming-soon card is used only when the upcoming event passes the filter and no event
        // is active.
        if (upcomingEvent?.let { SeasonEventFilter.isAvailable(it, seasonContext) } == true &&
            activeEvent == null
        ) {
            setupComingSoonCard(upcomingEvent, fragmentManager)
            // Compares against the previously saved event before saveEvent below overwrites it;
            // saving first would make this check always match.
            if (upcomingEvent.id != lastEventSettings.lastEventId()) {
                val eventState = SeasonOnboardingState(context, lastEventSettings.lastEventId())
                if (eventState.hasPendingCompletePopup()) {
                    showCompletePopup(lastEventSettings, fragmentManager)
                    requestDisplay = true
                }
            }
            lastEventSettings.saveEvent(upcomingEvent)
        } else if (activeEvent?.let { SeasonEventFilter.isAvailable(it, seasonContext) } == true) {
            val seasonSettingsState = SeasonOnboardingState(context, activeEvent.id)
            setupActiveEvent(activeEvent, fragmentManager, seasonSettingsState, lastEventSettings)
            val onboardingTracker = OnboardingTracker(context)
            // Onboarding needs levels in the event, the tracker's consent for this id and the
            // prefs check on the start time.
            if (activeEvent.levelCount != 0 &&
                onboardingTracker.shouldShowOnboarding(activeEvent.id) &&
                isOnBoardingAllowed(seasonSettings, activeEvent)
            ) {
                val eventTitle = activeEvent.name
                    ?: EventTitleResolver.resolver.resolve(context, activeEvent)?.title()
                logEventStatus(eventTitle, activeEvent.end)
                OnBoardingPopup.createFragment(activeEvent)
                    .show(fragmentManager, "whats_new_popup")
                requestDisplay = true
            }

            // A pending complete popup belongs to the previously saved event, so it is checked
            // only when that event differs from the active one.
            if (activeEvent.id != lastEventSettings.lastEventId()) {
                val eventState = SeasonOnboardingState(context, lastEventSettings.lastEventId())
                if (eventState.hasPendingCompletePopup()) {
                    showCompletePopup(lastEventSettings, fragmentManager)
                    requestDisplay = true
                }
            }
            lastEventSettings.saveEvent(activeEvent)

            val eventProgress = EventProgress(context, activeEvent.id)
            eventProgress.setEventName(activeEvent.name)
            // Shows the win dialog when more wins are recorded than have been shown; this method
            // does not update the shown count.
            if (eventProgress.winCount() > eventProgress.shownWinCount()) {
                showPopupWin(activeEvent, fragmentManager)
                requestDisplay = true
            }
        } else {
            visibility = View.GONE

            // With no available event, the banner hides but a pending complete popup for the last
            // saved event is still shown.
            val eventState = SeasonOnboardingState(context, lastEventSettings.lastEventId())
            if (eventState.hasPendingCompletePopup()) {
                showCompletePopup(lastEventSettings, fragmentManager)
                requestDisplay = true
            }
        }
        return requestDisplay
    }

    private fun logEventStatus(name: String?, endTime: Long) {
        Analytics.event_status.logEvent {
            it.put(AnalyticsParams.name, name)
                .put(AnalyticsParams.time_end_1m, (endTime - System.currentTimeMillis()) / 60000L)
        }
    }


    /**
     * Restarts only the countdown view; timers cleared on pause return only when
     * setupSeasonEventBanner runs again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun attach() {
        findViewById<CountdownView>(R.id.countdown).attach()
    }

}
