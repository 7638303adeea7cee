package analytics.screen

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IntToScreenNameFlow(
    private val source: FilteredIntFlow
) : Flow<String?> {

    /**
     * Turns each state that passed the filter into null, which clears the screen name.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        source
            .collect {
                // Every matching state clears the current screen name
                collector.emit(null)
            }
    }
}
