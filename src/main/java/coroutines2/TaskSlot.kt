package coroutines2

import kotlinx.coroutines.Deferred
import java.util.concurrent.atomic.AtomicReference

class TaskSlot<T> {
    /**
     * Holds the task in flight, or null when none is running.
     */
    val current = AtomicReference<Deferred<T>?>(null)
}
