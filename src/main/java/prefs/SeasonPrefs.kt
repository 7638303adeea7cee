package prefs

/** The game's settings that the seasonal events read. */
interface SeasonPrefs {
    /** When the player first met seasonal events (ms); events that started earlier ask for no onboarding. */
    fun onboardingStart(): Long
}
