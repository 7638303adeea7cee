package coroutines2

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Deferred
import java.util.concurrent.atomic.AtomicReference

class TaskSlot<T> {
    /**
     * Holds the task in flight, or null when none is running.
     */
    val current = AtomicReference<Deferred<T>?>(null)

    /** Waits for the task in flight, or runs [block] as the new one when none is running. */
    suspend fun joinOrRun(block: suspend () -> T): T = coroutineScope {
        current.get()?.takeIf { it.isActive }?.await() ?: async { block() }.also { current.set(it) }.await()
    }
}
