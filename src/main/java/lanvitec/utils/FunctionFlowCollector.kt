/*
 * Turns a suspending function into a FlowCollector that calls it once for each emitted value.
 */
package lanvitec.utils

import kotlinx.coroutines.flow.FlowCollector

internal class FunctionFlowCollector(
    private val function: suspend (Any) -> Unit
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        function.invoke(value)
    }
}
