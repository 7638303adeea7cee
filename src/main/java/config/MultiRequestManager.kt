package config

import app.scopes.DispatcherScopes
import config3.ConfigModule
import java.util.concurrent.CancellationException
import java.util.logging.Level
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Class for manage multiple request can't be executed at the same time
 */
internal class MultiRequestManager<T>(private val name: String) {

    /**
     * Guards job and deferred, which request coroutines and callers change concurrently.
     */
    private val mutex = Mutex()
    private var job: Job? = null
    private var deferred: CompletableDeferred<T>? = null

    /**
     * Waiters fail with CancellationException; the deferred stays set until the next start
     * replaces it.
     */
    suspend fun cancelRequest() {
        mutex.withLock {
            job?.apply {
                ConfigModule.CONFIG.log(Level.CONFIG) { "$name cancel" }
                cancel()
            }
            deferred?.completeExceptionally(CancellationException())
        }
    }

    /** Waits for the pending request, if any, without starting one. */
    suspend fun await() {
        mutex.withLock { deferred }?.await()
    }

    /**
     * Start request only if there is no request or the same request completed.
     * Start new request only when try to start request after the same one complete or fail.
     */
    suspend fun startRequest(force: Boolean = false, block: suspend () -> T): T {
        mutex.withLock {
            // A finished or absent deferred, or force, starts a run; otherwise callers share the
            // pending result.
            if (deferred?.isCompleted != false || force) {
                // A forced restart keeps the pending deferred so callers already waiting receive
                // the new run's result.
                if (deferred == null || deferred?.isCompleted == true) {
                    ConfigModule.CONFIG.log(Level.CONFIG) { "$name start new config request" }
                    deferred = CompletableDeferred()
                } else {
                    ConfigModule.CONFIG.log(Level.CONFIG) { "$name already loading. Cancel previous request" }
                    job?.cancelAndJoin()
                }

                job = DispatcherScopes.ioScope.launch {
                    try {
                        val result = block.invoke()
                        mutex.withLock {
                            deferred?.complete(result)
                        }
                    } catch (cause: Exception) {
                        ConfigModule.CONFIG.log(Level.CONFIG) { "$name failed: ${cause.message}" }
                        // A cancelled run leaves the deferred open, so a forced replacement can
                        // still complete it.
                        if (cause is CancellationException) return@launch

                        mutex.withLock {
                            deferred?.completeExceptionally(cause)
                        }
                    }
                }
            } else {
                ConfigModule.CONFIG.log(Level.CONFIG) { "$name already loading. Ignore and wait for result" }
            }
        }

        // Awaited outside the lock so the running request can complete the deferred
        return deferred?.await() ?: throw CancellationException()
    }
}
