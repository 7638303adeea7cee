package seasons

/** The popups of the season screens and the daily challenge welcome; passed on as an ordinal. */
enum class PopupType {
    EVENT_TUTOR,
    MEDAL_WIN,
    EVENT_COMPLETE,
    WELCOME_TO_DC
}
