package onboarding

import android.content.Context

/** The events whose onboarding popup the player has seen: it shows once an event. */
class OnboardingTracker(context: Context) {

    private val preferences = context.applicationContext.getSharedPreferences("event_onboarding", Context.MODE_PRIVATE)

    fun shouldShowOnboarding(eventId: Int): Boolean = !preferences.getBoolean(key(eventId), false)

    fun track(eventId: Int) {
        preferences.edit().putBoolean(key(eventId), true).apply()
    }

    private fun key(eventId: Int) = "shown_$eventId"
}
