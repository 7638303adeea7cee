package app.session

/**
 * The session tracker under the name the lifecycle module's trackers give it: they read its session
 * state and count (`sessionInfo`) as their configuration.
 */
internal typealias SessionConfig = SessionTrackerImpl
