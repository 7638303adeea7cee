/*
 * Logs that the load was started by the closed state, then calls start on the given cycle.
 */
package ads.interstitial.cycle

import interstitiallog.InterstitialLog

internal class HandleAdCallbackCoroutine(private val cycle: InterstitialLoadCycle) {
    suspend fun invokeSuspend() {
        InterstitialLog.fine { "${cycle.logTag} Start by InterstitialState.CLOSED" }
        cycle.start()
    }
}
