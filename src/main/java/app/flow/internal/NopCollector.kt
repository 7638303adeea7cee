/*
 * A single shared collector that discards every value it receives.
 */
package app.flow.internal

import kotlinx.coroutines.flow.FlowCollector

internal object NopCollector : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {}
}
