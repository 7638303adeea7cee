package abtest

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

//Adapter class - transformation of original waterfall sources (Map<String, String>) to the final waterfall string type
//originalMapFlow -> originalWaterfallFlow
internal class MapWaterfallFlow(
    private val source: Flow<Map<String, String>>
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(
            MapWaterfallCollector(collector)
        )
    }

    class MapWaterfallCollector(
        private val downstream: FlowCollector<String?>
    ) : FlowCollector<Map<String, String>> {

        override suspend fun emit(value: Map<String, String>) {
            // A map without the "ab_waterfall" key yields null, which still gets emitted here.
            val waterfall = value["ab_waterfall"]
            // Null is forwarded on purpose so the outer WaterfallFlow decides what to drop.
            downstream.emit(waterfall)
        }
    }
}
