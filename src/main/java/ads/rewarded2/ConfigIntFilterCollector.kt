/*
 * Forwards Ints to the wrapped collector but drops 2, 3 and 4; for example, 1 and 5 pass.
 */
package ads.rewarded2

import kotlinx.coroutines.flow.FlowCollector

class ConfigIntFilterCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        if (value == 2 || value == 3 || value == 4) return
        collector.emit(value as T)
    }

}
