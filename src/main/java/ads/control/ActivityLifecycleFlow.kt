/*
 * Lets through only activities equal to the one the controller's activityTracker reports as
 * current, and drops all others. The check runs at each emission rather than at subscription, so
 * the tracked activity can change between emissions.
 */
package ads.control

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActivityLifecycleFlow(
    private val source: Flow<Activity>,
    private val controller: BaseAdStateFix
) : Flow<Activity> {

    override suspend fun collect(collector: FlowCollector<Activity>) {
        source.collect(ActivityLifecycleCollector(collector, controller));
    }

    class ActivityLifecycleCollector(
        private val downstream: FlowCollector<Activity>,
        private val controller: BaseAdStateFix
    ) : FlowCollector<Activity> {

        override suspend fun emit(value: Activity) {
            if (controller.activityTracker.getCurrentActivity() == value) {
                // Pass only the currently tracked activity
                downstream.emit(value);
            }
        }
    }
}
