/*
 * Holds adapter registration until two startup waits finish: the consent state and the settings
 * init. Both run concurrently in the caller's scope and are joined. Then each controller adapter
 * gets a resumeFlow collector and an AdapterRegistration run, both launched in the shared IO scope
 * so they outlive this call.
 */
package analytics.controller

import app.analytics.AnalyticsModule
import app.scopes.DispatcherScopes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

/**
 * Initialize methods to collect analytics adapter events
 */
internal object AdaptersRegistrar {

    suspend operator fun invoke(scope: CoroutineScope, controller: AnalyticsController) {
        val initializers = listOf<suspend () -> Unit>(
            { ConsentCollector(controller) },
            { ModuleStarter(controller) }
        )
        // If joinAll throws, runCatching swallows it, onSuccess is skipped and no adapter is
        // registered.
        runCatching {
            initializers.map {
                scope.launch {
                    FlowRunner(it)
                }
            }.joinAll()
        }.onSuccess {
            // Start Adapters registration for events
            controller.adapters.forEach { adapter ->
                AnalyticsModule.Log.config { "Register ${adapter.name} adapter for events" }
                // Errors in this chain go to RegisterAdaptersErrorHandler and end only this
                // adapter's collection.
                controller.resumeFlow
                    .mapRegisterAdapters(controller, adapter)
                    .onStart { RegisterAdapterStart(controller, adapter) }
                    .catch { RegisterAdaptersErrorHandler()(this, it) }
                    .launchIn(DispatcherScopes.ioScope)

                DispatcherScopes.ioScope.launch {
                    AdapterRegistration(controller, adapter).run(this)
                }
            }
        }
    }

}
