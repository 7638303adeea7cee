/*
 * Races a block against the launch window closing, using two async children and a select over
 * them. If the block finishes first, the watcher is cancelled and the block's result is returned.
 * If the window closes first, windowBody runs (its failures are only logged), the block is
 * cancelled, and the result is null.
 */
package app.consent2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.selects.select

/** Параллельно выполняет [block] и наблюдение за окном запуска; возвращает результат или null. */
private suspend fun CoroutineScope.launchWindowCoroutine(
    block: suspend () -> Any?,
    window: LaunchWindowFeature,
    windowBody: (suspend () -> Unit)?
): Any? {
    val deferred = async { block() }
    val watcher = async {
        val state = window.launchStateFlow.value
        // If the state is already OutOfWindow, the watcher completes at once without waiting on
        // the flow.
        if (state !is LaunchWindowFeature.LaunchState.OutOfWindow) {
            window.launchStateFlow.filter { it is LaunchWindowFeature.LaunchState.OutOfWindow }.first()
        }
    }
    return select<Any?> {
        deferred.onAwait { result ->
            watcher.cancel()
            result
        }
        watcher.onAwait {
            // This covers the block finishing at the same time as the window closes, so a ready
            // result is still returned instead of being discarded.
            if (deferred.isCompleted) {
                deferred.await()
            } else {
                try {
                    windowBody?.invoke()
                } catch (e: Exception) {
                    "insideLaunchWindowOrNull onTimeout call failed!".logSevere(e)
                }
                deferred.cancel()
                null
            }
        }
    }
}
