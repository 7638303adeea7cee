package configstore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Holds the latest value of a config section: [config] until [dataFlow] emits, then each value it
 * emits (collected in [scope]); [onUpdate] is called with each new value.
 */
internal class ConfigStore<T>(
    dataFlow: Flow<T>,
    scope: CoroutineScope,
    config: T,
    private val onUpdate: (T) -> Unit,
) : ConfigFlow<T> {

    private val state = MutableStateFlow(config)

    init {
        scope.launch {
            dataFlow.collect { value ->
                state.value = value
                onUpdate(value)
            }
        }
    }

    /** The value held now. */
    suspend fun load(): T = state.value

    override fun valueSupplier(): suspend () -> T = { state.value }

    /** Emits the held value, then each new one; never returns. */
    override suspend fun collect(collector: FlowCollector<T>): Nothing = state.collect(collector)
}
