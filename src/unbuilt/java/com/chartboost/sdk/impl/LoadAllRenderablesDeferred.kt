/*
 * Starts one async job per renderable in the given scope; each job attaches the loader, then
 * loads, and yields the renderable paired with its result.
 */
package com.chartboost.sdk.impl

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class LoadAllRenderablesDeferred(
    private val renderables: List<Renderable>,
    private val loader: RenderableLoader,
    private val context: Context,
) : suspend (CoroutineScope) -> List<Pair<Renderable, Result<Any>>> {
    override suspend fun invoke(scope: CoroutineScope) : List<Pair<Renderable, Result<Any>>> {
        val renderableJobs = renderables.map {
            scope.async {
                it.attach(loader)
                Pair(it, loader.loadRenderable(it, context))
            }
        }
        // Suspends until every job finishes, keeping input order.
        return renderableJobs.awaitAll()
    }
}
