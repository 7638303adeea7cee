package reporting

import events.AnalyticsEvent

/** Reports the steps a player takes through a seasonal event's onboarding. */
class EventResultReporter(private val seasonId: Int, private val title: String?) {

    fun reportStep(step: Int) = onboardingStep.send {
        it.put("event_id", seasonId).put("event_title", title).put("step", step)
    }

    private companion object {
        val onboardingStep = AnalyticsEvent("event_onboarding_step")
    }
}
