/*
 * Passes on to the downstream collector only values whose integer value is 101; a value that is
 * not a Number throws on the cast.
 */
package consent.lat

import kotlinx.coroutines.flow.FlowCollector

internal class ValueFilterCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if ((value as Number).toInt() == 101) {
            downstream.emit(value)
        }
    }
}
