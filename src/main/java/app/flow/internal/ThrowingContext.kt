/*
 * A coroutine context that answers every lookup through its delegate.
 */
package app.flow.internal

import kotlin.coroutines.CoroutineContext

internal class ThrowingContext(
    private val delegate: CoroutineContext,
    private val exception: Throwable,
) : CoroutineContext by delegate
