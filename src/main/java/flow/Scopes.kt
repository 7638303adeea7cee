/*
 * Provides three process-wide coroutine scopes that share one exception handler; each has its own
 * SupervisorJob, so one failed child does not cancel its siblings.
 */
package flow

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

object Scopes {

    // Uncaught exceptions are swallowed.
    private val handler: CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, exception -> exception.message }

    val workerScope = CoroutineScope(SupervisorJob() + AppDispatchers.sourceDispatcher + handler)

    val uiScope = CoroutineScope(SupervisorJob() + AppDispatchers.defaultDispatcher + handler)

    val ioScope = CoroutineScope(SupervisorJob() + AppDispatchers.ioContext + handler)

}
