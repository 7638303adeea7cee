/*
 * Delays for delayMs, then logs and calls cycle.start() to begin a new loading pass.
 */
package ads.interstitial.cycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

import log.Logger

internal class ScheduleCacheSuspend(
    private val delayMs: Long,
    private val cycle: InterstitialLoadCycle,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Start loading process after [delayMs] from now.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // If the coroutine is cancelled during the delay, start is never called.
        delay(delayMs)
        Logger.d("${cycle.logTag} Start by scheduled cache")
        cycle.start()
    }
}
