package app.session2

/** The state of a session as the session trackers publish it: started, merged into the running one, about to stop, stopped. */
enum class SessionState {
    STARTED,
    MERGED,
    MAY_STOP,
    STOPPED
}
