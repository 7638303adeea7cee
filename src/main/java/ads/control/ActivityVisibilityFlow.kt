/*
 * Maps every activity from the source to an Int: 2 when isAdActivity() is true, otherwise 3.
 * Nothing is filtered, so each source emission produces exactly one downstream value, in the same
 * order.
 */
package ads.control

import android.app.Activity
import com.lorrafen.ads.isAdActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActivityVisibilityFlow(
    private val source: Flow<Activity>
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(ActivityVisibilityCollector(collector))
    }

    class ActivityVisibilityCollector(
        private val downstream: FlowCollector<Int>
    ) : FlowCollector<Activity> {

        override suspend fun emit(value: Activity) {
            val next = when {
                value.isAdActivity() -> 2
                else -> 3
            }
            downstream.emit(next)
        }
    }
}
