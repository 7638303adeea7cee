/*
 * Holds the latest config value and a one-shot signal; await suspends until the first value
 * arrives, and throws if the stored value is null.
 */
package app.config3

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CompletableDeferred

internal class LastValueDeferred<T> {

    var deferred = CompletableDeferred<Unit>()

    var valueRef = AtomicReference<T?>()

    suspend fun await(): T {
        deferred.await()
        return valueRef.get() ?: throw IllegalArgumentException("Config has not been set yet.")
    }
}
