package scopes

import flow.AppDispatchers
import java.util.logging.Level
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import logging.ConfigLog

/**
 * Scopes of the remote config: each with its own SupervisorJob, so one failed job leaves the others
 * running; uncaught errors go to the config log.
 */
object ConfigScopes {

    private val errors = CoroutineExceptionHandler { _, e -> ConfigLog.log(Level.SEVERE, e) }

    /** Config state: session, connection and config-change observers. */
    val defaultScope = CoroutineScope(SupervisorJob() + AppDispatchers.defaultDispatcher + errors)

    /** Config requests. */
    val workerScope = CoroutineScope(SupervisorJob() + AppDispatchers.ioContext + errors)
}
