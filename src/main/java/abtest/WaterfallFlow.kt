/*
 * Wraps a flow of optional waterfall strings and passes on only values that are neither null nor
 * empty; each collect subscribes to the source anew.
 */
package abtest

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

//Adapter class - transformation of original waterfall values to the valid values
//originalWaterfallFlow -> newWaterfallFlow
internal class WaterfallFlow(
    private val source: Flow<String?>
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(
            NonEmptyCollector(collector)
        )
    }

    class NonEmptyCollector(
        private val downstream: FlowCollector<String?>
    ) : FlowCollector<String?> {

        override suspend fun emit(value: String?) {
            // For a source emitting null and then "x", only "x" reaches downstream.
            if (value.isNullOrEmpty()) return
            downstream.emit(value)
        }
    }
}
