package results

import analytics.AnalyticsParams
import events.AnalyticsEvent
import liveopsanalytics.AnalyticsAction
import progress.EventProgress
import seasons.SeasonType

/** Reports one seasonal event's steps and result to analytics, under the event's name. */
class EventResultReporter(private val eventId: Int, private val eventName: String?) {

    fun report(type: SeasonType?, outcome: EventOutcome, progress: EventProgress, rewards: Int) {
        AnalyticsEvent("event_result").send {
            it.put(AnalyticsParams.id, eventId).put(AnalyticsParams.season_event_name, eventName)
                .put("type", type?.name?.lowercase()).put("result", outcome.name.lowercase())
                .put(AnalyticsParams.level_num, progress.level).put("levels", progress.levelsCount)
                .put("rewards", rewards)
        }
    }

    /** The onboarding's [step]: 1 popup shown, 2 level started from it, 3 game screen opened. */
    fun logStep(step: Int) {
        AnalyticsEvent("event_onboarding_step").send {
            it.put(AnalyticsParams.id, eventId).put(AnalyticsParams.season_event_name, eventName).put("step", step)
        }
    }

    /** A step of the event's screen (6: opened from the onboarding). */
    fun logAction(step: Int) = logStep(step)

    /** A page of the event's tutorial (7 to 9) was shown, or it was closed (10). */
    fun logPage(page: Int) = logStep(page)

    fun logScreenShown(popup: liveopsanalytics.AnalyticsEvent, source: PopupSource) = logShown(popup, source)

    fun logAction(popup: liveopsanalytics.AnalyticsEvent, action: AnalyticsAction) = logResult(popup, action)

    /** A season popup [popup] was shown, opened from [source]. */
    fun logShown(popup: liveopsanalytics.AnalyticsEvent, source: PopupSource) {
        AnalyticsEvent("event_popup_show").send {
            it.put(AnalyticsParams.id, eventId).put(AnalyticsParams.name, popup.name.lowercase())
                .put(AnalyticsParams.from, source.name.lowercase())
        }
    }

    fun logResult(popup: liveopsanalytics.AnalyticsEvent, action: AnalyticsAction) {
        AnalyticsEvent("event_popup_result").send {
            it.put(AnalyticsParams.id, eventId).put(AnalyticsParams.name, popup.name.lowercase())
                .put(AnalyticsParams.button, action.name.lowercase())
        }
    }
}
