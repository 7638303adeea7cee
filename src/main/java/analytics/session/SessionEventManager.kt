/*
 * Turns session lifecycle codes and activity events into analytics events. Codes 101, 102 and 103
 * mean a session started, stopped or resumed. A start sends a start-session event, milestone
 * events for some session ids, and one-shot events for given hour ranges since the first-session
 * time; each one-shot event is kept from repeating by a flag in settings. Opens and closes share
 * eventLogger.appOpenTime, which sets the close duration. On a background or blocked close, the
 * close event is also saved through sessionSaver so that the next SessionEventLogger can send it.
 */
package analytics.session

import abtest.groups.AbGroupsInfoProvider
import controller.AdController
import analytics.consent.AdLimitListener
import app.activity2.ActivityTracker
import app.valderia.ValdeRiaStore
import app.event.EventImpl
import app.impression.creativeIdOrUnknown
import app.predict.PredictedEventTracker
import app.predict.SavePredictedEventJob
import app.predict.TimeoutProvider
import app.scopes.DispatcherScopes
import app.session.Session
import app.session.SessionTracker
import android.os.Bundle
import android.os.SystemClock
import com.lorrafen.analytics.event.Event
import countdown.format.TimeStep
import countdown.format.formatRange
import app.time.Clock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import jalritix.ScreenIdParam
import ads.stability.SessionParams

