package app.time

/** The project's clock: the current time in milliseconds. */
open class Clock {
    fun now(): Long = System.currentTimeMillis()
}
