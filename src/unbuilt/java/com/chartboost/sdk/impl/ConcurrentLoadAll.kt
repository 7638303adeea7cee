/*
 * Attaches result handling to renderable loads that are already running as Deferred values. Each
 * pair gets its own coroutine in the caller's scope, and invoke returns as soon as they are
 * launched rather than waiting for them. Once a Deferred finishes, a success records the
 * renderable in the loader's loaded collection and calls prefetch, while a failed Result or an
 * exception thrown by await is logged.
 */
package com.chartboost.sdk.impl

import android.content.Context
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch

internal class ConcurrentLoadAll(
    private val pairs: List<Pair<Renderable, Deferred<Result<*>>>>,
    private val loader: RenderableLoader,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Launches processing of all concurrent renderables in the given scope.
     * Each renderable is processed independently: wait for its job, check for errors,
     * and call prefetch if successful.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        pairs.forEach { (renderable, job) ->
            scope.launch {
                try {
                    // await rethrows any exception the Deferred itself failed with, and the
                    // Exception handler below logs it.
                    val result = job.await()
                    if (result.isFailure) {
                        Logger2.error(
                            "[${loader.label}] Optional renderable concurrent load failed: type=${renderable.javaClass.simpleName}, auctionId=${loader.auction.id()}",
                            result.exceptionOrNull(),
                        )
                    } else {
                        loader.loaded.add(renderable)
                        Logger2.debug(
                            "[${loader.label}] Optional renderable loaded (concurrent): type=${renderable.javaClass.simpleName}",
                        )
                        // Trigger prefetch for concurrent renderables
                        renderable.prefetch(context)
                    }
                } catch (ce: CancellationException) {
                    // A cancelled Deferred or scope surfaces here and is passed on, ending only
                    // this coroutine.
                    throw ce
                } catch (e: Exception) {
                    Logger2.warning(
                        "[${loader.label}] Optional renderable concurrent load exception: type=${renderable.javaClass.simpleName}, auctionId=${loader.auction.id()}",
                        e,
                    )
                }
            }
        }
    }
}
