/*
 * Handles a failed LAT refresh by logging a warning and re-emitting the current state with only
 * isInitialValue cleared. It then releases the provider's refresh flag so that later refreshes can
 * run.
 */
package consent.lat

import consent.module.ConsentModule
import app.coroutines2.AppScopes
import kotlinx.coroutines.launch
import java.util.logging.Level

internal class RefreshErrorHandler(
    private val provider: LatProvider2
) : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        val log = ConsentModule.instance
        if (log.isEnabled) {
            log.logger.log(Level.WARNING, "[LatProvider] Error on LAT refresh: ${error.message}")
        }
        // The emission runs in a launched coroutine, so it can arrive after the flag has been
        // cleared.
        AppScopes.backgroundScope.launch { provider.state.emit(provider.state.value.copy(isInitialValue = false)) }
        provider.refreshing.set(false)
    }
}
