/*
 * A flow of config values that can also hand over the current value on demand.
 */
package app.config3

import kotlinx.coroutines.flow.Flow

interface ConfigProvider<T> : Flow<T> {
    val configBlock: suspend () -> T
}
