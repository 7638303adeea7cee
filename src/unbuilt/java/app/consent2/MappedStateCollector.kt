/*
 * Runs the hot-start consent check for each integer from the source, ignoring the value itself,
 * and emits the resolved next ConsentState downstream.
 */
package app.consent2

import app.agate.AgateEvent
import consent.applies.AppliesData
import coroutines.AppCoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import log.Mlog

internal class MappedStateCollector(
        private val downstream: FlowCollector<ConsentState>,
        private val manager: ConsentManagerImpl
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        with(manager) {
            Mlog.fine { "[ConsentManager][start_check][HOT] check if need to show consent or block on hot start" }
            agateController.enqueue(AgateEvent.OnSessionStart(true))

            lock.dispatch(LaunchWindowFeature.LaunchEvent.HotLaunch)

            // resolve applies first and than apply data if has any
            val appliesResult: Result<AppliesData>? = coroutineScope {
                // coroutineScope suspends here until the applies lookup under the lock finishes,
                // so the region is applied before the next step is resolved. A null or failed
                // result skips the region update.
                lock.awaitApplies { resolveApplies() }
            }

            // Tracking is launched in the app-wide scope, so it does not delay the emission and is
            // not tied to this collector's coroutine.
            AppCoroutineScope.launch {
                trackApplies(appliesResult)
            }

            appliesResult?.getOrNull()?.let { applies ->
                optInConsent.applyRegion(applies.region)
            }

            // resolve the next consent state, publish it and pass it downstream
            val resolveNext = resolveNextStep()

            stateEvents.post(resolveNext)

            downstream.emit(resolveNext)
        }
    }
}
