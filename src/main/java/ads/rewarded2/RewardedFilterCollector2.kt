/*
 * Passes each value upstream only when its integer form differs from rewarded.state; values are
 * cast to Number, so non-numeric values throw.
 */
package ads.rewarded2

import com.lorrafen.ads.controller.rewarded.RewardedImpl
import kotlinx.coroutines.flow.FlowCollector

class RewardedFilterCollector2<T>(
    private val upstream: FlowCollector<T>,
    private val rewarded: RewardedImpl
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if ((value as Number).toInt() != rewarded.state) {
            upstream.emit(value)
        }
    }
}
