/*
 * Loads each renderable in its own child coroutine and suspends until all have completed. A
 * success adds the renderable to the loader's loaded collection and then calls its prefetch; a
 * failed Result or a thrown exception is only logged, so one failure leaves the others running.
 */
package com.chartboost.sdk.impl

import android.content.Context
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal class BackgroundLoadLauncher(
    private val renderables: List<Renderable>,
    private val context: Context,
    private val loader: RenderableLoader,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Launches loading of all optional renderables in parallel and waits until every one has finished.
     * Each renderable logs its own outcome; failures do not affect the others.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // coroutineScope returns only after every launched child finishes, which is what makes the
        // caller wait.
        coroutineScope {
            renderables.forEach { renderable ->
                launch {
                    // Catching here stops an exception from failing the coroutineScope, which
                    // would cancel the sibling loads.
                    try {
                        val result = renderable.load(context)
                        if (result.isFailure) {
                            Logger2.error(
                                "[${loader.label}] Optional renderable background load failed: type=${renderable.javaClass.simpleName}, auctionId=${loader.auction.id()}",
                                result.exceptionOrNull(),
                            )
                        } else {
                            // The renderable is recorded before prefetch is called.
                            loader.loaded.add(renderable)
                            Logger2.debug(
                                "[${loader.label}] Optional renderable loaded in background: type=${renderable.javaClass.simpleName}",
                            )
                            // Trigger prefetch for optional renderables
                            renderable.prefetch(context)
                        }
                    } catch (ce: CancellationException) {
                        // Cancellation is rethrown so the Exception handler below does not swallow
                        // it and the coroutine still stops.
                        throw ce
                    } catch (e: Exception) {
                        Logger2.warning(
                            "[${loader.label}] Optional renderable background load exception: type=${renderable.javaClass.simpleName}, auctionId=${loader.auction.id()}",
                            e,
                        )
                    }
                }
            }
        }
    }
}
