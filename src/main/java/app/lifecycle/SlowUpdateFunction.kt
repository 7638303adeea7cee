/*
 * Throttles copying a source LiveData into a mediator: a change is pushed at once, then a 300 ms
 * coroutine blocks further updates and syncs the latest value when it ends.
 */
package app.lifecycle

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SlowUpdateFunction(
    val jobRef: Ref.ObjectRef<Job?>,
    val result: MediatorLiveData<Any>,
    val source: LiveData<Any>,
    val scope: LifecycleCoroutineScope
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // avoid too frequent updates
        if (jobRef.element != null) return

        result.value = source.value

        jobRef.element = scope.launch {
            delay(300)

            // Catches any source change swallowed during the wait, and clearing jobRef afterwards
            // reopens immediate updates.
            if (result.value != source.value) {
                result.value = source.value
            }

            jobRef.element = null
        }
    }

}
