package newfeatures

/** Analytics of the "what's new" messages, each named by its id (e.g. "wn_achievements"). */
interface WhatIsNewLogger {
    fun logShown(id: String)

    fun logClose(id: String)

    fun logClick(id: String)
}
