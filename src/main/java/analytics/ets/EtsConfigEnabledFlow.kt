/*
 * Shows an EtsConfigFlow as a Boolean flow: each collect subscribes to the source through
 * EtsConfigEnabledCollector.
 */
package analytics.ets

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EtsConfigEnabledFlow(private val source: EtsConfigFlow) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(EtsConfigEnabledCollector(collector))
    }
}
