package consent

/** The game's name for the one consent manager. */
typealias ConsentManager = app.consent2.ConsentManager
