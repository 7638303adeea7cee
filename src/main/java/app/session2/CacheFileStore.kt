package app.session2

/** The relayed session state under the name the session relay gives it. */
typealias CacheFileStore = SessionState
