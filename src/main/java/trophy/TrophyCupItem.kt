package trophy

/** The trophy room's cup cells are [trophies.TrophyCup]s. */
typealias TrophyCupItem = trophies.TrophyCup
