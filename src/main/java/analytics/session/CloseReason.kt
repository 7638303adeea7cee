package analytics.session

/** Why the app was left at a session's stop (`ad_app_closed`'s reason); the predicted event's store keeps CLOSE. */
enum class CloseReason {
    /** The player closed the app (its activity was finishing). */
    CLOSE,
    /** The app went to the background. */
    BACKGROUND,
    /** An activity event blocked the app (code 300). */
    BLOCKED,
}
