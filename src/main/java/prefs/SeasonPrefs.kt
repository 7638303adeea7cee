package prefs

/** The game's settings that the seasonal events read. */
interface SeasonPrefs {
    /** When the player first met seasonal events (ms); events that started earlier ask for no onboarding. */
    fun onboardingStart(): Long

    /** The game's interstitial animation, as the debug setup dialog tunes it: delays in ms, the inter delay in s (negative: off). */
    var afterBoardAnimation: Long
    var afterNumberAnimation: Long
    var controlsHideAnimation: Long
    var interDelay: Long

    /** What starts the animation: "numbers", "blocks", "cages" or "none". */
    var trigger: String
}
