package bannertimer

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.util.logging.Level
import logging.LogWrapper

/**
 * Counts [durationMillis] down while resumed and runs [onFinish] on the main thread once it
 * reaches zero; a pause keeps the time left.
 */
class CountdownTimer(
    durationMillis: Long,
    private val log: LogWrapper,
    private val onFinish: () -> Unit,
) {
    private val handler = Handler(Looper.getMainLooper())
    private var remainingMillis = durationMillis
    private var resumedAt = -1L
    private val finish = Runnable {
        resumedAt = -1L
        remainingMillis = 0
        log.log(Level.FINE) { "[Countdown] finished" }
        onFinish()
    }

    val isRunning: Boolean get() = resumedAt >= 0

    fun resume() {
        if (isRunning || remainingMillis <= 0) return
        resumedAt = SystemClock.uptimeMillis()
        handler.postDelayed(finish, remainingMillis)
    }

    fun pause() {
        if (!isRunning) return
        handler.removeCallbacks(finish)
        remainingMillis -= SystemClock.uptimeMillis() - resumedAt
        resumedAt = -1L
    }

    fun stop() {
        handler.removeCallbacks(finish)
        resumedAt = -1L
        remainingMillis = 0
    }
}
