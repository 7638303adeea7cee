package configstore

import kotlinx.coroutines.flow.Flow

/**
 * A flow of a config section that always holds a value.
 */
internal interface ConfigFlow<T> : Flow<T> {

    /**
     * Gives a reader of the current value.
     */
    fun valueSupplier(): suspend () -> T
}
