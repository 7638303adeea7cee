/*
 * Sends each value to the channel paired with this collector's index, then yields so other
 * coroutines get a turn.
 */
package app.flow.internal

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

internal class CombineCollector<T>(
    private val channel: Channel<IndexedValue<T>>,
    private val index: Int,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        channel.send(IndexedValue(index, value))
        yield()
    }
}
