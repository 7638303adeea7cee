package config.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * A config section followed from the config source in [scope]: it holds [default] until the first
 * mapped config, then each one as it comes ([onUpdate] sees it first); collectors get the latest.
 */
internal class ConfigStateFlow<T>(
    source: Flow<T>,
    scope: CoroutineScope,
    default: T,
    onUpdate: (T) -> Unit,
) : Flow<T> {

    private val state = MutableStateFlow(default)

    init {
        source.onEach { onUpdate(it); state.value = it }.launchIn(scope)
    }

    val firstValue: suspend () -> T = { state.value }

    /** The section as it is now. */
    fun latest(): T = state.value

    override suspend fun collect(collector: FlowCollector<T>) = state.collect(collector)
}
