package liveopsanalytics

/** The season popups that analytics tells apart. */
enum class AnalyticsEvent {
    TIME_OVER,
    NEXT_TIME,
    WIN
}
