/*
 * Loads every renderable in parallel within the given scope, attaching the loader before each
 * load, and pairs each renderable with its result.
 */
package com.chartboost.sdk.impl

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class LoadAllRenderables(private val renderables: List<Renderable>, private val loader: RenderableLoader, private val context: Context) : suspend (CoroutineScope) -> List<Pair<Renderable, Result<Any>>> {
    override suspend fun invoke(scope: CoroutineScope) : List<Pair<Renderable, Result<Any>>> {
        val renderableJobs = renderables.map {
             scope.async {
                 it.attach(loader)
                 Pair(it, loader.loadRenderable(it, context))
             }
        }
        // awaitAll keeps input order, fails if any load threw, and yields an empty list when there
        // are no renderables.
        return renderableJobs.awaitAll()
    }
}
