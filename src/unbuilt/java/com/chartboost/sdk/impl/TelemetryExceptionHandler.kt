/*
 * A coroutine context element that acts as an exception handler, logging each uncaught telemetry
 * coroutine failure together with its throwable.
 */
package com.chartboost.sdk.impl

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class TelemetryExceptionHandler(
    key: CoroutineExceptionHandler.Key,
) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable,
    ) {
        // A null exception message is logged as the text null.
        Logger.error(
            "Uncaught telemetry coroutine error: " + exception.message,
            exception,
        )
    }
}
