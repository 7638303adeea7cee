package app.banner2

import bannertimer.CountdownTimer

/**
 * The countdown to the next banner swap: at most one exists; it ticks only while the banner is
 * resumed, and at its end [callback] swaps the banner.
 */
class SwapTimer(val callback: () -> Unit) {

    var timer: CountdownTimer? = null

    var isResumed: Boolean = false
        private set

    fun resume() {
        isResumed = true
        timer?.resume()
    }

    fun pause() {
        isResumed = false
        timer?.pause()
    }

    fun stop() {
        timer?.stop()
        timer = null
    }

    /** The countdown ended: the next swap gets a new countdown. */
    fun onTimerEnd() {
        timer = null
        callback()
    }
}
