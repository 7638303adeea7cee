package coroutines2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.yield

/**
 * Awaits the task already published in [slot], or publishes and runs [task] when the slot is empty.
 */
suspend fun <T> CoroutineScope.joinOrRun(
    slot: TaskSlot<T>,
    task: suspend () -> T,
): T {
    // Starts lazily so that a losing caller can cancel it before the task body ever runs.
    val task2 = async(start = CoroutineStart.LAZY) { task() }

    // Empties the slot once this task finishes, fails or is cancelled, so the next caller runs a
    // fresh task; the compare keeps a newer task from being removed.
    task2.invokeOnCompletion { slot.current.compareAndSet(
        task2, null
    ) }

    while (true) {
        if (slot.current.compareAndSet(null, task2)) {
            return task2.await()
        } else {
            val current = slot.current.get()
            if (current != null) {
                // Another caller's task is already published; this unstarted copy is dropped and
                // the caller shares that result.
                task2.cancel()
                return current.await()
            }
        }
        // The slot emptied between the failed compare and the read; yields, then retries.
        yield()
    }
}
