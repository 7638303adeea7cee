/*
 * On consent, launches collection of the controller's event flow on the IO scope, saving each
 * event and keeping the job in eventJob; on withdrawal, calls the controller's stop.
 */
package analytics.batch

import app.scopes.DispatcherScopes as CoroutineScopes
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

// Starts saving incoming events once consent is given, and stops registration when it is withdrawn.
class ConsentChangeRegisterObserver internal constructor(
    private val controller: RegisterEventControllerImpl
) {

    suspend fun onConsentChanged(hasConsent: Boolean) {
        when {
            hasConsent -> {
                controller.logger.i { "[REG] Start registering events" }

                // Read once into a local so the null check and isActive check apply to the same
                // job.
                val job = controller.eventJob
                when {
                    // Skipping when a job is still active prevents a second collector from saving
                    // every event twice.
                    job != null && job.isActive -> {
                        controller.logger.i { "[REG] Already started, skip." }
                    }

                    else -> {
                        controller.eventJob = controller.events
                            .onEach(controller::saveEvent)
                            .launchIn(CoroutineScopes.ioScope)

                        controller.settings(true)
                    }
                }
            }

            else -> controller.stop()
        }
    }
}
