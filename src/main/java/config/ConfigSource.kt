/*
 * Declares a config source: typed fetches through a Mapper, loads through a JSON deserializer, a
 * user group setter and a state stream.
 */
package config

import com.google.gson.JsonDeserializer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

internal interface ConfigSource {
    fun <T> fetchConfig(
        eventType: Mapper<T>,
        singleFetch: Boolean = false
    ): Flow<T>

    fun loadConfig(configDeserializer: JsonDeserializer<*>): Flow<Any?>

    fun setUserGroup(userGroup: String?)

    val stateFlow: SharedFlow<Unit>
}
