/*
 * Base class that keeps a logger for subclasses and logs an initialization-start message as each
 * instance is constructed.
 */
package component

import logging.LogWrapper
import analytics.batch.EventRegistrar

internal abstract class LoggedComponent(protected val logger: LogWrapper) {
    protected var state: EventRegistrar? = null

    init {
        logger.i { "initialization started" }
    }
}
