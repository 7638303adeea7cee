/*
 * Runs the given suspend block in the caller's coroutine and returns when it finishes.
 */
package analytics.controller

object FlowRunner {

    suspend operator fun invoke(block: suspend () -> Unit) {
        block()
    }

}
