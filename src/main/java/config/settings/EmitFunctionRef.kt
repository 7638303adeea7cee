/*
 * Callable wrapper that forwards each ConfigDto to the receiver, suspending as long as its emit
 * does.
 */
package config.settings

import app.config2.ConfigDto
import kotlinx.coroutines.flow.FlowCollector

class EmitFunctionRef(private val receiver: FlowCollector<ConfigDto>) {
    suspend operator fun invoke(value: ConfigDto) {
        receiver.emit(value)
    }
}
