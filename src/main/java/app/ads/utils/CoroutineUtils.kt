/*
 * Waits on the UI scope for the first flow item that matches a predicate, with a fallback when
 * none arrives. Also runs a block in a given scope with no timeout applied.
 */
package app.ads.utils

import app.coroutines2.AppScopes
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

fun awaitFirstMatching(
    dispatcher: CoroutineDispatcher,
    flow: Flow<Any>,
    predicate: (Any) -> Boolean,
    onNoMatch: () -> Unit
): Job {
    // onNoMatch runs in finally unless a match was found, so it also fires on cancellation or failure.
    return AppScopes.uiScope.launch(dispatcher) {
        var matched = false
        try {
            // If the flow completes with no match, first() throws NoSuchElementException, so
            // onNoMatch runs and the exception then fails the job.
            flow
                .filter(predicate)
                .first()
            matched = true
        } finally {
            if (!matched) onNoMatch()
        }
    }
}

suspend fun withConditionalTimeout(
    scope: CoroutineScope,
    block: suspend CoroutineScope.() -> Any
): Any = scope.block()
