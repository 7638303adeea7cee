package screen

/**
 * What the consent screen opens with: the start-up flow (DEFAULT), the flow continued after start-up,
 * or one settings page, link or consent page opened from the game.
 */
enum class ConsentScreenType {
    DEFAULT,
    CONTINUE_ON_START_UP,
    SHOW_EASY_CONSENT_PRIVACY,
    SHOW_EASY_CONSENT_MAIN_SETTINGS,
    SHOW_EASY_CONSENT_TERMS,
    SHOW_EASY_CONSENT_PP,
    SHOW_EASY_CONSENT_ADS,
    SHOW_OPT_IN
}
