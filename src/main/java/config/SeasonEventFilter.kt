package config

import season.SeasonContext

/** Where an event stands in time, and whether the game can offer it. */
object SeasonEventFilter {

    @JvmStatic
    fun isUpcoming(event: SeasonEvent, now: Long = System.currentTimeMillis()): Boolean = now < event.start

    @JvmStatic
    fun isRunning(event: SeasonEvent, now: Long = System.currentTimeMillis()): Boolean =
        event.start <= now && now < event.end

    /** An event of a kind the game knows that has not ended yet. */
    @JvmStatic
    fun isAvailable(event: SeasonEvent, @Suppress("UNUSED_PARAMETER") context: SeasonContext): Boolean =
        event.id > 0 && event.type != null && System.currentTimeMillis() < event.end
}
