/*
 * For each tick, runs onStart and then onTick on the source dispatcher.
 */
package battery.timer

import flow.AppDispatchers
import kotlinx.coroutines.withContext

class StartCollector(private val timer: RepeatableTimer) {

    suspend fun collect() {
        withContext(AppDispatchers.sourceDispatcher) {
            timer.onStart.invoke()
            timer.onTick.invoke()
        }
    }
}
