package analytics.consent2

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class ConsentStarter(private val analytics: FairFaxAnalytics) {

        // Waits until the configuration is enabled, then starts the consent sender once.
        suspend fun start() {
            // Suspends until the configuration reports enabled.
            analytics.configState.first { it.isEnabled }
            analytics.sender.run {
                // compareAndSet makes sure the sender starts at most once, even when start is
                // called repeatedly or concurrently.
                if (started.compareAndSet(false, true))
                    scope.launch {
                        startConsentUpdates(scope, this@run)
                    }
            }
        }

}
