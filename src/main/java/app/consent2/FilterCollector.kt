/*
 * Forwards to the downstream collector only values equal to 101 and drops every other integer.
 */
package app.consent2

import kotlinx.coroutines.flow.FlowCollector

class FilterCollector(private val downstream: FlowCollector<Int>) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        if (value == 101) {
            downstream.emit(value)
        }
    }
}
