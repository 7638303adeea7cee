package app.consent.gpp

import ads.firstparty.FirstPartyEventSource
import kotlinx.coroutines.CoroutineScope

/**
 * Runs [action] for every enabled adapter of [consumer].
 */
class ProcessEventCoroutine(
    private val scope: CoroutineScope,
    private val consumer: FirstPartyEventConsumer,
    private val action: (FirstPartyEventSource) -> Unit,
) {

    fun execute() {
        // Disabled adapters are skipped; the order follows the map's value order.
        val adapters = consumer.adaptersByNetwork.values.filter { it.isEnabled }
        for (adapter in adapters) {
            try {
                // Any Throwable from one adapter is swallowed so the remaining adapters still run.
                action(adapter)
            } catch (e: Throwable) {
                // a failing adapter does not stop the others
            }
        }
    }
}
