/*
 * Suspends until the Deferred completes and drops its value; if the Deferred failed, await
 * rethrows its exception.
 */
package config

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

internal class ConfigCollectJob(
    private val configJob: Deferred<*>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        configJob.await()
    }
}
