/*
 * Waits for the controller's initializer result. On success it starts the event pipeline over
 * pauseFlow in the IO scope: filterAllow, then serviceEvent, then ProcessEventsCoroutine for each
 * event. On failure it logs the error and pushes it into pauseFlow.
 */
package analytics.controller

import app.analytics.AnalyticsModule
import app.scopes.DispatcherScopes
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

/**
 * Initialize flow to collect analytics events
 */
internal object ModuleInitializer {

    suspend operator fun invoke(controller: AnalyticsController) {
        val pauseFlow = controller.pauseFlow
        controller.initializer.initResult.await()
            .onSuccess {
                // getOrNull plus filterNotNull turns Result.success(e) into e and drops
                // Result.failure, so a failure emitted into pauseFlow never reaches processing
                // here.
                pauseFlow
                    .map { result -> result.getOrNull() }
                    .filterNotNull()
                    .filterAllow(controller)
                    .serviceEvent(controller)
                    .onStart { ProcessEventsStart(controller) }
                    .onEach { ProcessEventsCoroutine(controller)(it) }
                    .catch { ProcessEventsErrorHandler()(this, it) }
                    .launchIn(DispatcherScopes.ioScope)
            }
            .onFailure {
                AnalyticsModule.Log.e("Unable to initialize modules-analytics", it)
                pauseFlow.emit(Result.failure(it))
            }
    }

}