@Suppress("LongParameterList")
internal class SessionEventManager(
    private val sessionInfo: TimeoutProvider,
    eventTracker: AdLimitListener,
    eventReporter: AbGroupsInfoProvider,
    eventSender: SessionParams,
    sessionTracker: SessionTracker,
    screenNameParam: ScreenIdParam,
    private val activityTracker: ActivityTracker,
    private val adTrackers: List<AdController>,
    private val settings: ValdeRiaStore,
    clock: Clock,
    sessionSaver: PredictedEventTracker
) {

    /**
     * Counter for started sessions.
     */
    private var sessionCount: Int = 0

    /**
     * Building the logger here starts its replay of any saved event as soon as this manager is
     * created.
     */
    private val eventLogger = SessionEventLogger(eventTracker, eventReporter, eventSender, screenNameParam, sessionSaver)

    init {
        // Both collectors run in DispatcherScopes.ioScope for as long as that scope lives.
        sessionTracker.lifecycleFlow
            .onEach { state ->
                val session: Session = sessionTracker.session
                when (state) {
                    // session started
                    101 -> {
                        val prefs = settings.prefs

                        // The count lives only in memory, so the first start in each process is
                        // reported as "launch" and every later start as "altTab".
                        sessionCount++

                        val event =
                            Event.Builder("ad_start_session", false, false)
                                .putValue(if (sessionCount == 1) "launch" else "altTab", "type")
                        // Each listener gets the builder before it is built, then the built event
                        // goes to the analytics instance.
                        eventLogger.eventTracker.onEvent(event)
                        eventLogger.eventReporter.onEvent(event)
                        eventLogger.eventSender.onEvent(event)
                        event.build().dispatch(eventLogger.eventSubscriber)

                        // Only these exact ids send a milestone event; id 6, for example, falls
                        // through to else.
                        when (session.id) {
                            2 -> {
                                eventLogger.eventSubscriber.track(EventImpl(Bundle(), "start_session_2", false, false))
                            }
                            3 -> {
                                eventLogger.eventSubscriber.track(EventImpl(Bundle(), "start_session_3", false, false))
                            }
                            4 -> {
                                eventLogger.eventSubscriber.track(EventImpl(Bundle(), "start_session_4", false, false))
                            }
                            5 -> {
                                eventLogger.eventSubscriber.track(EventImpl(Bundle(), "start_session_5", false, false))
                            }
                            10 -> {
                                eventLogger.eventSubscriber.track(EventImpl(Bundle(), "start_session_10", false, false))
                            }
                            20 -> {
                                eventLogger.eventSubscriber.track(EventImpl(Bundle(), "start_session_20", false, false))
                            }
                            30 -> {
                                eventLogger.eventSubscriber.track(EventImpl(Bundle(), "start_session_30", false, false))
                            }
                            else -> {
                                // Nothing to do
                            }
                        }

                        val timestamp = System.currentTimeMillis()
                        val firstSessionTimestamp = sessionInfo.getTtl()
                        // toHours truncates, so 47 h 59 min counts as 47. Here getTtl is read as
                        // an epoch-millisecond time, because it is subtracted from
                        // currentTimeMillis.
                        val hoursSinceFirstLaunch = TimeUnit.MILLISECONDS.toHours(timestamp - firstSessionTimestamp)

                        // Example: session id 2 started 30 hours after the first session meets
                        // this check; at 50 hours it does not.
                        if (session.id == 2 && hoursSinceFirstLaunch < 48) {
                            if (!prefs.getBoolean("session_nearest2days", false)

                            ) {
                                eventLogger.eventSubscriber.track(EventImpl(Bundle(), "session_nearest2days", false, false))
                                settings.setFlag("session_nearest2days")
                            }
                        }

                        // The window is [24, 48) hours; each one-shot event checks the prefs
                        // snapshot read at the start of this branch and then sets its flag so it
                        // is sent once.
                        if (hoursSinceFirstLaunch >= 24 && hoursSinceFirstLaunch < 48) {
                            if (!prefs.getBoolean("day1session", false)) {
                                eventLogger.eventSubscriber.track(EventImpl(Bundle(), "day1session", false, false))
                                settings.setFlag("day1session")
                            }
                        }

                        // The window is [48, 72) hours, with the same once-only flag pattern.
                        if (hoursSinceFirstLaunch >= 48 && hoursSinceFirstLaunch < 72) {
                            if (!prefs.getBoolean("day2session", false)) {
                                eventLogger.eventSubscriber.track(EventImpl(Bundle(), "day2session", false, false))
                                settings.setFlag("day2session")
                            }
                        }

                        // The day streak is only updated within the first 120 hours after the
                        // first-session time.
                        if (hoursSinceFirstLaunch < 120) {
                            var daysCount = settings.consecutiveDaysCount
                            val modulo = timestamp - sessionInfo.getTtl()
                            // Example with daysCount 2: an elapsed time of 2.5 days (216000000 ms)
                            // is inside [172800000, 259200000), so the count becomes 3. An elapsed
                            // time of 3 days or more resets it to 1. Less than 2 days leaves it at
                            // 2, so several starts on the same day do not add to the count.
                            if (modulo in (daysCount * 86400000L) until ((daysCount + 1) * 86400000L)) {
                                daysCount++
                            } else if (modulo >= (daysCount + 1) * 86400000L) {
                                daysCount = 1
                            }
                            settings.consecutiveDaysCount = daysCount
                            // The five-day event fires once, when the stored count reaches exactly
                            // 5.
                            if (daysCount == 5) {
                                if (!prefs.getBoolean("days5_session1_each", false)) {
                                    eventLogger.eventSubscriber.track(EventImpl(Bundle(), "days5_session1_each", false, false))
                                    settings.setFlag("days5_session1_each")
                                }
                            }
                        }

                        // Recording the open after the start events gives later close durations
                        // their starting point.
                        logAppOpened()
                    }
                    // session stopped
                    102 -> {
                        val activity = activityTracker.getCurrentActivity()
                        // A finishing current activity means a real close. No activity, or one
                        // that is not finishing, counts as going to the background.
                        val reason = if (activity != null && activity.isFinishing) CloseReason.CLOSE
                        else CloseReason.BACKGROUND

                        logAppClosed(reason)
                    }
                    // session resumed
                    103 -> {
                        logAppOpened()
                    }
                    else -> {
                        // Do nothing
                    }
                }
            }
            .launchIn(DispatcherScopes.ioScope)

        // activity events with code 300 are logged as a blocked close
        activityTracker.activityEvents
            .filter { it.first == 300 }
            .onEach { logAppClosed(CloseReason.BLOCKED) }
            .launchIn(DispatcherScopes.ioScope)

    }

    /**
     * Builds one close event with the reason, the time since the last open in 1-second steps, and
     * ad details. It then dispatches the event and, depending on the reason, either saves it or
     * clears the saved copy.
     */
    private fun logAppClosed(reason: CloseReason) {
        // Reports the first ad type whose ad is on screen, in list order; with none, every ad
        // field is set to "no".
        val readyAd = adTrackers.firstNotNullOfOrNull { it.getAdInfo() }

        // With no recorded open, the open time falls back to now, so the reported range is empty.
        val openTimestamp =
            if (eventLogger.appOpenTime > 0) eventLogger.appOpenTime
            else SystemClock.elapsedRealtime()
        val closeTimestamp = SystemClock.elapsedRealtime()

        val event = Event.Builder("ad_app_closed", false, false)
        // eventSink gets the builder before reason and time are added.
        eventLogger.eventSink.onEvent(event)
        event.putValue(reason.name, "reason")
            .putValue(formatRange(openTimestamp, closeTimestamp, TimeStep.STEP_1S), "time_1s")

        if (readyAd != null) {
            event.putValue(readyAd.adTypeName, "ad_type")
                .putValue(readyAd.creativeIdOrUnknown(), "creativeId")
                .putValue(readyAd.network.networkName, "networkName")
        } else {
            event.putValue("no", "ad_type")
                .putValue("no", "creativeId")
                .putValue("no", "networkName")
        }

        val eventFill = event.build()
        DispatcherScopes.ioScope.launch {
            // A real close clears any saved event. Background and blocked closes save this event
            // so that the next SessionEventLogger sends it. This runs in its own coroutine,
            // separate from the dispatch below.
            when (reason) {
                CloseReason.CLOSE -> {
                    eventLogger.sessionSaver.clear()
                }
                CloseReason.BACKGROUND, CloseReason.BLOCKED -> {
                    withContext(Dispatchers.IO) {
                        SavePredictedEventJob(eventFill, eventLogger.sessionSaver).invoke()
                    }
                }
            }
        }

        // The event is dispatched here even when it is also being saved for later sending.
        eventFill.dispatch(eventLogger.eventSubscriber)
    }

    /**
     * A start and a resume both reset the open time, so a close duration counts from the most
     * recent open.
     */
    private fun logAppOpened() {
        eventLogger.appOpenTime = SystemClock.elapsedRealtime()
        EventImpl(Bundle(), "ad_app_opened", false, false).dispatch(eventLogger.eventSubscriber)
    }

}
