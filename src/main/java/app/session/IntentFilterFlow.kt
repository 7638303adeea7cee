/*
 * Passes each Intent from the source flow on only while the tracker's activity tracker counts at
 * least one started activity; other intents are dropped, not buffered.
 */
package app.session

import android.content.Intent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IntentFilterFlow(
    private val source: Flow<Intent>,
    private val sessionTracker: SessionTrackerImpl
) : Flow<Intent> {

    override suspend fun collect(collector: FlowCollector<Intent>) =
        source.collect(object : FlowCollector<Intent> {
            override suspend fun emit(value: Intent) {
                if (sessionTracker.activityTracker.startedCount > 0) {
                    collector.emit(value)
                }
            }
        })
}
