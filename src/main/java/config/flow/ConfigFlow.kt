package config.flow

import kotlinx.coroutines.flow.Flow

/**
 * A config section as a flow that always holds a value: the section's default until the server's
 * first config.
 */
internal interface ConfigFlow<T> : Flow<T> {

    /** Suspends until a value is known (the default counts as one). */
    val firstValue: suspend () -> T
}
