/*
 * Acts as an Event callback that returns at once, launching EtsEventAction for each event in the
 * shared IO scope.
 */
package analytics.controller

import app.scopes.DispatcherScopes
import com.lorrafen.analytics.event.Event
import kotlinx.coroutines.launch

class AnalyticsEventHandler(private val controller: AnalyticsController) : (Event) -> Unit {

    override fun invoke(event: Event) {
        DispatcherScopes.ioScope.launch { EtsEventAction(controller, event) }
    }

}
