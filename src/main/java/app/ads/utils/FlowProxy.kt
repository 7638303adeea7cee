/*
 * Funnels items from a replaceable set of source flows into one hot flow. Each source is collected
 * in the given scope and re-emitted to whoever is collecting the proxy at that moment.
 */
package app.ads.utils

import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Returns one flow from a set of added flow.
 */
class FlowProxy<Type>(private val scope: CoroutineScope) : Flow<Type> {

    /**
     * With no replay and 128 buffer slots that drop the oldest item, emit never suspends; a slow
     * collector loses older items instead.
     */
    private val sharedFlow = MutableSharedFlow<Type>(
        replay = 0,
        extraBufferCapacity = 128,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val jobs = CopyOnWriteArraySet<Job>()

    override suspend fun collect(collector: FlowCollector<Type>) {
        sharedFlow.collect(collector)
    }

    /**
     * Replace all sources with the new one.
     */
    fun replaceSources(vararg sourceFlow: Flow<Type>) {
        // Cancelling the old jobs before launching new ones stops earlier sources from feeding the
        // proxy.
        jobs.forEach { it.cancel() }
        jobs.clear()
        sourceFlow.forEach { source ->
            source
                .onEach { item -> sharedFlow.emit(item) }
                .launchIn(scope)
                .also { jobs.add(it) }
        }
    }
}
