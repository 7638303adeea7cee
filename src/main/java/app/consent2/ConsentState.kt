package app.consent2

/** The next step of the consent flow that the consent manager publishes. */
enum class ConsentState {
    SHOW_EASY_CONSENT,
    SHOW_ADS_CONSENT,
    SHOW_OPT_IN_CONSENT,
    BLOCKED_BY_AGATE,
    FINISH
}
