package configcache

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

/**
 * Collects [upstream] once, on [coroutineContext], from the first collector on; [postAction] runs on
 * each config received. Collectors get the last config, [defaultValue] before the first.
 */
class ConfigCache<T>(
    upstream: Flow<T>,
    coroutineContext: CoroutineContext,
    defaultValue: T,
    postAction: (T) -> Unit,
) : CachedFlow<T>, Flow<T> by (upstream.onEach { postAction(it) }
        .stateIn(CoroutineScope(coroutineContext), SharingStarted.Lazily, defaultValue))
