/*
 * Gives ad loaders shared one-shot result handling: a CompletableDeferred keeps the first
 * MediatorResult, and completeWith fills it and cancels any pending timeout. runInterruptibleLoad
 * and scheduleTMax record their running jobs in volatile fields and clear them afterwards only if
 * no newer job has replaced them. If the timeout elapses in auction mode before a result exists,
 * lastError becomes a timeout and load(false) is called. waitForeground suspends until the tracker
 * reports state 101.
 */
package app.mediator.auction

import app.auction.AdModel
import app.coroutines2.AppScopes
import com.applovin.mediation.MaxError
import com.applovin.mediation.adapter.MaxAdapterError
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import lifecycle.ApplicationTracker
import mediator.MediatorResult

public abstract class BaseMediatorLoader<AdT : AdModel, MediatorParams>(
    public val applicationTracker: ApplicationTracker
) : AdLoader2<AdT, MediatorParams> {
    @Volatile
    public var loadJob: Job? = null

    @Volatile
    public var tmaxJob: Job? = null

    public var lastError: MaxError? = null

    private val result: CompletableDeferred<MediatorResult<AdT>> = CompletableDeferred()

    /**
     * Maps lastError's code to a reason label; a null error or any code not listed yields ERROR.
     */
    public fun getErrorReason(): String =
        when (lastError?.code) {
            204 -> "NO_FILL"
            -5206 -> "tmax"
            else -> "ERROR"
        }


    /**
     * getCompleted throws IllegalStateException while the deferred is still pending, so the catch
     * turns that into false.
     */
    public fun isCompleted(): Boolean = try {
        result.getCompleted()
        true
    } catch (e: IllegalStateException) {
        false
    }

    public suspend fun awaitResult(): MediatorResult<AdT> = result.await()

    public fun getResult(): MediatorResult<AdT> = result.getCompleted()

    public fun isSuccess(): Boolean = try {
        val res = result.getCompleted()
        res is MediatorResult.Success<AdT>
    } catch (e: IllegalStateException) {
        false
    }

    /**
     * Only the first completion is kept; later calls return false but still cancel tmaxJob.
     */
    public fun completeWith(result: MediatorResult<AdT>): Boolean {
        val ok = this.result.complete(result)
        tmaxJob?.cancel()
        return ok
    }

    public suspend fun runInterruptibleLoad(block: suspend CoroutineScope.() -> Unit) {
        var currentJob: Job? = null
        try {
            coroutineScope {
                currentJob = coroutineContext[Job]
                loadJob = currentJob
                block()
            }
        } finally {
            // The identity check stops an older load that finishes late from clearing a newer
            // load's job.
            if (loadJob === currentJob) loadJob = null
        }
    }

    public suspend fun scheduleTMax(timeoutMillis: Long, auctionMode: Boolean) {
        tmaxJob?.cancel()
        // Outside auction mode the previous timer is still cancelled, but no new one starts.
        if (!auctionMode) return

        val currentJob = coroutineContext[Job]
        tmaxJob = currentJob
        try {
            delay(timeoutMillis.toDuration(DurationUnit.MILLISECONDS))
            // Example: with timeoutMillis 3000 and no result after three seconds, lastError is set
            // to the timeout error and load(false) runs.
            if (coroutineContext.isActive && !isCompleted()) {
                lastError = MaxAdapterError.TIMEOUT
                load(false)
            }
        } finally {
            if (tmaxJob === currentJob) tmaxJob = null
        }
    }

    public suspend fun waitForeground() {
        // The observer runs in the background scope rather than the caller's, so cancelling the
        // caller does not stop that collection.
        suspendCancellableCoroutine<Unit> { continuation ->
            AppScopes.backgroundScope.launch {
                ensureActive()
                applicationTracker
                    .observeState(true)
                    .filter { it == 101 }
                    .first()
                continuation.resume(Unit)
            }
        }
    }
}
