/*
 * Wraps a downstream collector. For each upstream value, it ignores the value and emits whether a
 * server re-check started the consent flow.
 */
package app.consent2

import consent.applies.AppliesResult
import consent.applies.ConsentMode
import kotlinx.coroutines.flow.FlowCollector
import vz.b

/** Коллектор, выполняющий серверную перепроверку при восстановлении сети. */
internal class ServerGateCollector(private val collector: FlowCollector<Boolean>, private val manager: ConsentManagerImpl) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        val regionDetector = manager.regionDetector
        // true только если по успешному ответу сервера был запущен startConsentFlow
        val allow = if (regionDetector.stateFlow.value is AppliesResult.RequestSuccessful) {
            false
        } else {
            "[ConsentManager] Internet connection restored. Check if need to block".logFine()
            val result = regionDetector.buildAppliesFlow().b()
            // The flow starts only on success with a SERVER region source, and without user
            // interaction.
            if (result.isSuccess && regionDetector.regionSource == ConsentMode.SERVER) {
                manager.startConsentFlow(result, userInteractionNeeded = false)
                true
            } else {
                false
            }
        }
        // Exactly one value is sent downstream per upstream value, after any consent flow start
        // has returned.
        collector.emit(allow)
    }

}
