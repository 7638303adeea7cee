/*
 * Converts each incoming value to one of two Int states and emits the result upstream; values that
 * are not a Number fail the cast.
 */
package ads.rewarded2

import kotlinx.coroutines.flow.FlowCollector

class RewardedMapCollector<T>(
    private val upstream: FlowCollector<Int>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // 101 and 103 both become 101, every other value becomes 100
        val state = when ((value as Number).toInt()) {
            101, 103 -> 101
            else -> 100
        }
        upstream.emit(state)
    }
}
