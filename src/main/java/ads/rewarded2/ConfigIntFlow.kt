/*
 * Wraps a Flow<Int> so that each collection passes through ConfigIntFilterCollector, which drops
 * 2, 3 and 4.
 */
package ads.rewarded2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConfigIntFlow(private val flow: Flow<Int>) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(ConfigIntFilterCollector(collector))
    }

}
