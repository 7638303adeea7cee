package heartbeat

/**
 * The session trackers' stored times and counters under the name the module start-up gives them
 * (the same argument the heartbeat, app-time and session trackers take as their preferences).
 */
internal typealias MainThreadPoster = app.session2.SessionPrefs
