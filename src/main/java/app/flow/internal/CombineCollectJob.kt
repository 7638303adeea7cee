/*
 * Collects one of several source flows into a shared channel, tagged with its index. Whichever job
 * finishes last, even by failure or cancellation, closes the channel.
 */
package app.flow.internal

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow

internal suspend fun combineCollectJob(
    flows: Array<out Flow<Any?>>,
    index: Int,
    remaining: AtomicInteger,
    channel: Channel<IndexedValue<Any?>>,
) {
    try {
        flows[index].collect(CombineCollector(channel, index))
    } finally {
        if (remaining.decrementAndGet() == 0) {
            channel.close()
        }
    }
}
