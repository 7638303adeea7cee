/*
 * Attaches the loader to a single renderable, then loads it and returns that load's Result to the
 * caller unchanged.
 */
package com.chartboost.sdk.impl

import android.content.Context
import kotlinx.coroutines.CoroutineScope

internal class PrefetchRenderable(private val renderable: Renderable, private val loader: RenderableLoader, private val context: Context) : suspend (CoroutineScope) -> Result<Unit> {
    override suspend fun invoke(scope: CoroutineScope) : Result<Unit> {
        renderable.attach(loader)
        return renderable.load(context)
    }
}
