package results

/** Where a season popup was opened from, as analytics reports it. */
enum class PopupSource {
    NOT_SPECIFIED,
    START_SCREEN,
    BANNER_ACTIVE,
    COMING_SOON_BANNER,
    GE_SCREEN
}
