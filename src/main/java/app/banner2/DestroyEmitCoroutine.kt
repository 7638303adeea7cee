package app.banner2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Coroutine block that emits `null` into [collector].
 */
class DestroyEmitCoroutine(private val collector: FlowCollector<Nothing?>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Emits null as the only value; the scope argument is unused.
        collector.emit(null)
    }
}
