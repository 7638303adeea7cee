/*
 * Maps every activity emitted by the wrapped ActivityFlow to the same fixed screen name "ads",
 * whichever activity it was.
 */
package analytics.screen

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ActivityToScreenNameFlow(
    private val source: ActivityFlow
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {

        val screenName = "ads"

        source
            .collect {
                collector.emit(screenName)
            }
    }
}
