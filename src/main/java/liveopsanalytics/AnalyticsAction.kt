package liveopsanalytics

/** How the player closed a season popup. */
enum class AnalyticsAction {
    OK,
    CLAIM
}
