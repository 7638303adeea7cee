/*
 * Loads every renderable in parallel within the given scope and pairs each renderable with its
 * result, without attaching the loader first.
 */
package com.chartboost.sdk.impl

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class LoadAllRenderablesAsync(
    private val renderables: List<Renderable>,
    private val loader: RenderableLoader,
    private val context: Context,
) : suspend (CoroutineScope) -> List<Pair<Renderable, Result<Any>>> {
    override suspend fun invoke(scope: CoroutineScope) : List<Pair<Renderable, Result<Any>>> {
        val renderableJobs = renderables.map {
            scope.async {
                Pair(it, loader.loadRenderable(it, context))
            }
        }
        // Results come back in input order; awaitAll throws if any load threw.
        return renderableJobs.awaitAll()
    }
}
