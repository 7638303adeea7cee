package app.navigation

/** How the ad preferences page opens; [value] travels in the page's arguments. */
enum class MelraNoOpenMode(val value: Int) {
    DEFAULT(0),
    SHOW_LEGITIMATE_INTEREST(1)
}
