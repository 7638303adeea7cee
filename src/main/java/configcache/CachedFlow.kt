package configcache

import kotlinx.coroutines.flow.Flow

/** A config flow that keeps the last config (its default before the first one) for each new collector. */
interface CachedFlow<T> : Flow<T>
