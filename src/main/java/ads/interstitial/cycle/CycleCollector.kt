/*
 * Serves as a flow collector that, for each Unit emitted, builds a CloseButtonCoroutine for the
 * cycle and runs its invokeSuspend to completion.
 */
package ads.interstitial.cycle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class CycleCollector(
    private val cycle: InterstitialLoadCycle
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Every emission is handled on the main thread.
        withContext(Dispatchers.Main) { CloseButtonCoroutine(cycle).invokeSuspend() }
    }
}
