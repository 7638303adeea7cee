/*
 * Passes through only the activities from the source flow for which isAdActivity returns true;
 * every other activity is dropped without being emitted.
 */
package analytics.screen

import android.app.Activity
import com.lorrafen.ads.isAdActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ActivityFlow(
    private val source: Flow<Activity>
) : Flow<Activity> {

    override suspend fun collect(collector: FlowCollector<Activity>) {
        source.collect {
            if (it.isAdActivity()) {
                collector.emit(it)
            }
        }
    }
}
